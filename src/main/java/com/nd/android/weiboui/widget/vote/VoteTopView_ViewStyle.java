/*
 * Renders the compact vote header used when a vote is viewed or attached while editing: a title,
 * one line joining a colored single/multi label with the participant count, and a close button.
 * Visibility and listener settings may come before or after the first getView. Visibility setters
 * act on the current view's holder when one exists, otherwise they are stored and applied by
 * getView. The close listener is looked up at click time, so it can be replaced at any point.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.app.factory.leadership.R;

/**
 * 查看投票样式的顶部view
 */
public class VoteTopView_ViewStyle extends VoteTopBaseView {

    /**
     * Listener forwarded by the close button's own click handler; while null, clicks on the close
     * button do nothing.
     */
    private View.OnClickListener clickListener;
    /**
     * Pending close-button visibility, applied on each getView; hidden by default.
     */
    private int closeVisibility = View.GONE;
    /**
     * Pending participant-line visibility, applied on each getView; shown by default.
     */
    private int partVisibility = View.VISIBLE;
    public VoteTopView_ViewStyle(Context context) {
        super(context);
    }

    public VoteTopView_ViewStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView(View view, VoteResInfo voteResInfo) {
        ViewHolder holder;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_top_viewstyle_view, this);
            setBackgroundDrawable(getResources().getDrawable(R.color.weibo_vote_main_bg_color));
            holder.titleText = (TextView) view.findViewById(R.id.title_text);
            holder.partNumText = (TextView) view.findViewById(R.id.vote_part_num_text);
            holder.closeBtn = (ImageView) view.findViewById(R.id.close_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        VoteInfo voteInfo = voteResInfo.getVoteInfo();
        if(voteInfo != null){
            holder.titleText.setText(voteInfo.getTitle());
            holder.partNumText.setVisibility(partVisibility);
            String typeStr;
            // A vote type of 0 is treated as single choice and every other value as multi-choice.
            if(voteInfo.getVoteType() == 0){
                typeStr = context.getResources().getString(R.string.weibo_vote_type_text_single);
            } else {
                typeStr = context.getResources().getString(R.string.weibo_vote_type_text_multi);
            }
            int color = context.getResources().getColor(R.color.weibo_vote_common_a_color);
            String colorTypeStr = "<font color='"+ color+"'>"+typeStr+"</font>";
            // Builds HTML: the colored type, a space and non-breaking space, the participant
            // label, a full-width colon, then the join count, e.g. single-choice label, then label
            // and count 12.
            String text = colorTypeStr +" &nbsp;"+ context.getResources().getString(R.string.weibo_vote_do_part_num_text)+"\uff1a"+voteInfo.getJoinNum();
            holder.partNumText.setText(Html.fromHtml(text));
            holder.closeBtn.setVisibility(closeVisibility);
            // A fresh handler is attached on every getView; it reads clickListener when clicked,
            // so setCloseBtnListener needs no particular order relative to getView.
            holder.closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        clickListener.onClick(v);
                    }
                }
            });
        }
        return view;
    }

    /**
     * 设置移除按钮的显隐
     * @param visibility{@link android.view.View#VISIBLE,android.view.View#GONE,android.view.View#INVISIBLE}
     */
    public void setCloseBtnVisibility(int visibility){
        // With a view already built the change goes straight to the holder's button; otherwise the
        // value is kept for the next getView.
        if(currentView != null){
            ViewHolder holder = (ViewHolder) currentView.getTag();
            holder.closeBtn.setVisibility(visibility);
        } else {
            closeVisibility = visibility;
        }
    }

    /**
     * Shows or hides the participant line, with the same rule as the close button: apply now if a
     * view exists, otherwise store it for getView.
     */
    public void setPartNumTextVisibility(int visibility){
        if(currentView != null){
            ViewHolder holder = (ViewHolder) currentView.getTag();
            holder.partNumText.setVisibility(visibility);
        } else {
            partVisibility = visibility;
        }
    }

    /**
     * 设置移除按钮的点击回调
     * @param listener
     */
    public void setCloseBtnListener(View.OnClickListener listener){
        clickListener = listener;
    }

    private static class ViewHolder {
        public TextView titleText;
        public TextView partNumText;
        public ImageView closeBtn;
    }

}
