package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The items shown on a comment (praise or tread, and comment), from the component's
 * "weiboCommentMenuItemGroup" settings as BottomMenuManager reads the microblog's, and whether
 * comments may be sorted.
 */
public enum CommentMenuManager {
    INSTANCE;
    /**
     * Static, so every caller shares one menu even though INSTANCE is the entry point.
     * initWeiboCommentMenuItems replaces it.
     */
    private static final List<String> sCommentMenuItems = new ArrayList<>();
    private static boolean isPraiseMenuConfig = false;
    private static boolean isUpStepMenuConfig = false;
    private static boolean isCommentMenuConfig = false;
    /**
     * Not reset by initWeiboCommentMenuItems; false until set.
     */
    private boolean mCommentSortEnable = false;

    /** Praise and tread exclude each other: the first configured is kept. Nothing configured: praise and comment. */
    public void initWeiboCommentMenuItems(IConfigBean configBean) {
        sCommentMenuItems.clear();
        // Reset first, so a second init with another config keeps nothing from the first.
        isPraiseMenuConfig = isUpStepMenuConfig = isCommentMenuConfig = false;
        if (configBean != null) {
            String groupName = "weiboCommentMenuItemGroup";
            int itemCount = configBean.getGroupItemCount(groupName);
            for (int i = 0; i < itemCount; i++) {
                String item = configBean.getProperty(groupName, i, "weiboCommentMenuItem");
                // Empty and repeated items are skipped; the first occurrence keeps its place.
                if (TextUtils.isEmpty(item) || sCommentMenuItems.contains(item)) {
                    continue;
                }
                // Matched by contains, and comment is tested first, so an item naming both comment
                // and praise counts as comment.
                if (item.contains("comment")) {
                    isCommentMenuConfig = true;
                } else if (item.contains("praise")) {
                    // Praise and tread exclude each other: the items top_tread, praise, comment
                    // give top_tread and comment.
                    if (isUpStepMenuConfig) {
                        continue;
                    }
                    isPraiseMenuConfig = true;
                } else if (item.contains("top_tread")) {
                    if (isPraiseMenuConfig) {
                        continue;
                    }
                    isUpStepMenuConfig = true;
                }
                // An item matching none of the three is still kept, with no flag set.
                sCommentMenuItems.add(item);
            }
        }
        // Also covers a null config or one with only empty items.
        if (sCommentMenuItems.isEmpty()) {
            sCommentMenuItems.add("praise");
            isPraiseMenuConfig = true;
            sCommentMenuItems.add("comment");
            isCommentMenuConfig = true;
        }
    }

    public void setWeiboCommentSortEnable(boolean enable) {
        mCommentSortEnable = enable;
    }

    public boolean isWeiboCommentSortEnable() {
        return mCommentSortEnable;
    }

    /** The counts a comment needs: its comments and praise, and tread when tread is shown. */
    public List<String> getAllCountObjectType() {
        List<String> objectTypes = new ArrayList<>();
        objectTypes.add("comment");
        objectTypes.add("praise");
        // Tread counts are asked for only when tread is shown; comment and praise counts always
        // are.
        if (isUpStepMenuConfig) {
            objectTypes.add("tread");
        }
        return objectTypes;
    }

    public static boolean isPraiseMenuConfig() {
        return isPraiseMenuConfig;
    }

    public static boolean isUpStepMenuConfig() {
        return isUpStepMenuConfig;
    }

    public static boolean isCommentMenuConfig() {
        return isCommentMenuConfig;
    }
}
