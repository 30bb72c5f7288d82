package com.nd.sdp.courseware.exerciseweaver;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The exercise analysis library (com.nd.sdp.courseware.courseware-exercise-weaver). Its page
 * "analysis?data=[&font_size=]" shows the analysis of answers (data: JSON, as the page reads it).
 */
public class ExerciseWeaverComponent extends ComponentBase {

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Only the analysis page opens; any other name opens nothing.
        if ("analysis".equals(pageUri.getPageName())) {
            ExerciseWeaverActivity.start(context, pageUri.getParamHaveURLDecoder("data"),
                    pageUri.getParamHaveURLDecoder("font_size"));
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // No page is handed out to embed; analysis opens only through goPage.
        return null;
    }
}
