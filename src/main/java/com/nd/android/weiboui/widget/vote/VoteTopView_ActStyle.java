/*
 * Fills the inflated vote header with a vote's title, description, creator, deadline, single- or
 * multi-choice label, participant count and vote total. Rendering goes through getView, which
 * inflates the layout into this view on first use and reuses the tagged holder afterwards. The
 * inherited context, isMulti and isVoted values must be set before getView runs, since they choose
 * the type label. getFormatDate turns the deadline into text or a default message.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.constant.VoteConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.social3.org.UserInfo;

import java.text.SimpleDateFormat;

/**
 * 投票顶部显示样式
 */
public class VoteTopView_ActStyle extends VoteTopBaseView {

    public VoteTopView_ActStyle(Context context) {
        super(context);
    }

    public VoteTopView_ActStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the view unchanged and leaves the old texts in place when the vote has no VoteInfo,
     * so a header reused for empty data keeps showing its previous content.
     */
    @Override
    public View getView(View view, VoteResInfo voteResInfo) {
        ViewHolder holder;
        if(view == null){
            holder = new ViewHolder();
            // Inflating with this as root attaches the layout and returns this widget, so the
            // holder is tagged on the widget itself and a later call that passes it back finds the
            // holder through getTag.
            view = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_top_actstyle_view, this);
            setBackgroundDrawable(getResources().getDrawable(R.color.weibo_vote_edtext_bg_color));
            holder.titleText = (TextView) view.findViewById(R.id.title_text);
            holder.contentText = (TextView) view.findViewById(R.id.explain_text);
            holder.userText = (TextView) view.findViewById(R.id.user_text);
            holder.leftTimeText = (TextView) view.findViewById(R.id.left_time_text);
            holder.voteTypeText = (TextView) view.findViewById(R.id.vote_type_text);
            holder.partNumText = (TextView) view.findViewById(R.id.vote_part_num_text);
            holder.voteCountText = (TextView) view.findViewById(R.id.vote_item_count_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        VoteInfo voteInfo = voteResInfo.getVoteInfo();
        if(voteInfo != null){
            holder.titleText.setText(voteInfo.getTitle());
            holder.contentText.setText(voteInfo.getContent());
            // The creator's name is shown through a filter that wraps it in a font tag in the
            // common accent color, inserts it into the launch-user template and parses the result
            // as HTML, so only the name is colored.
            UserAdapterHelper.displayUser(voteInfo.getUid(), holder.userText, new UserAdapterHelper.DisplayNameListener() {
                @Override
                public CharSequence filter(String name, UserInfo userInfo) {
                    int color = context.getResources().getColor(R.color.weibo_vote_common_a_color);
                    String userStr = "<font color='"+ color +"'>"+ name+"</font>";
                    String msgStr = context.getResources().getString(R.string.weibo_vote_do_launch_user_text, userStr);
                    return Html.fromHtml(msgStr);
                }
            });
            // The deadline goes through getFormatDate, so a vote with the default deadline value
            // shows the default deadline text rather than a date.
            holder.leftTimeText.setText(context.getResources().getString(R.string.weibo_vote_do_end_time, getFormatDate(voteInfo.getDeadLine())));
            String type;
            // The label joins two parts: the single- or multi-choice text, then either the result
            // text when already voted or the vote-item text when not.
            if(isMulti){
                type = context.getResources().getString(R.string.weibo_vote_type_text_multi);
            } else {
                type = context.getResources().getString(R.string.weibo_vote_type_text_single);
            }
            String vote = isVoted ? context.getResources().getString(R.string.weibo_vote_do_vote_item_res) : context.getResources().getString(R.string.weibo_vote_do_vote_item_text);
            type += vote;
            holder.voteTypeText.setText(type);
            // Counts up to and including 10000 are shown in full; larger ones become whole
            // ten-thousands rounded down, e.g. 25300 gives 2 in the part-number template.
            String part = ""+voteInfo.getJoinNum();
            if(voteInfo.getJoinNum() > 10000){
                part = context.getResources().getString(R.string.weibo_vote_do_part_num, (int)Math.floor((float) voteInfo.getJoinNum() / 10000));
            }
            holder.partNumText.setText(part);
            int count = voteInfo.getVotesCount();
            holder.voteCountText.setText(context.getResources().getString(R.string.weibo_vote_do_vote_count, count));
        }
        return view;
    }

    /**
     * Formats the deadline in the device's default time zone; a new formatter is made on every
     * call, so no formatter state is shared between calls.
     */
    private String getFormatDate(long millis){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr;
        if(millis != VoteConfig.DEF_DEADLINE_VALUE){
            dateStr = df.format(millis);
        } else {
            dateStr = context.getResources().getString(R.string.weibo_vote_deadline_default);
        }
        return dateStr;
    }

    /**
     * Caches the seven text views found at inflation so later getView calls skip findViewById.
     */
    private static class ViewHolder {
        public TextView titleText;
        public TextView contentText;
        public TextView userText;
        public TextView leftTimeText;
        public TextView voteTypeText;
        public TextView partNumText;
        public TextView voteCountText;
    }

}
