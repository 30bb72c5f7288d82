/*
 * Wheel adapter that renders microblog comments as barrage rows, each with a name line and a
 * content line. The name comes from UserAdapterHelper and is passed through
 * getUserInfoListener.filter, which appends a colon and colors the name view by the user's gender.
 * The content has URLs replaced, is reduced by getOnlyAtContent, and has smileys turned into spans
 * sized from screen density. The styling setters required by the wheel adapter do nothing, so a
 * row's look comes only from its layout and the gender colors.
 */
package com.nd.android.weiboui.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.utils.GetScreenParamUtil;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelAdapter;
import com.nd.social3.org.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import utils.ContentUtils;

public class BarrageAdapter extends AbstractWheelAdapter {

    /**
     * Comments shown by the wheel; null until setMicroblogCommentExts runs, and getItemsCount
     * reports 0 while it is null.
     */
    private List<MicroblogCommentExt> mMicroblogCommentExts;

    public BarrageAdapter() {
        // Boolean.FALSE unboxes to false, so the println never runs; the branch only references
        // the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Items count
    @Override
    public int getItemsCount() {
        return mMicroblogCommentExts == null ? 0 : mMicroblogCommentExts.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // The list is not null-checked here; this relies on the wheel asking only for indexes
        // below getItemsCount.
        MicroblogCommentExt microblogCommentExt = mMicroblogCommentExts.get(index);

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so layout attributes on the layout's root are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.weibo_barrage_list_item, null);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_barrage_name);
            viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.tv_barrage_content);
            viewHolder.mLlContainer = (LinearLayout) convertView.findViewById(R.id.llContainer);
            // Container background is set to alpha 128 of 255, about half opacity, once per
            // inflated view; recycled views keep it.
            viewHolder.mLlContainer.getBackground().setAlpha(128);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        long uid = microblogCommentExt.getUid();
        viewHolder.mTvName.setTag(uid);
        // Falls back to the numeric uid when the comment has no display name, so uid 123 is shown
        // as "123".
        String displayName = TextUtils.isEmpty(microblogCommentExt.getDisplayName()) ? String.valueOf(uid) : microblogCommentExt.getDisplayName();
        // The listener gets the name view so it can set the name's color once the user is
        // resolved.
        UserAdapterHelper.displayUser(uid, viewHolder.mTvName, displayName, new getUserInfoListener(viewHolder.mTvName));

        String conntent = microblogCommentExt.getContent();
        // Content is transformed in order: URLs replaced, then getOnlyAtContent, then smileys
        // sized 9 times the screen density, e.g. 27 px at density 3.0.
        conntent = WeiboUtil.urlReplace(conntent);
        conntent = ContentUtils.getOnlyAtContent(conntent);
        SpannableString ss = WeiboUtil.resolveSmiley(conntent, (int) (9 * GetScreenParamUtil.getScreenDensity(AppFactory.instance().getApplicationContext())));
        viewHolder.mTvContent.setText(ss);
        return convertView;
    }

    /**
     * Display-name filter that holds the TextView only through a WeakReference, so a pending
     * lookup does not keep the view alive.
     */
    private static class getUserInfoListener implements UserAdapterHelper.DisplayNameListener {

        private WeakReference<TextView> mWrTv;

        private getUserInfoListener(TextView tv) {
            mWrTv = new WeakReference<TextView>(tv);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public CharSequence filter(String charSequence, UserInfo userInfo) {
            TextView textView = mWrTv.get();
            // Default gender 0 matches neither constant, so unknown users get the "other" color.
            int sex = WeiboUtil.getGenderByUser(userInfo, 0);
            String userName = WeiboUtil.getFormatStringByDefine(charSequence, 5);


            // If the view has been collected, the name is still returned but no color is set.
            if (textView != null) {
                if (sex == SEX_INT_MAN) {
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_man));
                } else if (sex == SEX_INT_WOMENT) {
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_woman));
                } else {
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_other));
                }
            }

            // Result always ends with a colon, e.g. a formatted name followed by ":".
            return userName + ":";
        }
    }

    /**
     * This and the other styling setters below are no-ops; calls to them have no effect.
     */
    @Override
    public void setTextColor(int textColor) {
    }

    @Override
    public void setTextSize(int textSize) {
    }

    @Override
    public void setSelectedTextColor(int selectedTextColor) {
    }


    @Override
    public void setItemHeight(int itemHeight) {
    }

    @Override
    public void setItemResource(int itemResource) {
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
    }

    private static final class ViewHolder {

        TextView mTvName;
        TextView mTvContent;
        LinearLayout mLlContainer;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * A null argument becomes an empty list; a non-null list is kept by reference, not copied, so
     * later changes to it show on the next redraw.
     */
    public void setMicroblogCommentExts(List<MicroblogCommentExt> microblogCommentExts) {

        if (microblogCommentExts == null) {
            this.mMicroblogCommentExts = new ArrayList<>();
        } else {
            this.mMicroblogCommentExts = microblogCommentExts;
        }


    }

    @Override
    public void notifyDataChangedEvent() {
        super.notifyDataChangedEvent();
    }

    /**
     * Gender codes compared with getGenderByUser's result: 1 picks the man color, 2 the woman
     * color, and anything else the other color.
     */
    private static final int SEX_INT_WOMENT = 2;
    private static final int SEX_INT_MAN = 1;
}
