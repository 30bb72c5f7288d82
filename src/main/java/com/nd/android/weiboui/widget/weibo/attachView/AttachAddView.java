/*
 * A square tile for adding an attachment. It inflates an add icon, sizes the icon to the
 * configured width, and in drag mode gives itself full-width layout params with a top margin.
 * Clicks on the icon or the tile go first to the registered action listener. Only when no listener
 * is set, or it returns false, does the view fall back to its own onAttachItemClick, which does
 * nothing here.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.widget.SquareRelativeLayout;
import com.nd.app.factory.leadership.R;

/**
 * Square "add" item shown among the attachments.
 */
public class AttachAddView extends SquareRelativeLayout implements AttachViewFactory.AttachView, View.OnClickListener {
    private AttachViewFactory.onAttachActionListener mAttachActionListener;
    private com.nd.android.weiboui.bean.AttachInfo mAttachInfo;
    /**
     * The top margin in pixels, applied only when the config allows dragging.
     */
    private int mSpacing;
    private ImageView mIvContent;

    public AttachAddView(Context context) {
        this(context, null);
    }

    public AttachAddView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.weibo_view_attch_add, this);

        mSpacing = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        // Both the icon and the whole tile route to onClick, so a tap anywhere reaches the
        // listener.
        mIvContent.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo attachInfo, AttachViewFactory.AttachViewConfig attachViewConfig) {
        // A null attachInfo ignores the call. Otherwise attachViewConfig is read without a check,
        // so it must be non-null.
        if (attachInfo != null) {
            if (attachViewConfig.ifCouldDrag) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, mSpacing, 0, 0);
                setLayoutParams(lp);
            }
            mAttachInfo = attachInfo;
            // Height is also taken from the width, so the icon stays square.
            mIvContent.getLayoutParams().width = attachViewConfig.width;
            mIvContent.getLayoutParams().height = attachViewConfig.width;
        }
    }

    @Override
    public void onClick(View v) {
        // A listener returning true consumes the click and skips the default handling.
        if (mAttachActionListener == null || !mAttachActionListener.onAttachItemClick(this, mAttachInfo)) {
            onAttachItemClick();
        }
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener attachActionListener) {
        mAttachActionListener = attachActionListener;
    }

    @Override
    public void onAttachItemClick() {
    }
}
