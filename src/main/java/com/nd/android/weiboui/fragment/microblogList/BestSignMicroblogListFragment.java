/*
 * Shows a paged list of microblogs from which a user picks "best sign" entries for one period
 * type, then submits the choice. Request parameters come from the arguments Bundle that
 * getInstance builds: time range, scope, and a period_best value derived from mSignBestType. The
 * list pages by an item offset of 100 that is reset on pull refresh. After each successful fetch,
 * items whose bestPeriod map already holds the type's keys are pre-selected in the adapter, and
 * the host activity is told through OnEnableConfirm whether confirming is allowed. commitBestSign
 * checks the selection against min_count and max_count, asks for confirmation, and then commit
 * sends the ids on an IO thread and closes the activity with RESULT_OK on success.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.dao.microblog.bean.MicroblogBestSignIds;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.adapter.BestSignListAdapter;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.utils.BestSignUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.SocialCommonToastUtil;
import utils.SocialErrorMsgHelper;

/**
 * 签名微博列表fragment
 */
public class BestSignMicroblogListFragment extends BaseMicroblogListFragment {

    /**
     * Used as the request page size and as the offset step, so requests start at items 0, 100, 200
     * and so on.
     */
    private static final int PAGESIZE = 100;
    /**
     * Sent as taskParam.page, so it is an item offset rather than a page index. It only advances
     * in onTaskFinish after a processed fetch.
     */
    private int mOffset;
    /**
     * Written by getSetSign on each processed page. It becomes false when a non-empty page has no
     * pre-set items, and true when some are pre-set or when a pull refresh returns nothing.
     */
    public boolean hasFinish = true;
    private BestSignListAdapter mBestSignListAdapter;
    /**
     * Read from "sign_best_type" in onInitConfig. It selects the period_best value, the bestPeriod
     * keys checked, and which service call commit makes.
     */
    private int mSignBestType;

    public BestSignMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSetTaskParam(ListTaskParam taskParam) {
        // These keys must match the ones getInstance puts in the Bundle.
        Bundle b = getArguments();
        taskParam.extObj = GlobalSetting.getUid();
        taskParam.pageSize = PAGESIZE;
        taskParam.page = mOffset;
        taskParam.extendParam = new ArrayMap<>(5);
        taskParam.extendParam.put("start_time", b.getString("start_time"));
        taskParam.extendParam.put("end_time", b.getString("end_time"));
        // 发布范围字段,通过这里取出
        taskParam.extendParam.put("scope_type", b.getString("scope_type"));
        taskParam.extendParam.put("scope_id", b.getString("scope_id"));

        //优质签名接口的额外字段
        Map<String, String> params = new ArrayMap<>();
        // Only types 1, 2 and 3 yield a value; types 0, 10 and any other send an empty params map.
        // For example, type 2 sends period_best "1".
        String periodBest = getBestType(mSignBestType);
        if (!TextUtils.isEmpty(periodBest)) {
            params.put("period_best", periodBest);
        }
        taskParam.extendParam.put("params", params);
    }

    /**
     * Maps 1 to "0", 2 to "1" and 3 to "2". Every other value returns "", which onSetTaskParam
     * treats as no period_best.
     */
    public static String getBestType(int signBestType) {
        String periodBest = "";
        switch (signBestType) {
            case 1:
                periodBest = "0";
                break;
            case 2:
                periodBest = "1";
                break;
            case 3:
                periodBest = "2";
                break;
            default:
                break;
        }
        return periodBest;
    }

