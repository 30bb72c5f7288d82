/*
 * Opens the live-info edit screen for a bid taken from the page URI, but only after a permission
 * check. goPage returns silently when the URI or its bid is missing. Otherwise it asks RbacFactory
 * to check the close_edit_live permission and handles the answer on the main thread. A true answer
 * starts EditLiveInfoActivity with the bid, while a false answer or an error shows the same
 * no-access message.
 */
package com.nd.sdp.livepush.core.base.model.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.mars.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.RbacFactory;
import com.nd.sdp.livepush.imp.liveinfo.ui.EditLiveInfoActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class CompPage_LiveEdit extends CompPage_Base {

    private static final String PAGE_NAME = "live_push_editinfo";
    private static final String PAGE_PARAM_BID = "bid";
    private static final String PAGE_ID = "cmp://com.nd.sdp.component.videolivepush/live_push_editinfo";

    public CompPage_LiveEdit() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        if (pageUri == null) {
            return;
        }
        String bid = null;
        if (pageUri.getParam() != null && pageUri.getParam().containsKey(PAGE_PARAM_BID)) {
            bid = pageUri.getParam().get(PAGE_PARAM_BID);
        }
        // TextUtils.isEmpty covers both an absent key, where bid stays null, and an empty value,
        // so no permission check starts without a usable bid and the user gets no message.
        if (TextUtils.isEmpty(bid)) {
            return;
        }
        // The anonymous callbacks below can only capture an effectively final variable, so bid is
        // copied here.
        final String _bid = bid;
        // The check is subscribed on Schedulers.io() and its result observed on the Android main
        // thread, so both callbacks can start an activity or show a message directly.
        RbacFactory
                .Instance
                .check("close_edit_live")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            EditLiveInfoActivity.startThisActivity(context, _bid);
                        } else {
                            RemindUtils.instance.showMessage(context, R.string.live_push_common_no_access);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // A failed check is handled exactly like a denial, so the user sees the
                        // same no-access message either way.
                        RemindUtils.instance.showMessage(context, R.string.live_push_common_no_access);
                    }
                });
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(this.getClass().getName());
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
    }
}
