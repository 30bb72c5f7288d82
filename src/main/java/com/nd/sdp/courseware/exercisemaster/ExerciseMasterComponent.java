package com.nd.sdp.courseware.exercisemaster;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The exercise player library (com.nd.sdp.courseware.courseware-exercise-master). Its settings give
 * the player's environment; its page "exercise?question_id=&question=[&font_size=]" answers one
 * question in the player.
 */
public class ExerciseMasterComponent extends ComponentBase {

    public static final String ID = "com.nd.sdp.courseware.courseware-exercise-master";

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Any other page name is ignored, and getPage returns null, so this component opens only
        // as an activity.
        if ("exercise".equals(pageUri.getPageName())) {
            // Parameters are read URL-decoded and passed on as text.
            ExerciseMasterActivity.start(context, pageUri.getParamHaveURLDecoder("question_id"),
                    pageUri.getParamHaveURLDecoder("question"), pageUri.getParamHaveURLDecoder("font_size"));
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
