// Stand-in for the reward component (com.nd.social.playingreward), a payment service that this app's
// announcement does not hold, so nothing loads it in the running app: whoever needs it adds it (the
// tests do). Its reward panel (rewardPanel, opened for a result) answers unpaid: the caller gets
// RESULT_CANCELED and no reward. Its query provider (filter ...filter.query_reward) answers the
// rewards paid for the goods asked about: none, as this stand-in never takes a payment.
package com.nd.social.playingreward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;

public class RewardComponent extends ComponentBase {

    public static final String ID = "com.nd.social.playingreward";

    @Override
    public void onInit() {
        AppFactory.instance().getDataCenter().registerKvProvider(new QueryProvider());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        if ("rewardPanel".equals(pageUri.getPageName())) {
            Activity caller = callBackListener.getActivityContext();
            caller.startActivityForResult(new Intent(caller, RewardPanelActivity.class), callBackListener.getRequestCode());
        }
    }

    /** The rewards paid for goods: {"items": []}, none being paid. */
    private static class QueryProvider extends KvDataProviderBase {

        @Override
        public String getProviderName() {
            return ID + ":query_reward";
        }

        @Override
        public List<String> getFilter() {
            List<String> filters = new ArrayList<>();
            filters.add(ID + ".filter.query_reward");
            return filters;
        }

        @Override
        public String getString(String query) {
            return "{\"items\":[]}";
        }
    }
}
