/*
 * Lists hot microblogs for a period type (day, week, month, quarter or year). The list is loaded
 * lazily the first time the page becomes visible, not automatically. getInstance packs the type,
 * start time, describe flag and a ListFragmentParam carrying the matching scope branch;
 * onInitConfig restores them. mPage is advanced before each load more and sent by onSetTaskParam.
 * It is rolled back when that load fails and reset to 0 after a successful refresh. When
 * describing is enabled, each network result's start time becomes a header line naming the period.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 每日热门、每周热门、每月热门、每季热门、每年热门
 */
public class HotMicroblogListFragment extends BaseMicroblogListFragment {
    private static final String PARAM_HOT_TYPE = "hot_type";

    private int mHotType;
    /**
     * Zero-based page sent with each request.
     */
    private int mPage;
    private View mHeaderView;
    /**
     * Set once data has been requested or received, so setUserVisibleHint triggers at most one
     * lazy load.
     */
    private boolean mDataGot = false;

    /**
     * Built in onInitConfig from localized pattern strings; getTabDescribe needs them.
     */
    private SimpleDateFormat YEAR_MONTH_DATE;
    private SimpleDateFormat YEAR_MONTH;
    private static final String PARAM_TAB_DESCRIBE = "PARAM_TAB_DESCRIBE";
    private boolean mbShowDescribe = false;

    public HotMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static HotMicroblogListFragment getInstance(int hotType, long startTime, boolean bShowDescribe, String scopeType, String scopeId, String bizContextId) {
        HotMicroblogListFragment fragment = new HotMicroblogListFragment();
        Bundle bundle = new Bundle();
        ViewConfig viewConfig = ViewConfig.createHotWeiboConfig();
        // When the requested scopeId equals the non-empty scopeId of the scope that
        // getMySchoolScope picks from the square items, the view config gets component key A26.
        MicroblogScope microblogScope = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
        if (microblogScope != null && !TextUtils.isEmpty(microblogScope.scopeId) && microblogScope.scopeId.equals(scopeId)) {
            viewConfig.componentKey = "A26";
        }
        viewConfig.bizContextId = bizContextId;
        // The fragment param encodes the hot type as a scope branch; the raw type is also stored
        // separately for the describe header.
        bundle.putSerializable("ListFragmentParam", ListFragmentParam.createHotWeiboParam(viewConfig, hotType, scopeType, scopeId));
        bundle.putInt(PARAM_HOT_TYPE, hotType);
        bundle.putLong("PARAM_START_TIME", startTime);
        bundle.putBoolean(PARAM_TAB_DESCRIBE, bShowDescribe);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Updates the type and the base class's mStartTime without touching the arguments or the page.
     */
    public void setData(int hotType, long startTime) {
        this.mHotType = hotType;
        this.mStartTime = startTime;
    }

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mHotType = args.getInt(PARAM_HOT_TYPE);
            mbShowDescribe = args.getBoolean(PARAM_TAB_DESCRIBE);
            // Re-applies the current page, which is 0 on a new instance.
            setPageOffset(mPage);
        }
        YEAR_MONTH_DATE = new SimpleDateFormat(getString(R.string.weibo_hot_date_format));
        YEAR_MONTH = new SimpleDateFormat(getString(R.string.weibo_hot_month_date_format));
    }


    @Override
    public void onLoadMoreBegin() {
        super.onLoadMoreBegin();
        // Moves to the next page. onTaskFinish steps back if this load fails, for example 2 to 3
        // and back to 2.
        setPageOffset(++mPage);
    }

    @Override
    public void onSetTaskParam(ListTaskParam param) {
        // The hot type travels as an Integer in extObj, so ListTaskParam.getUid yields 0 for these
        // requests.
        param.extObj = mHotType;
        param.page = mPage;
    }

    @Override
    public void onNetMicroblogFinish(MicroblogInfoExtList items, boolean isPullRefresh) {
        long startTime = items.getStartTime();
        if (mbShowDescribe) {
            // Results with a start time of 0 or less leave the header as it was, or absent.
            if (startTime > 0) {
                // The header is inflated and added once, as a non-selectable row, on the first
                // result that needs it.
                if (mHeaderView == null) {
                    mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.weibo_hot_tab_header, null);
                    mListView.getRefreshableView().addHeaderView(mHeaderView, null, false);
                }
                String describe = getTabDescribe(mHotType, items.getStartTime());
                ((TextView) mHeaderView.findViewById(R.id.txt_tab_describe)).setText(describe);
            }
        }
    }

    private void setPageOffset(int pageOffset) {
        mPage = pageOffset;
    }

    @Override
    protected void onTaskFinish(boolean isPullRefresh, GetMicroblogListTask task) {
        super.onTaskFinish(isPullRefresh, task);

        boolean isGetSuc = task.isNetRequestSuccess();
        if (isPullRefresh) {
            if (isGetSuc) {
                // A successful refresh returns to page 0; a failed refresh keeps the current page.
                setPageOffset(0);
            }
        } else {
            if (!isGetSuc) {
                // A failed load more undoes the increment from onLoadMoreBegin, so the retry
                // fetches the same page.
                setPageOffset(--mPage);
            }
        }
        // Marks data as fetched whether or not the request succeeded, which blocks a second lazy
        // load.
        mDataGot = true;

    }

    @Override
    protected List<MicroblogInfoExt> getLocalMicroblogList() {
        return null; // 不用本地发送的
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Because createHotWeiboParam turns off automatic requests, the first visible moment after
        // the view exists triggers a refresh. Hints that arrive before the view exists do not
        // load.
        if (mViewCreated && isVisibleToUser && !mDataGot) {
            pullToRefresh(false);
            mDataGot = true;
        }
    }

    /**
     * Turns a period type and start time into the header text. Types follow createHotWeiboParam: 0
     * is the day and 1 the week containing startTime, shown from its first to last day. 2 is the
     * month, 3 the year plus quarter, and 5 the year. Any other value, such as 4, falls back to
     * the day text.
     */
    private String getTabDescribe(int hotType, long startTime) {
        Date curDate = new Date(startTime);
        String timeDescribe;
        switch (hotType) {
            case 0:
                String sdfDate = DateUtil.getDateString(curDate, YEAR_MONTH_DATE);
                timeDescribe = getString(R.string.weibo_hot_day_describe, sdfDate);
                break;
            case 1:
                String beginDay = DateUtil.getDateString(DateUtils.getWeekFirstDay(curDate), YEAR_MONTH_DATE);
                String endDay = DateUtil.getDateString(DateUtils.getWeekLastDay(curDate), YEAR_MONTH_DATE);
                timeDescribe = getString(R.string.weibo_hot_week_describe, beginDay, endDay);
                break;
            case 2:
                String dateMonth = DateUtil.getDateString(curDate, YEAR_MONTH);
                timeDescribe = getString(R.string.weibo_hot_month_describe, dateMonth);
                break;
            case 3:
                int year3 = DateUtils.getYear(startTime);
                int quarter = DateUtils.getQuarter(startTime);
                timeDescribe = getString(R.string.weibo_hot_quarter_describe, year3, quarter);
                break;
            case 5:
                int year = DateUtils.getYear(startTime);
                timeDescribe = getString(R.string.weibo_hot_year_describe, year);
                break;
            default:
                timeDescribe = getString(R.string.weibo_hot_day_describe, DateUtil.getDateString(curDate, YEAR_MONTH_DATE));
                break;
        }
        return timeDescribe;
    }

}
