/*
 * Builds a generic two-button warning dialog whose title, message and button labels are all
 * optional strings. newInstance stores them as arguments, initData reads them back, initView hides
 * any view whose string is null or empty, and initEvent wires both buttons. Each button click runs
 * its optional listener and then dismisses. Every dismissal, by button or otherwise, reaches the
 * optional IDismissListener through onDismiss.
 */
package com.nd.ele.android.live.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.view.base.BaseLiveDialogFragment;

public class CommonWarnDialog extends BaseLiveDialogFragment {


    /**
     * These keys are shared by newInstance and initData; changing one side without the other
     * leaves the matching field null.
     */
    private static final String TITLE = "TITLE";
    private static final String CONTENT = "CONTENT";
    private static final String NEGATIVE = "NEGATIVE";
    private static final String POSITIVE = "POSITIVE";

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvNegative;
    private TextView mTvPositive;

    private String mTitle;
    private String mContent;
    private String mNegative;
    private String mPositive;
    /**
     * The three listeners live only in fields, not in the arguments Bundle, so the caller sets
     * them after newInstance.
     */
    private View.OnClickListener mNegativieListener;
    private View.OnClickListener mPositiveListener;
    private IDismissListener mDismissListener;

    public static CommonWarnDialog newInstance(String title, String content, String negative, String positive) {
        CommonWarnDialog dialog = new CommonWarnDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(CONTENT, content);
        bundle.putString(NEGATIVE, negative);
        bundle.putString(POSITIVE, positive);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_dialog_basic;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: initView reads the strings that initData loads, and initEvent uses
        // the views that initView binds.
        initData();
        initView();
        initEvent();

    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments all four strings stay null, and initView then hides every part,
        // including both buttons.
        if (bundle != null) {
            mTitle = bundle.getString(TITLE);
            mContent = bundle.getString(CONTENT);
            mNegative = bundle.getString(NEGATIVE);
            mPositive = bundle.getString(POSITIVE);
        }
    }

    private void initView() {
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        // TextUtils.isEmpty is true for both null and "", so either one removes the title with
        // GONE rather than leaving a blank gap in the layout.
        if (TextUtils.isEmpty(mTitle)){
            mTvTitle.setVisibility(View.GONE);
        }else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
        }

        mTvContent = (TextView) mRootView.findViewById(R.id.tv_content);
        if (TextUtils.isEmpty(mContent)){
            mTvContent.setVisibility(View.GONE);
        }else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mContent);
        }
        mTvNegative = (TextView) mRootView.findViewById(R.id.tv_negative);
        if (TextUtils.isEmpty(mNegative)){
            mTvNegative.setVisibility(View.GONE);
        }else {
            mTvNegative.setVisibility(View.VISIBLE);
            mTvNegative.setText(mNegative);
        }
        mTvPositive = (TextView) mRootView.findViewById(R.id.tv_positive);
        if (TextUtils.isEmpty(mPositive)){
            mTvPositive.setVisibility(View.GONE);
        }else {
            mTvPositive.setVisibility(View.VISIBLE);
            mTvPositive.setText(mPositive);
        }
    }

    private void initEvent() {
        // A button hidden with GONE still gets this handler but cannot receive clicks while
        // hidden.
        mTvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(view);
                }
                // The caller's positive listener runs first, and only then does dismiss lead to
                // onDismiss and the dismiss listener.
                dismiss();
            }
        });

        mTvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNegativieListener != null) {
                    mNegativieListener.onClick(view);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss listener fires before the base class handles the dismissal, both after a
        // button click and on any other close, such as a back press.
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    public void setOnNegativeListener(View.OnClickListener negativieListener) {
        mNegativieListener = negativieListener;
    }

    public void setOnPositiveListener(View.OnClickListener positiveListener) {
        mPositiveListener = positiveListener;
    }

    public void setOnDismissListener(IDismissListener listener) {
        mDismissListener = listener;
    }

    public interface IDismissListener {
        void onDismiss();
    }
}
