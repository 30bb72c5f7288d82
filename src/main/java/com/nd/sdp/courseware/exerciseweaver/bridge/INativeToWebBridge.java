package com.nd.sdp.courseware.exerciseweaver.bridge;

import com.nd.sdp.courseware.exerciseweaver.model.Config;

/**
 * What the analysis page is told (as events of its page).
 */
public interface INativeToWebBridge {

    void configure(Config config);

    void getAnalysisDataCallback(String answerAnalysis);

    void getPlayerScriptCallback();

    /**
     * The font size goes to the page as JSON text.
     */
    void playerSetFontSize(String fontSizeJson);

    void playerPause();

    void playerDestroy();
}
