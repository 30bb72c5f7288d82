/*
 * Shows a header whose left button posts a back-press bus event. It fills in the title and a
 * submit button only when an event carrying the loaded paper arrives. It stays on the bus from
 * onCreate to onDestroy. Its submit button posts the manual-submit event that the paper player
 * answers by handing the answers in, so the two screens talk only through the bus.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

/**
 * The title bar over the paper: back, and once the paper has loaded its title and a hand-in button.
 */
public class ResponseTitleBarFragment extends Fragment {

    private static final String TITLE_BAR_CONFIG = "title_bar_config";

    private ExpComSimpleHeader mHeader;

    public static ResponseTitleBarFragment newInstance(ResponseTitleBarConfig config) {
        ResponseTitleBarFragment fragment = new ResponseTitleBarFragment();
        Bundle arguments = new Bundle();
        // The config travels in the arguments, so it is restored with the fragment after
        // recreation.
        arguments.putSerializable(TITLE_BAR_CONFIG, config);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHeader = new ExpComSimpleHeader(getActivity());
        mHeader.bindLeftView(0, getString(R.string.ele_exp_com_back),
                view -> EventBus.postEvent("ele.exp.core.ON_BACK_PRESS"));
        return mHeader;
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR")
    private void onShowResponseTitleBar(StartAnswerInfo startAnswerInfo) {
        // mHeader is set only in onCreateView, so this handler relies on the view already
        // existing.
        mHeader.setCenterText(startAnswerInfo.getTitle());
        // The right button is bound only here, so the hand-in control appears once a paper has
        // been shown.
        mHeader.bindRightView(0, getString(R.string.ele_exp_core_submit),
                view -> ExpExtraEventProvider.postManualSubmit());
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }
}
