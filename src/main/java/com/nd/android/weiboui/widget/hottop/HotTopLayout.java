/*
 * Vertical layout for the square's top area. It holds an advert view first, then an optional
 * newcomer view framed by two dividers at indices 1 to 3, then one row per hot-top item.
 * setHotWbTopInfoList rebuilds the item rows and reuses row views cached weakly by top id. A
 * global layout listener on the newcomer view keeps the dividers in step with which neighbours are
 * visible.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.StringUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboViewUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import utils.EventAspect;
import utils.urlParam.UrlMacroparameterUtils;

public class HotTopLayout extends LinearLayout {

	/**
	 * Keyed by top id. The weak values let removed rows be collected, after which getHotTopView
	 * builds a fresh one.
	 */
	private HashMap<String, WeakReference<View>> mHotTopViewList = new HashMap<String, WeakReference<View>>();
	private List<HotWbTopInfo>		mHotWbTopInfoList;
	private View 							mFreshManView;
	private View 							mDividerOne = null;
	private View 							mDividerTwo = null;
	private AdvertView						mAdvertView;
	/**
	 * Created when the field is initialised, and the listener reaches back to getUrlParamValue and
	 * getContext through this layout.
	 */
	private AdvertView.OnAdvertItemClickedListener		mAvClickedListener = new HotTopLayout$3(this);
	
	public HotTopLayout(Context context) {
		this(context, null);
	}
	
	public HotTopLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotTopLayout(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);

		setOrientation(LinearLayout.VERTICAL);
		mAdvertView = new AdvertView(context);
		addView(mAdvertView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mAdvertView.setOnAdvertItemDefaultClickedListener(new AdvertView.OnAdvertItemDefaultClickedListener() {

			@Override
			public void onBeforeClicked(final AdItem item, final String form) {
				// do nothing
			}

			@Override
			public void onAfterClicked(final AdItem item, final String showPos) {
				EventAspect.statisticsEvent(  context,
						"social_weibo_square_view_ads", null);
			}
		});
		mAdvertView.setOnAdvertItemClickedListener(mAvClickedListener);
		mAdvertView.setOnAdvertViewClosedListener(new AdvertView.OnAdvertViewClosedListener() {
			@Override
			public void onClosed() {
				// 隐藏分割线
				if (mDividerOne != null && mDividerOne.getVisibility() == View.VISIBLE) {
					mDividerOne.setVisibility(View.GONE);
				}
			}
		});		
	}
	
	/**
	 * Asks the advert view for ads of the MICROBLOG module. The third argument is the inverse of
	 * WeiboComponent.PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE.
	 */
	public void refreshAdViewAsync(String adPosition, String scopeType, String scopeId) {
		mAdvertView.refreshAsync("MICROBLOG", adPosition, 
				!WeiboComponent.PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE, scopeType, scopeId);		
	}
	
	public void setHotWbTopInfoList(List<HotWbTopInfo> hotWbTopInfoList, MicroblogScope scope) {
		// When a my-school scope exists among the square items, the list is passed through
		// StringUtil.additionTypeAndId first. A null result logs an error and leaves the existing
		// rows in place.
		if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
			mHotWbTopInfoList = StringUtil.additionTypeAndId(getContext(), hotWbTopInfoList, scope);
		} else {
			mHotWbTopInfoList = hotWbTopInfoList;
		}
		if (null == mHotWbTopInfoList) {
			WeiboLogTool.e("HotTopLayout", "setHotWbTopInfoList null");
			return;
		}
		// Only IHotTopView children are removed, so the advert view, the newcomer view and the
		// dividers stay. An empty list therefore just clears the rows.
		removeAllHotTopViews();
		if (mHotWbTopInfoList.isEmpty()) {
			return;
		}
		
		final int hotWbTopInfoListSize = mHotWbTopInfoList.size();
		for (int i = 0; i < hotWbTopInfoListSize; ++i) {
			HotWbTopInfo hotWbTopInfo = mHotWbTopInfoList.get(i);
			View hotTopView = getHotTopView(getContext(), hotWbTopInfo);
			// Items of an unknown type get no row and are skipped.
			if (null != hotTopView) {
				hotTopView.setTag(hotWbTopInfo.getTopId());
				addView(hotTopView);
				if ((hotTopView instanceof IHotTopView)) {
					IHotTopView ihtv = (IHotTopView)hotTopView;
					ihtv.setHotWbTopInfo(hotWbTopInfo, scope);
					// Every row except the last shows a break line; for example, three items give
					// true, true, false.
					if (hotWbTopInfoListSize == 1 || i == hotWbTopInfoListSize - 1) {
						ihtv.setShowBreakLine(false);
					} else {
						ihtv.setShowBreakLine(true);
					}
				}
			}
		}
	}
	
	private void removeAllHotTopViews() {
		int childCount = getChildCount();
		// Walks backwards because each removal shifts the later children down by one index.
		for (int i = childCount - 1; i >= 0; --i) {
			View view = getChildAt(i);
			if (view instanceof IHotTopView) {
				removeView(view);
			}
		}
	}
	
	public void setAdvertViewToRepalceHttp() {
		mAdvertView.setUrlParamValue(getUrlParamValue());
	}
	
    /**
     * 构造一个URL宏参数中需要替换的值
     */
    final UrlMacroparameterUtils.UrlParamValue getUrlParamValue() {
        // Built fresh on each call, so it carries the user id and display name current at that
        // moment.
        UrlMacroparameterUtils.UrlParamValue value = new UrlMacroparameterUtils.UrlParamValue();
        value.toUid = GlobalSetting.getUid();
        value.displayName = GlobalSetting.getCurrentUserDisplayName();
        return value;
    }
	
	/**
	 * A cached view that is still alive is reused whatever its type. Otherwise type 1 builds a
	 * HotTopWeiboView and type 0 a HotTopOtherView, each cached under the top id, and any other
	 * type returns null.
	 */
	private View getHotTopView(Context context, HotWbTopInfo hotWbTopInfo) {
		if (hotWbTopInfo == null) {
			return null;
		}
		String key = hotWbTopInfo.getTopId();
		View view = null;
		WeakReference<View> viewWR = mHotTopViewList.get(key);
		if (null != viewWR && null != viewWR.get()) {
			view = viewWR.get();
		} 
		else if (hotWbTopInfo.getTopType() == 1) {
			view = HotTopWeiboView.createHotTopView(context);
			mHotTopViewList.put(key, new WeakReference<View>(view));
		} 
		else if (hotWbTopInfo.getTopType() == 0) {
			view = HotTopOtherView.createHotTopView(context);
			mHotTopViewList.put(key, new WeakReference<View>(view));
		}
		return view;
	}
	
	// 开始轮播
	public void startTimePlayAdvert() {
		mAdvertView.startPlayAdvert();
	}
	
	// 结束轮播
	public void stopTimePlayAdvert() {
		mAdvertView.stopPlayAdvert();
	}
	
	/**
	 * 以键值对形式保存view，用键值来区分view的位置
	 */
	public void addOtherView(MapScriptable[] pairs) {
		// Only the first call that supplies a usable view takes effect, and only the "newer_view"
		// entry of pairs[0] is read.
		if (mFreshManView != null) {
			return;
		}
		if ( pairs == null || pairs.length == 0) {
			return;
		}
		MapScriptable  pair = pairs[0];
		if (pair != null) {
		    Object viewone = pair.get("newer_view");
		   
		    if (viewone instanceof View) {
		    	mFreshManView = (View) viewone;
		    	// Divider visibility depends on whether the siblings are visible, so it is
		    	// recomputed on every layout pass of the view tree.
		    	mFreshManView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						setFreshViewShowStatus();
					}				
		    	});
		    	addFreshManView();
		    }
		}
	}

	/**
	 * 设置分割线显示状态
	 */
	private void setFreshViewShowStatus() {
		// The dividers exist whenever mFreshManView is set, because addFreshManView creates them
		// right after the view is assigned. Divider one shows only when both the newcomer view and
		// the advert view are visible; divider two shows when the newcomer view and at least one
		// hot row are visible.
		if (mFreshManView != null) {
			if (mFreshManView.getVisibility() == View.VISIBLE) {
				if (mAdvertView.getVisibility() == View.VISIBLE) {
					mDividerOne.setVisibility(View.VISIBLE);
				} else {
					mDividerOne.setVisibility(View.GONE);
				}
				
				if (judgeHotDissAll()) {
					mDividerTwo.setVisibility(View.GONE);
				} else {
					mDividerTwo.setVisibility(View.VISIBLE);
				}
			} else {
				mDividerTwo.setVisibility(View.GONE);
				mDividerOne.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 返回新人必看视图
	 */
	public View getFreshManView() {
		return mFreshManView;
	}
	
	/**
	 * Inserting at indices 1 to 3 relies on the advert view being at index 0, which the
	 * constructor sets up. This places the newcomer block above every hot-top row.
	 */
	private void addFreshManView() {
		if (mFreshManView != null) {
			mDividerOne = WeiboViewUtils.getDividerView(getContext());
			mDividerOne.setVisibility(View.GONE);
			addView(mDividerOne, 1);
			addView(mFreshManView, 2);
			mDividerTwo = WeiboViewUtils.getDividerView(getContext());
			mDividerTwo.setVisibility(View.GONE);
			addView(mDividerTwo, 3);
		}
	}
	
	/**
	 * 判断热门区域是否全部隐藏
	 */
	private boolean judgeHotDissAll() {
		// Also returns true when there are no hot rows at all.
		int childCount = getChildCount();
		boolean isAllHidden = true;
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			if (child instanceof IHotTopView) {
				if (child.getVisibility() == View.VISIBLE) {
					isAllHidden = false;
					break;
				}
			}
		}
		return isAllHidden;
	}
}
