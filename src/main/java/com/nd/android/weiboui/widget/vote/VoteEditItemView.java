/*
 * Edits the option list of a vote and lets the user switch between text options and picture
 * options with a radio group. Two separate row lists are kept, one per mode, so switching modes
 * keeps what was typed in each, and notifyItemView rebuilds the container from whichever list the
 * current mode selects. Each row is built in code and carries an ItemViewHolder in its tag, which
 * getData and invalidateData read back to fill VoteItem objects and to check the input. Tapping a
 * row's picture starts a photo picker on the hosting activity, and the chosen path must be passed
 * back through onPictureResult, which finds the tapped row from the remembered holder or from a
 * position saved to preferences.
 */
package com.nd.android.weiboui.widget.vote;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.vote.VoteTextWatcher;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.android.weiboui.utils.weibo.WeiboViewUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;


import utils.DisplayUtil;

public class VoteEditItemView extends LinearLayout {
    /**
     * Preference key that stores the index of the tapped picture row, so onPictureResult can find
     * the row again when currentClickHolder is null.
     */
    private static final String SP_POS_KEY = "vote_pic_click_pos";

    private Context context;
    private RadioButton textRadio;
    private RadioButton picRadio;
    private RadioGroup radioGroup;
    /**
     * Selects which of the two row lists is shown, read and validated; getData maps it to item
     * type 1 for pictures and 0 for text.
     */
    private boolean isPicChecked;
    private LinearLayout itemLayout;
    private TextView addItemBtn;
    private VoteInfo voteInfo;

    /**
     * Rows for text mode and for picture mode are kept apart so each mode keeps its input across a
     * switch; the capacity of 2 matches the two default rows.
     */
    private List<View> itemTextViews = new ArrayList<View>(2);
    private List<View> itemPicViews = new ArrayList<View>(2);

    /**
     * Row whose picture was tapped last; onPictureResult writes the picked path into its image
     * view.
     */
    private ItemViewHolder currentClickHolder;

    public VoteEditItemView(Context context) {
        super(context);
        init(context);
    }

