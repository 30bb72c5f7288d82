/*
 * Opens one of two pages by name. It reads each page's parameters from the URI with URL decoding
 * and passes them as a config object to that page's activity. Any other name, or an empty one,
 * opens nothing.
 */
package com.nd.ele.android.exp.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.ele.android.exp.ability.vp.history.AbilityHistoryListActivity;
import com.nd.ele.android.exp.container.vp.evaluation.memory.EvaMemoryContainerActivity;
import com.nd.ele.android.exp.container.vp.evaluation.memory.EvaMemoryContainerConfig;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The exam player component. Its pages:
 * ability_history?online_exam_id=&pass_model= (the reports of past attempts at an ability test) and
 * evaluation_memory?session_id= (answers an evaluation attempt).
 */
public class ExamPlayerComponent extends ComponentBase {

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // A null or empty page name stops here, before the switch, which would throw on a null
        // string.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        switch (pageName) {
            case "ability_history":
                String passModel = pageUri.getParamHaveURLDecoder("pass_model");
                AbilityHistoryListActivity.Config config = new AbilityHistoryListActivity.Config.Builder()
                        .setOnlineExamId(pageUri.getParamHaveURLDecoder("online_exam_id"))
                        .setPassModel(passModel == null || !passModel.matches("\\d{1,9}") ? 0 : Integer.parseInt(passModel))
                        .build();
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, so only that case passes the flag.
                if (context instanceof Activity) {
                    AbilityHistoryListActivity.launch(context, config);
                } else {
                    AbilityHistoryListActivity.launch(context, config, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            case "evaluation_memory":
                EvaMemoryContainerActivity.launch(context, new EvaMemoryContainerConfig.Builder()
                        .setSessionId(pageUri.getParamHaveURLDecoder("session_id")).build());
                break;
            default:
                break;
        }
    }

    /** Its pages take their settings as one object, so they are opened with goPage only. */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
