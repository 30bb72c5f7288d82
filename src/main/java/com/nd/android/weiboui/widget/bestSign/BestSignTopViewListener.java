/*
 * Callback that receives the header type after the selected tab changes.
 */
package com.nd.android.weiboui.widget.bestSign;

public interface BestSignTopViewListener {

    public void onTypeChange(int type);
}