    /**
     * All settings go into the arguments Bundle so they survive fragment recreation. min_count and
     * max_count are read back in commitBestSign and getListAdapter.
     */
    public static BestSignMicroblogListFragment getInstance(String scopeType, String scopeId, String startTime,
                                                            String endTime, int maxCount, int minCount, int signBestType) {
        Bundle b = new Bundle();
        b.putSerializable("ListFragmentParam", ListFragmentParam.createBestSignParam(ViewConfig.createBestSignListConfig()));
        b.putString("scope_id", scopeId);
        b.putString("scope_type", scopeType);

        // 表示签名起始时间闭合区间范围
        b.putString("start_time", startTime);
        b.putString("end_time", endTime);

        // 可选择的最多与最少条数
        b.putInt("max_count", maxCount);
        b.putInt("min_count", minCount);

        // 签名类型
        b.putInt("sign_best_type", signBestType);

        BestSignMicroblogListFragment bestSignListFragment = new BestSignMicroblogListFragment();
        bestSignListFragment.setArguments(b);
        return bestSignListFragment;
    }

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, so a missing type behaves as type 0: key
        // "week" and no period_best.
        mSignBestType = getArguments().getInt("sign_best_type");
    }

    /**
     * 获取设置了优质签名的微博id列表
     * @param list  服务端返回的微博列表
     * @param keys  服务端规定的优质类型的key
     */
    @NonNull
    private List<String> getSetSign(boolean isPullRefresh, List<MicroblogInfoExt> list, String... keys) {
        // 查看已经设置哪些优质
        List<String> listStr = new ArrayList<>();
        // An item counts as already set only if every key has a non-null, non-empty value in its
        // bestPeriod map. For example, type 10 with keys {"week","month"} needs both; a null keys
        // array selects nothing.
        if (list != null && keys != null) {
            int l = list.size();
            for (int i = 0; i < l; i++) {
                MicroblogInfoExt infoExt = list.get(i);

                // 如果包含有优质类型的key，那么将这条微博加入到集合中
                boolean bIsSet = true;
                for (String key : keys) {
                    Object value = null;
                    if (infoExt.getBestPeriod() != null) {
                        value = infoExt.getBestPeriod().get(key);
                    }
                    // A non-null value that is not a String counts as set regardless of its
                    // content.
                    if (value == null || (value instanceof String && TextUtils.isEmpty((String) value))) {
                        bIsSet = false;
                        break;
                    }
                }
                if (bIsSet) {
                    listStr.add(infoExt.getId());
                }
            }
        }

        // 列表为空时处理
        if (list == null || list.isEmpty()) {
            if (isPullRefresh) {
                hasFinish = true;
            }
        } else if (listStr.isEmpty()) {
            hasFinish = false;
        } else {
            hasFinish = true;
        }

        return listStr;
    }

    @Override
    protected void onTaskFinish(boolean isPullRefresh, GetMicroblogListTask task) {
        super.onTaskFinish(isPullRefresh, task);
        // Processing happens only for a successful network result when the host activity
        // implements OnEnableConfirm. Otherwise neither the selection nor mOffset is updated.
        if (task.isNetRequestSuccess() && task.getNetMicroblogList() != null && getActivity() instanceof OnEnableConfirm) {
            int adapterSize = 0;
            // A zero size keeps confirm disabled even when canChange is true.
            if (mAdapter.getMicroblogData() != null) {
                adapterSize = mAdapter.getMicroblogData().size();
            }
            // Number of items in this page alone; zero ends paging below.
            int getSize = task.getNetMicroblogList().getItems().size();

            // Null for types outside 0–3 and 10, so nothing gets pre-selected.
            String[] keys = getKeys(mSignBestType);
            List<String> listStr = getSetSign(isPullRefresh, task.getNetMicroblogList().getItems(), keys);

            // 判断下一次时间是否符合区间
            long endTime = 0L;
            try {
                // A missing or non-numeric end_time makes parseLong throw NumberFormatException,
                // which leaves endTime at 0.
                endTime = Long.parseLong(getArguments().getString("end_time"));
            } catch (NumberFormatException e) {
            }
            // Asks BestSignUtils whether the end time following end_time is valid for this type.
            // The result gates both the confirm button and adapter changes.
            boolean canChange = BestSignUtils.isTimeValid(BestSignUtils.getNextEndTime(endTime, mSignBestType), mSignBestType);

            if (getActivity() instanceof OnEnableConfirm) {
                ((OnEnableConfirm) getActivity()).enableConfirm(canChange && adapterSize != 0);
            }
            mBestSignListAdapter.setCanChange(canChange);
            mBestSignListAdapter.setSelectedStringList(listStr, isPullRefresh);


            // Only an empty page stops paging; a short non-empty page still allows one more
            // request.
            mHasMoreMicroblog = (getSize != 0);
            mOffset += PAGESIZE;
        }
    }

    @Override
    protected void onPullRefreshBegin() {
        // Makes the refresh request start again from item 0.
        mOffset = 0;
    }

    /**
     * Maps a type to the bestPeriod keys that mark an item as already chosen: 10 gives week and
     * month, 0–3 give one key each, and anything else gives null.
     */
    public static String[] getKeys(int signBestType) {
        String[]  keys = null;
        switch (signBestType) {
            case 10:
                keys = new String[]{"week", "month"};
                break;
            case 0:
                keys = new String[]{"week"};
                break;
            case 1:
                keys = new String[]{"month"};
                break;
            case 2:
                keys = new String[]{"quarter"};
                break;
            case 3:
                keys = new String[]{"year"};
                break;
            default:
                break;
        }
        return keys;
    }

    @Override
    protected MicroblogListAdapter getListAdapter() {
        // Stored in a field because onTaskFinish, getSelectedCount and commit work on this same
        // adapter instance.
        mBestSignListAdapter = new BestSignListAdapter(mActivity, mListFragmentParam.viewConfig);
        mBestSignListAdapter.setMaxCount(getArguments().getInt("max_count"));
        return mBestSignListAdapter;
    }

    @Override
    protected List<MicroblogInfoExt> getLocalMicroblogList() {
        return null;
    }

    public int getSelectedCount() {
        // Returns 0 before getListAdapter has created the adapter.
        return mBestSignListAdapter != null ? mBestSignListAdapter.getSelectedStringList().size() : 0;
    }

    public void commitBestSign() {
        String tipRes;
        // Missing bounds read as 0. For example, with min 2, max 5 and 1 selected, the first
        // branch shows a tip built from 2 and 1.
        int minCount = getArguments().getInt("min_count");
        int selectedCount = getSelectedCount();
        int maxCount = getArguments().getInt("max_count");
        if (selectedCount < minCount) { // calculate by min
            // When exactly one must be chosen, a separate message formatted with minCount alone is
            // used.
            if (minCount == 1 && maxCount == 1) {
                tipRes = String.format(getString(R.string.weibo_please_choose_best_only_one), minCount);
            } else {
                tipRes = String.format(getString(R.string.weibo_please_choose_best_more_than_one), minCount,
                        selectedCount);
            }
            SocialCommonToastUtil.display(getActivity(), tipRes);
        } else if (selectedCount > maxCount) {
            SocialCommonToastUtil.display(getActivity(), String.format(getActivity().getString(R.string.weibo_please_choose_best_beyond_max),
                    maxCount, selectedCount));
        } else {
            // Nothing is sent unless the user presses the positive button, which dismisses the
            // dialog and calls commit.
            new MaterialDialog.Builder(getActivity())
                    .content(String.format(getString(R.string.weibo_choose_multil_best_tip), selectedCount))
                    .negativeText(R.string.weibo_cancel)
                    .positiveText(R.string.weibo_confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            materialDialog.dismiss();
                            commit();
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Shows a progress dialog, runs the service call on the IO scheduler, and handles the result
     * on the main thread, dismissing the dialog in both outcomes.
     */
    public void commit() {
        final ProgressDialog dialog = WeiboUtil.getProgressDialog(getActivity());
        dialog.show();
        Single.create(new Single.OnSubscribe<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(SingleSubscriber<? super Object> singleSubscriber) {
                try {
                    // Types 0–3 send a MicroblogBestSignIds with period set to the type; type 10
                    // sends the bare id list. Any other type emits neither success nor error.
                    switch (mSignBestType) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            MicroblogBestSignIds mirBestIds = new MicroblogBestSignIds();
                            mirBestIds.setPeriod(mSignBestType);
                            mirBestIds.setObjectIds(mBestSignListAdapter.getSelectedStringList());
                            singleSubscriber.onSuccess(MicroblogServiceFactory.INSTANCE.getMicroblogService()
                                    .setBestMicroblog(mirBestIds));
                            break;
                        case 10:
                            singleSubscriber.onSuccess(MicroblogServiceFactory.INSTANCE.getMicroblogService()
                                    .setBestMicroblog(mBestSignListAdapter.getSelectedStringList()));
                            break;
                        default:
                            break;
                    }
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(Object value) {
                        dialog.dismiss();
                        SocialCommonToastUtil.display(getActivity(), R.string.weibo_choose_best_success);
                        // RESULT_OK lets the activity that started this one see that the selection
                        // was saved.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable error) {
                        dialog.dismiss();
                        // Errors other than DaoException only dismiss the dialog, with no message.
                        if (error instanceof DaoException) {
                            SocialErrorMsgHelper.toastDaoErrorMsg(getActivity(), (DaoException) error);
                        }
                    }
                });
    }

    /**
     * Implemented by the host activity to switch its confirm control on or off after each fetch.
     */
    public interface OnEnableConfirm {
        void enableConfirm(boolean enable);
    }
}