    public VoteEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.weibo_vote_edit_item_view,
                this);
        itemLayout = (LinearLayout) findViewById(R.id.item_layout);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        textRadio = (RadioButton) findViewById(R.id.radio_btn1);
        picRadio = (RadioButton) findViewById(R.id.radio_btn2);
        addItemBtn = (TextView) findViewById(R.id.vote_add_item_btn);
        addItemBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemView();
            }
        });
        // Any checked id other than radio_btn1 counts as picture mode, and the rows of the newly
        // chosen list are redisplayed at once.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_btn1) {
                    isPicChecked = false;
                } else {
                    isPicChecked = true;
                }
                notifyItemView();
            }
        });
    }

    /**
     * A null argument is replaced by an empty VoteInfo, so getData later always has an object to
     * fill. Checking the radios here may fire the group listener, which redisplays the old lists;
     * initItemView then rebuilds both lists and redisplays them again.
     */
    public void setData(VoteInfo voteInfo) {
        if (voteInfo == null) {
            voteInfo = new VoteInfo();
        }
        this.voteInfo = voteInfo;
        isPicChecked = (voteInfo.getItemType() == 1);
        textRadio.setChecked(!isPicChecked);
        picRadio.setChecked(isPicChecked);
        initItemView(voteInfo.getItems());
    }

    /**
     * Writes the current mode and the rows of the current mode back into the stored VoteInfo and
     * returns that same object. Rows without a holder are skipped. In picture mode the dentry id
     * is the image view's tag, which is either the id loaded by setData or a path set by
     * onPictureResult, and an empty string if nothing was picked. The text is taken as typed,
     * untrimmed, whereas invalidateData trims it.
     */
    public VoteInfo getData() {
        if (voteInfo == null) {
            voteInfo = new VoteInfo();
        }
        voteInfo.setItemType(isPicChecked ? 1 : 0);
        List<View> itemViews = getCheckedItemViewList();
        if (itemViews == null) {
            voteInfo.setItems(null);
        } else {
            List<VoteItem> items = new ArrayList<VoteItem>();
            for (View itemView : itemViews) {
                if (itemView == null || itemView.getTag() == null) {
                    continue;
                }
                ItemViewHolder holder = (ItemViewHolder) itemView.getTag();
                if (holder == null) {
                    continue;
                }
                VoteItem item = new VoteItem();
                if (isPicChecked) {
                    String dentryId = "";
                    if (holder.imageView.getTag() != null) {
                        dentryId = holder.imageView.getTag().toString();
                    }
                    item.setDentryId(dentryId);
                }
                item.setItemText(holder.editText.getText().toString());
                items.add(item);
            }
            voteInfo.setItems(items);
        }
        return voteInfo;
    }

    /**
     * 校验数据 包括检查选择图片和所输文本是否合法
     * 
     * @return true合法，false，非法
     */
    public boolean invalidateData() {
        // Stops with a toast at the first bad row. Each row is checked in this order: holder
        // present, picture chosen (picture mode only), non-blank trimmed text, then no repeat
        // (text mode only).
        List<View> itemViews = getCheckedItemViewList();
        if (itemViews == null || itemViews.size() <= 0) {
            ToastUtils.display(context,
                    R.string.weibo_vote_create_item_null);
            return false;
        }
        // 如果是文字选项且选项不能重复
        List<String> ckList = new ArrayList<String>();
        for (View itemView : itemViews) {
            ItemViewHolder holder = (ItemViewHolder) itemView.getTag();
            if (holder == null) {
                ToastUtils.display(context,
                        R.string.weibo_vote_create_item_null);
                return false;
            }
            if (isPicChecked) {
                if (holder.imageView.getTag() == null
                        || TextUtils.isEmpty(holder.imageView.getTag().toString())) {
                    ToastUtils.display(context,
                            R.string.weibo_vote_create_pic_null);
                    return false;
                }
            }
            String itemText = holder.editText.getText().toString().trim();
            if (TextUtils.isEmpty(itemText)) {
                ToastUtils.display(context,
                        R.string.weibo_vote_create_item_null);
                return false;
            }
            if (!isPicChecked) {
                // Repeats are found after trimming and with a case-sensitive equals, so rows " a"
                // and "a " both become "a" and the second one fails, while "a" and "A" pass.
                if (ckList.contains(itemText)) {
                    ToastUtils.display(context,
                            R.string.weibo_vote_create_text_repeat);
                    return false;
                }
                ckList.add(itemText);
            }
        }
        ckList.clear();
        return true;
    }

    /**
     * Loaded items go only into the list of the current mode, and the other mode gets two blank
     * rows; with no items, both modes get two blank rows. For example, three text items give
     * itemTextViews three filled rows and itemPicViews two blank ones.
     */
    private void initItemView(List<VoteItem> items) {
        itemTextViews.clear();
        itemPicViews.clear();
        if (items != null && items.size() > 0) {
            if (isPicChecked) {
                addDefViews(itemTextViews);
                for (VoteItem item : items) {
                    itemPicViews.add(createItemView(item));
                }
            } else {
                for (VoteItem item : items) {
                    itemTextViews.add(createItemView(item));
                }
                addDefViews(itemPicViews);
            }
        } else {
            addDefViews(itemTextViews);
            addDefViews(itemPicViews);
        }
        notifyItemView();
    }

    private void addDefViews(List<View> list) {
        View v;
        if (list != null) {
            // Two blank rows make up the default list of a mode.
            for (int i = 0; i < 2; i++) {
                v = createItemView(null);
                list.add(v);
            }
        }
    }

    /**
     * Clears the container and re-adds every row of the current mode, each followed by a divider.
     * Delete icons are shown only when there are more than two rows, so the delete button can
     * never bring a mode below two options: with three rows all show the icon, and after one is
     * deleted the remaining two hide it.
     */
    private void notifyItemView() {
        List<View> itemViews = getCheckedItemViewList();
        // Must run before the rows are re-added, because rows are reused across rebuilds and
        // adding a view that still has a parent throws.
        itemLayout.removeAllViews();
        if (itemViews != null && itemViews.size() > 0) {
            boolean isDelVisible = itemViews.size() > 2;
            for (int i = 0; i < itemViews.size(); i++) {
                notifyItemView(itemViews.get(i), i, isDelVisible);
            }
        }
    }

    private void notifyItemView(final View v, final int pos, boolean isDelVisible) {
        if (v == null || v.getTag() == null) {
            return;
        }
        ItemViewHolder holder = (ItemViewHolder) v.getTag();
        if (holder == null) {
            return;
        }
        // The hint is numbered from 1 by current position, so numbers shift after a row above is
        // deleted.
        holder.editText.setHint(context.getResources().getString(R.string.weibo_vote_item_text_hit,
                pos+1));
        if (isPicChecked) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        if (isDelVisible) {
            holder.delIcon.setVisibility(View.VISIBLE);
        } else {
            holder.delIcon.setVisibility(View.GONE);
        }

        itemLayout.addView(v);
        itemLayout.addView(createDivideView());
    }

    /**
     * Returns the live list rather than a copy; addItemView and the delete callback change it in
     * place.
     */
    private List<View> getCheckedItemViewList() {
        return isPicChecked ? itemPicViews : itemTextViews;
    }

    /**
     * Appends one blank row to the current mode and redisplays; no upper limit on the row count is
     * applied here.
     */
    private void addItemView() {
        List<View> itemViews = getCheckedItemViewList();
        if (itemViews == null) {
            return;
        }
        View v = createItemView(null);
        itemViews.add(v);
        notifyItemView();
    }

    /**
     * Builds one row, wires its picture and delete taps, and fills it from voteItem when one is
     * given; a null voteItem gives a blank row with the add-photo image.
     */
    private View createItemView(VoteItem voteItem) {
        final View layout = inflatItemView();
        final ItemViewHolder holder = (ItemViewHolder) layout.getTag();
        holder.editText.addTextChangedListener(new VoteTextWatcher(
                holder.editText, 50));
        holder.imageView.setImageResource(R.drawable.weibo_add_photo_selector);
        holder.imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is remembered in memory, and the row's index within itemPicViews is
                // also saved to preferences, so the result can still be matched if the field is
                // null when onPictureResult runs.
                currentClickHolder = holder;
                WeiboSpHelper.saveIntPreference(context, SP_POS_KEY, getPosByPicView(layout));
                Activity activity = null;
                try {
                    // If the context cannot be turned into an Activity, the exception is logged
                    // and no picker opens.
                    activity = StyleUtils.contextThemeWrapperToActivity(context);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    WeiboLogTool.w("VoteEditItemView", "Context 无法转换成Activity");
                }
                if (activity != null) {
                    // The current path of the tapped row is passed as the preselected image, and
                    // the picker allows one picture, the camera and no video.
                    mChooseImgPaths.clear();
                    if (null != currentClickHolder
                            && currentClickHolder.imageView.getTag() != null) {
                        mChooseImgPaths
                                .add(currentClickHolder.imageView.getTag()
                                        .toString());
                    }
                    PickerConfig config = new PickerConfig.Builder()
                            .setMaxCount(1)
                            .setChooseImages(mChooseImgPaths)
                            .setShowCamera(true)
                            .setVideo(false)
                            .setDoneTextRes(R.string.weibo_finish)
                            .build();
                    // The picker is started on the activity with request code 1001, so the chosen
                    // path reaches this view only when it is passed to onPictureResult.
                    PhotoPickerActivity.startWithConfig(activity, 1001, config);
                }
            }
        });
        holder.delIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs a confirmation; on confirm the row is removed from the list of
                // the current mode, matched by object identity because View does not override
                // equals, and the list is redisplayed so the hints and delete icons update.
                new MaterialDialog.Builder(context)
                    .content(R.string.weibo_vote_item_del_confirm)
                    .negativeText(R.string.weibo_cancel)
                    .positiveText(R.string.weibo_confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            List<View> itemViews = getCheckedItemViewList();
                            if (null != itemViews) {
                                itemViews.remove(layout);
                                notifyItemView();
                            }
                        }
                    })
                    .build()
                    .show();
            }
        });
        // Restoring a saved item: the text is set only if it is non-empty, and a non-empty dentry
        // id becomes the image tag, so getData returns it unchanged, and it is shown as a local
        // file.
        if (voteItem != null) {
            if (!TextUtils.isEmpty(voteItem.getItemText())) {
                holder.editText.setText(voteItem.getItemText());
            }
            if (!TextUtils.isEmpty(voteItem.getDentryId())) {
                holder.imageView.setTag(voteItem.getDentryId());
                displayImg(holder.imageView, voteItem.getDentryId());
            }
        }
        // The row keeps the same holder that inflatItemView attached.
        layout.setTag(holder);
        return layout;
    }

    /**
     * Builds the row entirely in code: a RelativeLayout at least 80dp high, a 70dp square picture
     * on the left, the delete icon on the right and a 70dp-high single-line EditText between them.
     * The generated ids are needed because the EditText's RIGHT_OF and LEFT_OF rules refer to the
     * other two views.
     */
    private View inflatItemView() {
        ItemViewHolder holder = new ItemViewHolder();
        RelativeLayout vlayout = new RelativeLayout(context);
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        vlayout.setMinimumHeight(DisplayUtil.dip2px(context, 80));
        int cPadding = context.getResources().getDimensionPixelSize(
                R.dimen.weibo_vote_left_padding_more);
        vlayout.setPadding(cPadding, cPadding, cPadding, cPadding);
        vlayout.setLayoutParams(vlp);
        holder.imageView = new ImageView(context);
        holder.imageView.setId(WeiboViewUtils.generateViewId());
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int imageDimen = DisplayUtil.dip2px(context, 70);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                imageDimen, imageDimen);
        llp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.TRUE);
        llp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        int lPadding = context.getResources().getDimensionPixelSize(
                R.dimen.weibo_vote_left_padding_base);
        llp.setMargins(0, 0, lPadding, 0);
        vlayout.addView(holder.imageView, llp);

        holder.delIcon = new ImageView(context);
        holder.delIcon.setId(WeiboViewUtils.generateViewId());
        holder.delIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.delIcon.setImageResource(R.drawable.social_publish_icon_delete);
        RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        dlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        dlp.setMargins(0,0, DisplayUtil.dip2px(context, 5), 0);
        vlayout.addView(holder.delIcon, dlp);

        holder.editText = new EditText(context);
        holder.editText.setId(WeiboViewUtils.generateViewId());
        holder.editText.setBackgroundColor(context.getResources().getColor(
                R.color.weibo_vote_edtext_bg_color));
        holder.editText.setHintTextColor(context.getResources().getColor(
                R.color.weibo_vote_title_hint));
        holder.editText.setTextColor(context.getResources().getColor(
                R.color.weibo_vote_common_text_color));
        TypedArray typedArray = context.obtainStyledAttributes(
                R.styleable.FontSize);
        // The text size is read from entry 3 of the FontSize styleable and falls back to 16 raw
        // pixels, because it is applied below with COMPLEX_UNIT_PX.
        float size = typedArray.getDimension(3,
                16);
        // The TypedArray must be recycled once the value is read.
        typedArray.recycle();
        holder.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        holder.editText.setSingleLine(true);
        holder.editText.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams elp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 70));
        elp.addRule(RelativeLayout.RIGHT_OF, holder.imageView.getId());
        elp.addRule(RelativeLayout.LEFT_OF, holder.delIcon.getId());
        elp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        vlayout.addView(holder.editText, elp);
        vlayout.setTag(holder);
        return vlayout;
    }

    /**
     * Builds the 0.5dp full-width line that notifyItemView places after each row.
     */
    private View createDivideView() {
        View v = new View(context);
        v.setBackgroundColor(context.getResources().getColor(
                R.color.weibo_vote_divide_line_color));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 0.5f));
        v.setLayoutParams(llp);
        return v;
    }

    /**
     * With a remembered holder, the path becomes the image tag, which getData reports as the
     * dentry id, and a non-empty path becomes the preselection for the next picker launch. Without
     * one, the row is looked up from the saved index in itemPicViews, and the method calls itself
     * once with that row's holder set, so the recursion ends after one step. For example, a saved
     * index of 1 with three picture rows puts the picture in the second row, while -1 or a stale
     * index changes nothing.
     */
    public void onPictureResult(String path) {
        if (currentClickHolder != null) {
            currentClickHolder.imageView.setTag(path);
            displayImg(currentClickHolder.imageView, path);
            if (!TextUtils.isEmpty(path)) {
                mChooseImgPaths.clear();
                mChooseImgPaths.add(path);
            }
        } else {
            Activity activity = null;
            if (context != null) {
                try {
                    activity = StyleUtils.contextThemeWrapperToActivity(context);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    WeiboLogTool.w("VoteEditItemView", "Context 无法转换成Activity");
                }
            }

            // The lookup goes ahead when no activity could be resolved and is skipped only when a
            // resolved activity is finishing.
            if (null == activity || !activity.isFinishing()) {
                int pos = WeiboSpHelper.getIntPreference(context, SP_POS_KEY, -1);
                View view = getPicViewByPos(pos);
                if (view != null && view.getTag() != null && view.getTag() instanceof ItemViewHolder) {
                    currentClickHolder = (ItemViewHolder)view.getTag();
                    onPictureResult(path);
                }
            }
        }
    }

    /**
     * Finds the row's index by identity in the picture list and returns -1 when the list is empty
     * or the row is not in it.
     */
    private int getPosByPicView(View view) {
        if (itemPicViews == null || itemPicViews.size() <= 0) {
            return -1;
        }
        View v;
        for (int i = 0; i < itemPicViews.size(); i++) {
            v = itemPicViews.get(i);
            if (v != null && v == view) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null for a negative or out-of-range index, such as the -1 default read from
     * preferences.
     */
    private View getPicViewByPos(int pos) {
        if (itemPicViews == null || itemPicViews.size() <= 0 || pos < 0
                || itemPicViews.size() <= pos) {
            return null;
        }
        return itemPicViews.get(pos);
    }

    @SuppressWarnings("unused")
    private void refreshEdData() {
        if (itemPicViews == null || itemPicViews.size() <= 0 || voteInfo == null ||
                voteInfo.getItems() == null || voteInfo.getItems().size() != itemPicViews.size()) {
            return;
        }
        for (int i=0;i<itemPicViews.size();i++) {
            View view = itemPicViews.get(i);
            if (view != null && view.getTag() != null && view.getTag() instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder)view.getTag();
                holder.editText.setText(voteInfo.getItems().get(i).getItemText());
            }
        }
    }

    /**
     * The path is turned into a file URI, so the image loader reads it from local storage, using
     * the shared weibo cache options.
     */
    private void displayImg(final ImageView imageView, final String path) {
        String uri = "file:///" + path;
        ImageLoader.getInstance().displayImage(uri, imageView,
                GlobalSetting.getWeiboCacheOpt(), null);
    }

    /**
     * Preselected paths for the picker; onPictureResult and the picture tap keep at most one entry
     * in it.
     */
    private ArrayList<String> mChooseImgPaths = new ArrayList<String>(1);

    /**
     * The three child views of one row; each row's tag points to its holder so the other methods
     * can reach its views.
     */
    private static class ItemViewHolder {
        public ImageView imageView;
        public ImageView delIcon;
        public EditText editText;

        private ItemViewHolder() {
        }
    }
}
