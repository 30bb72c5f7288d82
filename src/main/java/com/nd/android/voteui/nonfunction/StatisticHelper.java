/*
 * Reports analytics events by putting an operation name and an optional argument into a
 * MapScriptable table and firing it through AppFactory under one event key,
 * appfactory_data_analytics_event. The enum's single constant is the shared instance. Its
 * list-click, collect and share methods all pass a null map to the static statsEvent, while the
 * send* methods build their own tables from a context the caller supplies. No state is kept
 * between calls.
 */
package com.nd.android.voteui.nonfunction;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public enum StatisticHelper {
    INSTANCE;

    private static final String TAG = StatisticHelper.class.getSimpleName();
    /**
     * Table keys used by every sender: operate_name carries the operation kind and operate_param
     * carries its argument.
     */
    private static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_PARAM = "operate_param";
    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    /**
     * Event ids that the stats* methods place in operate_param; they are public so other classes
     * can pass them to statsEvent.
     */
    public static final String EVENT_SOCIAL_VOTE_CLICK_LISTITEM = "social_vote_click_listItem";
    public static final String EVENT_SOCIAL_VOTE_CLICK_SURE = "social_vote_click_sure";
    public static final String EVENT_SOCIAL_VOTE_CLICK_CANCEL = "social_vote_click_cancel";
    public static final String EVENT_SOCIAL_VOTE_COLLECT_SURE = "social_vote_collect_sure";
    public static final String EVENT_SOCIAL_VOTE_COLLECT_CANCEL = "social_vote_collect_cancel";
    public static final String EVENT_SOCIAL_VOTE_FILTRATE_SURE = "social_vote_filtrate_sure";
    public static final String EVENT_SOCIAL_VOTE_FILTRATE_CANCEL = "social_vote_filtrate_cancel";
    public static final String EVENT_SOCIAL_VOTE_CLICK_SHARE = "social_vote_click_share";

    StatisticHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void statsClickListItem() {
        statsEvent(EVENT_SOCIAL_VOTE_CLICK_LISTITEM, null);
    }

    public void statsCollectSure() {
        statsEvent(EVENT_SOCIAL_VOTE_COLLECT_SURE, null);
    }

    public void statsCollectCancel() {
        statsEvent(EVENT_SOCIAL_VOTE_COLLECT_CANCEL, null);
    }



    public void statsShare(){
        statsEvent(EVENT_SOCIAL_VOTE_CLICK_SHARE,null);
    }

    /**
     * Takes the application context from AppFactory, so callers need no context. A non-null params
     * map switches operate_name from "onevent" to "oneventvalue" and adds the map under
     * operate_param_map. For example, statsEvent(EVENT_SOCIAL_VOTE_CLICK_SHARE, null) sends
     * operate_name onevent with operate_param social_vote_click_share.
     */
    public static void statsEvent(String eventId, Map<String ,Object> params) {
        Context context = AppFactory.instance().getApplicationContext();
        MapScriptable table = new MapScriptable<>();
        if(params!=null){
            table.put(OPERATE_NAME, "oneventvalue");
            table.put(OPERATE_PARAM, eventId);
            table.put(OPERATE_PARAM+"_map", params);
        }else {
            table.put(OPERATE_NAME, "onevent");
            table.put(OPERATE_PARAM, eventId);
        }
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, table);
    }


    /**
     * Sends only operate_name, with no operate_param, using the caller's context.
     */
    public void sendLifeEvent(Context context, String operateName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName);
        MapScriptable table = new MapScriptable<>();
        table.put(OPERATE_NAME, operateName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, table);
    }

    /**
     * Works like sendLifeEvent but also puts the page name in operate_param.
     */
    public void sendPageEvent(Context context, String operateName, String pageName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName + "；pageName值为" + pageName);
        MapScriptable table = new MapScriptable<>();
        table.put(OPERATE_NAME, operateName);
        table.put(OPERATE_PARAM, pageName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, table);
    }

    /**
     * Fixes operate_name to the literal "onEvent" and puts the given event name in operate_param.
     */
    public void sendCustomEvent(Context context, String eventName) {
        Logger.i(TAG, "sendCustomEvent,eventName值为：" + eventName);
        MapScriptable table = new MapScriptable<>();
        table.put(OPERATE_NAME, "onEvent");
        table.put(OPERATE_PARAM, eventName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, table);
    }


}
