/*
 * Extends the microblog list adapter with selection of microblogs by id, capped at mMaxCount.
 * Microblog views call back through MicroblogView.OnClickSelect: clickSelect on taps, isSelectedId
 * to draw their state, and selectedView or unSelectedView to report it. The adapter keeps two
 * lists, selected ids and the views shown as selected. With a maximum of 1 it acts as a single
 * choice that unselects the old views when another id is picked; otherwise it toggles ids and
 * shows a toast when the cap is reached.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import utils.SocialCommonToastUtil;

/**
 * 打卡精彩合集
 */
public class BestSignListAdapter extends MicroblogListAdapter implements MicroblogView.OnClickSelect {

    /**
     * 选择的微博
     */
    private List<String> mSelectedStringList = new ArrayList<>();

    private boolean mCanChange = true;

    /**
     * Views currently drawn as selected, used to call setUnSelected on them when the single choice
     * moves to another id.
     */
    private List<MicroblogView> mSelectedViewList = new ArrayList<>();


    /**
     * 最大选择个数
     */
    private int mMaxCount;

    public BestSignListAdapter(Activity context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clickSelect(String microblogId, MicroblogView microblogView) {
        // Single choice: tapping the chosen id again clears it; tapping another replaces the old
        // id and unselects the old views.
        if (mMaxCount == 1) {
            if (mSelectedStringList.isEmpty()) {
                mSelectedStringList.add(microblogId);
                mSelectedViewList.add(microblogView);
            } else {
                if (mSelectedStringList.contains(microblogId)) {
                    //取消
                    mSelectedStringList.remove(microblogId);
                    mSelectedViewList.remove(microblogView);
                } else {
                    mSelectedStringList.clear();
                    mSelectedStringList.add(microblogId);
                    // Must run before mSelectedViewList.clear(), or the previous views would never
                    // be told to unselect.
                    setSyncLogShowStatus();
                    mSelectedViewList.clear();
                    mSelectedViewList.add(microblogView);

                }
            }
        } else {
            // Multi-select updates only the id list; the view list follows through selectedView
            // and unSelectedView.
            if (mSelectedStringList.contains(microblogId)) {
                //移除
                mSelectedStringList.remove(microblogId);
            } else {
                // With mMaxCount 3 and three ids chosen, a fourth tap shows the toast and changes
                // nothing; with mMaxCount left at 0, every new id meets this branch.
                if (mSelectedStringList.size() == mMaxCount) {
                    // The format string receives mMaxCount for both of its arguments.
                    SocialCommonToastUtil.display(mActivity, String.format(mActivity.getString(R.string.weibo_please_choose_best_beyond_max), mMaxCount, mMaxCount));
                } else {
                    mSelectedStringList.add(microblogId);
                }
            }
        }

    }

    @Override
    public boolean isSelectedId(String microblogId) {
        return mSelectedStringList.contains(microblogId);
    }

    @Override
    public void selectedView(MicroblogView microblogView) {
        // Guards against adding the same view twice when it reports its state more than once.
        if (!mSelectedViewList.contains(microblogView)) {
            mSelectedViewList.add(microblogView);
        }

    }

    @Override
    public void unSelectedView(MicroblogView microblogView) {
        mSelectedViewList.remove(microblogView);
    }

    private void setSyncLogShowStatus() {
        for (MicroblogView v : mSelectedViewList) {
            v.setUnSelected();
        }
    }

    @Override
    public boolean canChange() {
        return mCanChange;
    }

    public void setCanChange(boolean canChange) {
        this.mCanChange = canChange;
    }

    public void setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
    }

    /**
     * Returns the live internal list, so changes by the caller alter the selection directly.
     */
    @NonNull
    public List<String> getSelectedStringList() {
        return mSelectedStringList;
    }

    /**
     * 设置设置选择中数据
     *
     * @param selectedStringList selectedStringList
     * @param clear              是否先清除原有数据
     */
    public void setSelectedStringList(List<String> selectedStringList, boolean clear) {
        // Without clear the ids are appended, and an id already present is added again.
        if (clear) {
            mSelectedStringList.clear();
        }
        if (selectedStringList != null) {
            this.mSelectedStringList.addAll(selectedStringList);
        }
    }
}
