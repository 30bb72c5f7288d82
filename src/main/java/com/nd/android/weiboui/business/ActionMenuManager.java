/*
 * Builds the "more" action menu of a post from configured item names. initActionMenuItems reads
 * the names once from app configuration into a shared static list and records whether a favorite
 * entry was configured. buildActionMenuList then maps those names to localized labels for one
 * post. It adds collect or cancel-collect, and call-praise, in configuration order. It always ends
 * with delete for the viewer's own post and report for anyone else's.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

public enum ActionMenuManager {
	INSTANCE;//定义一个枚举的元素，它代表此类的一个实例 

    /**
     * Shared by the single enum instance and the static methods, and filled only by
     * initActionMenuItems, so menus built before that call hold only delete or report.
     */
    private static List<String> mActionMenuItems = new ArrayList<String>();
	private static boolean isFavoriteBottomMenuConfig = false;

    public  void initActionMenuItems(IConfigBean mConfigBean) {

		if (mConfigBean != null) {
			// Only the list is cleared; the favorite flag is only ever set to true, so it keeps
			// its value across reloads.
			mActionMenuItems.clear();

			String groupName = "weiboMoreActionMenuItemGroup";
			String propertyName = "weiboMoreActionMenuItem";
            int count = mConfigBean.getGroupItemCount(groupName);
			for (int i = 0; i < count; i++) {
                String item = mConfigBean.getProperty(groupName, i, propertyName);
				// Skips empty and duplicate names. The flag test uses contains, so a name such as
				// "myfavorite" also sets it, while buildActionMenuList matches "favorite" exactly,
				// ignoring case.
				if (!TextUtils.isEmpty(item) && !mActionMenuItems.contains(item)) {
					if(item.contains("favorite")) {
						isFavoriteBottomMenuConfig = true;
					}
					mActionMenuItems.add(item);
				}
			}
		}
	}

	public static List<String> getActionMenuItems() {
		return mActionMenuItems;
	}

    public static String[] buildActionMenuList(Context mContext, MicroblogInfoExt mMicroblogInfo, boolean isNeedCallPraise) {

		// Ownership compares the post's uid with the logged-in uid and picks the final delete or
		// report entry.
		boolean isMy = (mMicroblogInfo.getUid() == GlobalSetting.getUid());

		List<String> actionMenuList = new ArrayList<String>();

        for ( String item : mActionMenuItems) {
			if ("favorite".equalsIgnoreCase(item) && isFavoriteBottomMenuConfig()) {
                FavoriteInfo favoriteInfo = mMicroblogInfo.getFavoriteInfo();
                // Assumes the post carries a FavoriteInfo whenever favorite is configured and
                // enabled.
                if (favoriteInfo.isFavorite()) {
					actionMenuList.add(mContext.getString(R.string.weibo_cancel_collect));
                } else {
					actionMenuList.add(mContext.getString(R.string.weibo_collect));
				}

			}

			if (isNeedCallPraise && "callTop".equalsIgnoreCase(item)) {
				actionMenuList.add(mContext.getString(R.string.weibo_call_praise));
			}
		}

		if (isMy) {
			actionMenuList.add(mContext.getString(R.string.weibo_delete_weibo));
		} else {
			actionMenuList.add(mContext.getString(R.string.weibo_report_weibo));
		}

        String[] menuArray = new String[actionMenuList.size()];
		actionMenuList.toArray(menuArray);

		return menuArray;
	}

	public static boolean isFavoriteBottomMenuConfig() {
        // Favorite shows only when configured here and BottomMenuManager also reports that
        // favorite is needed.
        return isFavoriteBottomMenuConfig && BottomMenuManager.isNeedFavoriteFunction();
	}
}
