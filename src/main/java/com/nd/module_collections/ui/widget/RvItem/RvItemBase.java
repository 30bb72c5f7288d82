/*
 * Serves as the shared list-row holder for favorites. The constructor finds the avatar, user and
 * date views and makes the row its own click listener; setData stores the favorite and fills those
 * views. onClick forwards to setClickListener, which subclasses override to open their detail
 * screens, and subclasses call super.setData before filling their own views.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.image.ImageUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.Calendar;

public class RvItemBase extends RecyclerView.ViewHolder implements View.OnClickListener, ICollectionRvItem {
    public static final String EXTRA_FAVORITE = "favorite";
    public Context mContext;
    public ImageView mIvAvatar;
    public View mConvertView;
    public TextView mTvUser;
    public TextView mTvDate;
    public Favorite mFavorite;

    public RvItemBase(Context ctx, View itemView) {
        super(itemView);
        mContext = ctx;
        mConvertView = itemView;
        // Registered once here, so each subclass row routes taps through onClick without its own
        // wiring.
        mConvertView.setOnClickListener(this);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Being private, this is not overridden by the subclasses' initView methods; each subclass
     * calls its own after this one has run.
     */
    private void initView() {
        mIvAvatar = ((ImageView) mConvertView.findViewById(R.id.iv_collections_item_user));
        mTvUser = ((TextView) mConvertView.findViewById(R.id.tv_collections_item_user));
        mTvDate = ((TextView) mConvertView.findViewById(R.id.tv_collections_item_date));
    }

    @Override
    public void setClickListener(View view) {

    }

    @Override
    public void onClick(View view) {
        setClickListener(view);
    }

    @Override
    public void onViewRecycled() {

    }

    @Override
    public Favorite getData() {
        return mFavorite;
    }

    @Override
    public void setData(Favorite favorite, String query) {
        // A null favorite changes nothing, so mFavorite keeps the previous binding.
        if(favorite != null) {
            mFavorite = favorite;
            ImageUtils2.displayAvatar(mIvAvatar, mFavorite.icon);
            String dateStr = DateUtil.getStringToDateStr(mFavorite.update_time, DateUtil.NOW_DATE);
            Calendar today = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.setTime(DateUtil.stringToDate(mFavorite.update_time, DateUtil.NOW_DATE));
            // Example: today is day 45 and the update was day 44 of the same year, so intervalDays
            // is 1 and the yesterday text is shown. A different year, or any other interval, keeps
            // the formatted date.
            int intervalDays = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            // day-of-year values are only comparable within the same year
            boolean sameYear = today.get(Calendar.YEAR) == target.get(Calendar.YEAR);
            if(sameYear && intervalDays == 0){
                dateStr = mContext.getResources().getString(R.string.collections_today);
            }else if(sameYear && intervalDays == 1){
                dateStr = mContext.getResources().getString(R.string.collections_yesterday);
            }

            mTvDate.setText(dateStr);
            int color = mContext.getResources().getColor(R.color.color3);
            // The title, not a user name, goes into this view, with query matches colored color3.
            mTvUser.setText(CommonUtils.highlightKeyword(favorite.title, query, color));
        }
    }
}
