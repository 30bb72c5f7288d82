/*
 * Holds one batch of records as four lists, one per kind. The getters hand out the lists
 * themselves, so callers fill and read the batch through them.
 */
package com.nd.cloudatlas.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Collected records to send: sessions, events, errors and device snapshots.
 */
public class CollectedData {

    private final List<SessionStatus> mSessionList = new ArrayList<SessionStatus>();
    private final List<Event> mEventList = new ArrayList<Event>();
    private final List<Error> mErrorList = new ArrayList<Error>();
    private final List<DeviceInfo> mDeviceList = new ArrayList<DeviceInfo>();

    public List<SessionStatus> getSessionList() {
        return mSessionList;
    }

    public List<Event> getEventList() {
        return mEventList;
    }

    public List<Error> getErrorList() {
        return mErrorList;
    }

    public List<DeviceInfo> getDeviceList() {
        return mDeviceList;
    }

    /**
     * Total over all four kinds: 2 sessions, 3 events, no errors and 1 snapshot give 6.
     */
    public int size() {
        return mSessionList.size() + mEventList.size() + mErrorList.size() + mDeviceList.size();
    }
}
