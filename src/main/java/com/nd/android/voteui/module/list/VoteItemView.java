/*
 * A list row that inflates its own layout and shows one VoteInfo through a VoteItemPresenter it
 * creates for itself. The adapter calls setData, which attaches this view and hands the vote to
 * the presenter. The presenter then calls back the IVoteItemView methods to fill in the image,
 * title, time, status badge and count. Window attach and detach attach and detach the presenter,
 * so a currency reply that comes in after the row leaves the window finds no view and is not
 * drawn.
 */
package com.nd.android.voteui.module.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.base.IViewProxy;
import com.nd.android.voteui.utils.ImageUtil;
import com.nd.android.voteui.widget.RoundTextView;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

public class VoteItemView extends LinearLayout implements IViewProxy<VoteInfo>, IVoteItemView {

    private ImageView mIv;
    private TextView mTitleTv;
    private TextView mTotalNumTv;
    private TextView mTimeTv;
    private RoundTextView mStatusTv;

    private VoteItemPresenter mPresenter;

    public VoteItemView(Context context) {
        // Chains down to the three-argument constructor, where init runs.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VoteItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot set to true, the inflated children become children of this
        // LinearLayout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.vote_vote_list_item, this, true);
        mIv = (ImageView) findViewById(R.id.image_view);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTotalNumTv = (TextView) findViewById(R.id.total_num_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mStatusTv = (RoundTextView) findViewById(R.id.status_tv);
        // Each row owns its own presenter, built with the row's context.
        mPresenter = new VoteItemPresenter(context);

        // Because this view is hidden here, text set through showVoteNum stays invisible unless
        // this line changes.
        mTotalNumTv.setVisibility(GONE);//不显示总数
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.attach(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.detach();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setData(VoteInfo data, int position, int itemtype, Object param) {
        // Re-attached here because the adapter can bind a row before it is attached to the window,
        // and without a view the presenter draws nothing. The position, itemtype and param
        // arguments are not used.
        mPresenter.attach(this);
        mPresenter.setData(data);
    }

    @Override
    public void showImg(String dentryId) {
        ImageUtil.displayImageByDentryId(mIv, dentryId);
    }

    @Override
    public void showTitle(String title) {
        mTitleTv.setText(title);
    }

    @Override
    public void showVoteNum(String num) {
        mTotalNumTv.setText(num);
    }

    @Override
    public void showVoteTime(String time) {
        mTimeTv.setText(time);
    }

    @Override
    public void showStatus(String status, int textColorID, int bgColorID) {
        // A badge hidden by hideStatus is made visible again before it is filled.
        if (mStatusTv.getVisibility() == INVISIBLE || mStatusTv.getVisibility() == GONE) {
            mStatusTv.setVisibility(VISIBLE);
        }
        mStatusTv.setText(status);
        mStatusTv.setTextColor(textColorID);
        mStatusTv.setBgColor(bgColorID);
    }

    @Override
    public void hideStatus() {
        // INVISIBLE keeps the badge's space, so the row layout does not shift between votes with
        // and without a status.
        mStatusTv.setVisibility(INVISIBLE);
    }

}
