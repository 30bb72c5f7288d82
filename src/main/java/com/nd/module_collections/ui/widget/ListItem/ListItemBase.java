/*
 * The base view of a favourites row is a vertical, full-width layout whose constructor calls
 * initView. Each subclass inflates its layout there and then binds the shared views through this
 * class. setData then fills the avatar, title, date, check box and divider from the favourite, and
 * keeps the favourite for getData and for the subclasses' tap handling.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.image.ImageUtils2;
import com.nd.smartcan.commons.util.helper.DateUtil;

/**
 * A row of the favourites list: the subclass inflates its layout into this view in initView and
 * then calls this initView, which finds the views that every row has (avatar, title, date, check
 * box and divider).
 */
public abstract class ListItemBase extends LinearLayout implements ICollectionListItem {

    protected Favorite mFavorite;
    private ImageView mIvAvatar;
    private TextView mTvUser;
    private TextView mTvDate;
    private CheckBox mCbChecked;
    private View mDivider;

    public ListItemBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // This runs from the constructor, so a subclass's initView runs before that subclass's
        // field initialisers. Its view fields must be assigned only inside initView, since an
        // initialiser such as "= null" would overwrite them afterwards.
        initView(context);
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    /**
     * This must run after the layout is inflated into this view, or findViewById returns null for
     * the shared views.
     */
    public void initView(Context context) {
        mIvAvatar = (ImageView) findViewById(R.id.iv_collections_item_user);
        mTvUser = (TextView) findViewById(R.id.tv_collections_item_user);
        mTvDate = (TextView) findViewById(R.id.tv_collections_item_date);
        mCbChecked = (CheckBox) findViewById(R.id.cb_collections_item);
        mDivider = findViewById(R.id.v_collections_item_divider);
    }

    @Override
    public Favorite getData() {
        return mFavorite;
    }

    @Override
    public void setData(Favorite data, boolean showDivider, boolean editMode) {
        mFavorite = data;
        ImageUtils2.displayAvatar(mIvAvatar, data.icon);
        mTvUser.setText(data.title);
        mTvDate.setText(DateUtil.getStringToDateStr(data.update_time, DateUtil.NOW_DATE));
        // In edit mode the check box shows, and it reflects the favourite's isChecked flag.
        mCbChecked.setVisibility(editMode ? VISIBLE : GONE);
        mCbChecked.setChecked(data.isChecked);
        // INVISIBLE, not GONE, so the last row keeps the divider's space.
        mDivider.setVisibility(showDivider ? VISIBLE : INVISIBLE);
    }
}
