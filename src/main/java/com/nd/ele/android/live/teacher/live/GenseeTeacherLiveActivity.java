/*
 * Runs the teacher's screen for a live room. launch packs the room parameters into intent extras,
 * which are restored into the @Restore fields by key. afterCreate builds the views and then a
 * presenter, which gets a RoomConfig built from those fields. The presenter drives the screen
 * through the View callbacks: loading, content and failure states, toasts and finishing. Once the
 * room is joined, afterJoinRoom fills the two-page pager and the mini video container, and both
 * use the same live manager. Back presses and the close dialog go through the presenter, and
 * onDestroy stops it.
 */
package com.nd.ele.android.live.teacher.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.model.Quality;
import com.nd.ele.android.live.model.Ratio;
import com.nd.ele.android.live.model.RoomConfig;
import com.nd.ele.android.live.teacher.live.video.mini.GenseeTeacherLiveVideoMiniScreenFragment;
import com.nd.ele.android.live.view.base.BaseLiveActivity;
import com.nd.ele.android.live.view.dialog.CloseLiveDialog;
import com.nd.ele.android.live.view.widget.CustomViewPager;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.ele.common.widget.util.ShowFragmentUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

public class GenseeTeacherLiveActivity extends BaseLiveActivity implements GenseeTeacherLiveContract.View,
        RetryListener {

    @Restore("domain")
    private String mDomain;

    @Restore("room_number")
    private String mRoomNumber;

    @Restore("room_id")
    private String mRoomId;

    @Restore("room_join_pwd")
    private String mRoomPwd;

    @Restore("nick_name")
    private String mNickName;

    @Restore("title")
    private String mTitle;

    @Restore("provider_code")
    private String mProviderCode;

    @Restore("record")
    private boolean mIsRecord;

    @Restore("quality")
    private Quality mQuality;

    /**
     * The ratio is not an extra, so every room opened here is configured as 4:3 through
     * RoomConfig.
     */
    private Ratio mRatio = Ratio.RATIO_4_3;

    private GenseeTeacherLiveContract.Presenter mPresenter;
    private StateViewManager mStateViewManager;
    private FrameLayout mFlVideoMiniContainer;
    private TabLayout mTlTab;
    private CustomViewPager mVpPager;
    private GenseeTeacherLiveVideoMiniScreenFragment mMiniScreenFragment;

    public static void launch(Context context, String domain, String roomNumber, String roomId, String pwd,
                              String nickName, String title, boolean isRecord, Quality quality, String providerCode) {
        Intent intent = new Intent(context, GenseeTeacherLiveActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("domain", domain);
        bundle.putSerializable("room_number", roomNumber);
        bundle.putString("room_id", roomId);
        bundle.putSerializable("room_join_pwd", pwd);
        bundle.putSerializable("nick_name", nickName);
        bundle.putSerializable("record", isRecord);
        bundle.putSerializable("quality", quality);
        bundle.putString("title", title);
        bundle.putString("provider_code", providerCode);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_activity_teacher_live;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The views must exist before the presenter, because the presenter's start calls
        // showLoading, which uses mStateViewManager; swapping the two calls would hit a null
        // manager.
        super.afterCreate(savedInstanceState);
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        RoomConfig roomConfig = new RoomConfig(mDomain, mRoomNumber, mRoomId, mRoomPwd, mNickName, "",
                mIsRecord, mRatio, mQuality, mProviderCode);
        // The activity is passed twice, once as the Activity context the presenter uses for
        // strings and the UI thread, and once as its View.
        mPresenter = new GenseeTeacherLivePresenter(this, this, getDataLayer(), roomConfig, mRxPageDelegate);
        mPresenter.start();
    }

    private void initViews() {
        // Registering this activity as the retry listener makes the failure state call onRetry,
        // which restarts the presenter.
        mStateViewManager = StateViewManager.with(this)
                .loading(R.layout.ele_live_join_room_loading)
                .retry(this)
                .build();

        mFlVideoMiniContainer = (FrameLayout) findViewFromId(R.id.fl_video_mini_container);
        mTlTab = (TabLayout) findViewFromId(R.id.tl_tab);
        mVpPager = (CustomViewPager) findViewFromId(R.id.vp_pager);

        // The tabs take their titles from the pager's adapter, which is only set in afterJoinRoom,
        // so the tabs stay empty until the room is joined.
        mTlTab.setupWithViewPager(mVpPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop unregisters the presenter's callbacks from the live manager and leaves the room.
        if (mPresenter != null) {
            mPresenter.stop();
        }
    }

    @Override
    public void showCloseLiveWarningDialog(final int count, final long time) {
        ShowFragmentUtil.safeShowDialogFragment(getSupportFragmentManager(), new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {

            @Override
            public DialogFragment build() {
                final CloseLiveDialog closeLiveDialog = CloseLiveDialog.newInstance(count, time);

                closeLiveDialog.setOnClickListener(new CloseLiveDialog.IClickListener() {

                    @Override
                    public void onReject() {
                        closeLiveDialog.dismiss();
                    }

                    @Override
                    public void onAccept() {
                        if (mPresenter != null) {
                            mPresenter.stop();
                        }
                    }
                });

                return closeLiveDialog;
            }
        }, CloseLiveDialog.TAG);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly; the presenter
        // either shows the warning dialog or calls finishView.
        mPresenter.onBackPressed();
    }

    @Override
    public void showMessage(@StringRes int msgId) {
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void showLoading() {
        mStateViewManager.showLoading();
    }

    @Override
    public void showContent() {
        mStateViewManager.showContent();
    }

    @Override
    public void showLoadFail() {
        mStateViewManager.showLoadFail();
    }

    @Override
    public void afterJoinRoom(GenseeTeacherLiveManager genseeTeacherLiveManager) {
        GenseeTeacherLiveAdapter genseeTeacherLiveAdapter = new GenseeTeacherLiveAdapter(this, getSupportFragmentManager(), genseeTeacherLiveManager);
        mVpPager.setAdapter(genseeTeacherLiveAdapter);

        // On the first join the container has no child, so the mini video fragment is created. If
        // the container already holds a view, as on a later rejoin, that fragment is kept and only
        // the camera and mic are opened again.
        if (mFlVideoMiniContainer.getChildCount() == 0) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            mMiniScreenFragment = new GenseeTeacherLiveVideoMiniScreenFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", mTitle);
            mMiniScreenFragment.setArguments(bundle);
            // The manager is handed over directly and the title through arguments, before the
            // transaction is committed.
            mMiniScreenFragment.initFragment(genseeTeacherLiveManager);
            fragmentTransaction.replace(R.id.fl_video_mini_container, mMiniScreenFragment);
            fragmentTransaction.commit();
        } else {
            genseeTeacherLiveManager.videoOpenCamera();
            genseeTeacherLiveManager.audioOpenMic();
        }
    }

    /**
     * While the annotation tool is shown the pager cannot be swiped, and swiping comes back when
     * it hides. The null check covers an event that arrives before initViews.
     */
    @ReceiveEvents(name = "ele_live_anno_tool_show")
    private void onAnnoToolShow(boolean isShow) {
        if (mVpPager != null) {
            mVpPager.setIsCanScroll(!isShow);
        }
    }

    /**
     * Restarts the presenter, which shows loading again and reuses a cached k value if one exists.
     */
    @Override
    public void onRetry() {
        mPresenter.start();
    }
}
