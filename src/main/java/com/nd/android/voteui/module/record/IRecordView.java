/*
 * View contract for the record page: a URL model plus a title.
 */
package com.nd.android.voteui.module.record;

import com.nd.android.voteui.base.IView;

public interface IRecordView extends IView<String> {
    void showTitle(String title);
}
