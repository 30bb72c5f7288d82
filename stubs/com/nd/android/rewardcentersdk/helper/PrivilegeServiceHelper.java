// Stand-in for the reward centre SDK: privileges are bought in the reward centre, a payment
// service that can't be had; the stand-in answers unpaid, so the user holds none.
package com.nd.android.rewardcentersdk.helper;

import com.nd.android.rewardcentersdk.bean.PrivilegeItem;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeServiceHelper {
    private static final PrivilegeServiceHelper INSTANCE = new PrivilegeServiceHelper();

    public static PrivilegeServiceHelper getInstance() {
        return INSTANCE;
    }

    public List<PrivilegeItem> getPrivileges(String functionId, boolean forceUpdate) throws DaoException {
        return new ArrayList<PrivilegeItem>();
    }
}
