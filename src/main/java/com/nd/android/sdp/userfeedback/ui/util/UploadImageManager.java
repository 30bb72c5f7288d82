package com.nd.android.sdp.userfeedback.ui.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The outcome of the image uploads of each feedback (by its parent id): whether each upload
 * succeeded, and the ids of the images uploaded.
 */
public final class UploadImageManager {

    private static final UploadImageManager sInstance = new UploadImageManager();

    private final Map<String, List<Boolean>> mUploadStatus = new HashMap<>();
    private final Map<String, List<String>> mDentryIds = new HashMap<>();

    public static UploadImageManager getInstance() {
        return sInstance;
    }

    public synchronized void addUploadStatus(String parentId, boolean success) {
        if (!mUploadStatus.containsKey(parentId)) {
            mUploadStatus.put(parentId, new ArrayList<Boolean>());
        }
        mUploadStatus.get(parentId).add(success);
    }

    public synchronized void addDentryId(String parentId, String dentryId) {
        if (!mDentryIds.containsKey(parentId)) {
            mDentryIds.put(parentId, new ArrayList<String>());
        }
        mDentryIds.get(parentId).add(dentryId);
    }
}
