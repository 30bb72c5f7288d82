/*
 * Full-screen dialog for the teacher's live broadcast. It shows the local camera preview, a
 * header, a people count, a bottom menu bar and two bullet-comment views, and passes user actions
 * to a TeacherLiveVideoPresenter. The live manager must be set through initFragment before the
 * view is created, because initViews gives it the video view and reads chat data and the current
 * camera, mic, danmu, beauty and publish states from it. Taps on the root view toggle the
 * toolbars, and showing them starts a countdown that hides them again. The presenter reports state
 * changes through the contract callbacks, and each callback rebuilds one menu item or updates one
 * view.
 */
package com.nd.ele.android.live.teacher.live.video.full;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gensee.routine.IDCInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.view.beauty.GSLocalVideoView;
import com.nd.android.sdp.common.photopicker.widget.SpacesItemDecoration;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.danmuku.DanmuContainerView;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.model.EleLiveMenuItem;
import com.nd.ele.android.live.teacher.adapter.BottomBarMenuAdapter;
import com.nd.ele.android.live.teacher.adapter.DanmuAdapter;
import com.nd.ele.android.live.teacher.adapter.DanmuRvAdapter;
import com.nd.ele.android.live.teacher.live.GenseeTeacherLiveManager;
import com.nd.ele.android.live.teacher.live.video.TeacherLiveVideoContract;
import com.nd.ele.android.live.teacher.live.video.TeacherLiveVideoPresenter;
import com.nd.ele.android.live.util.MixedUtils;
import com.nd.ele.android.live.util.TimeUtils;
import com.nd.ele.android.live.view.base.BaseLiveFullScreenDialogFragment;
import com.nd.ele.android.live.view.widget.NetworkChooser;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 教师端全屏 Fragment
 */
public class TeacherLiveVideoFullScreenFragment extends BaseLiveFullScreenDialogFragment
        implements TeacherLiveVideoContract.View, View.OnClickListener, BottomBarMenuAdapter.IOnItemClickListener {

    /**
     * Simple class name, usable as a fragment tag or log tag by callers.
     */
    public static final String TAG = TeacherLiveVideoFullScreenFragment.class.getSimpleName();

    /**
     * Header title, annotated for restore under the key "title". A null or empty value shows as a
     * blank title.
     */
    @Restore("title")
    private String mTitle;
    /**
     * Whether the header, people count and bottom bar are shown. Both the tap handler and the
     * auto-hide timer flip it, so it has to stay in step with setToolbarVisibility.
     */
    private boolean mIsToolbarShow = true;
    private GestureDetector mGestureDetector;
    private RelativeLayout mRlHeader;
    private RelativeLayout mRlBottomBar;
    private GSLocalVideoView mLocalVideoView;
    private ImageView mIvClose;
    private ImageView mIvSwitchCamera;
    private FrameLayout mFlContainer;
    private GenseeTeacherLiveManager mGenseeTeacherLiveManager;
    private TeacherLiveVideoPresenter mPresenter;
    private LinearLayout mLlPlayBtn;
    private TextView mTvRunHint;
    private TextView mTvTime;
    private LinearLayout mLlPeople;
    private TextView mTvPeople;
    private RecyclerView mRvMenu;
    private RecyclerView mRvDanmu;
    private BottomBarMenuAdapter mMenuAdapter;
    private DanmuRvAdapter mDanmuAdapter;
    private LinearLayoutManager mDanmuLayoutManager;
    private NetworkChooser mNetworkChooser;
    /**
     * Ticks left before the toolbars hide. It is reset to 3 each time a new countdown starts.
     */
    private int mAutoHideToolbarTime;
    /**
     * The running countdown. It is null or unsubscribed when no countdown is active.
     */
    private Subscription mAutoHideToolbarSubscription;
    private TextView mTvTitle;
    private ImageView mIvVideoLoading;
    private IDialogDismissListener mListener;
    private DanmuContainerView mDcvDanmu;
    /**
     * Set to true on every configuration change.
     */
    private boolean mNeedInitContainerSize = true;

    public TeacherLiveVideoFullScreenFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_fragment_video_full_screen;
    }

    /**
     * 初始化 Fragment
     *
     * @param genseeTeacherLiveManager 直播管理类
     */
    public void initFragment(GenseeTeacherLiveManager genseeTeacherLiveManager) {
        mGenseeTeacherLiveManager = genseeTeacherLiveManager;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must exist before initEvents attaches listeners to them, and before
        // setToolbarVisibility changes their visibility.
        initViews();
        initEvents();
        // The flag starts as true, so the toolbars show at first and the auto-hide countdown
        // starts right away.
        setToolbarVisibility(mIsToolbarShow);

        initPresenter();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Lets the screen rotate with the sensor while full screen, and onDestroy puts back
            // portrait. Each rotation reaches onConfigurationChanged.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    private void initPresenter() {
        // The presenter gets this fragment as its view and the same manager that initViews already
        // gave the video view to.
        mPresenter = new TeacherLiveVideoPresenter(getActivity(), this, mGenseeTeacherLiveManager);
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown as well as the presenter, so no tick can touch the toolbars after
        // the fragment is destroyed.
        mPresenter.stop();
        stopAutoHideToolbar();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Locks the host activity back to portrait when full screen closes.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initViews() {
        mRlHeader = (RelativeLayout) mRootView.findViewById(R.id.rl_header);
        mRlBottomBar = (RelativeLayout) mRootView.findViewById(R.id.rl_bottom_bar);
        mLocalVideoView = (GSLocalVideoView) mRootView.findViewById(R.id.vv_video);
        // The same value that onConfigurationChanged gives the manager for portrait, matching the
        // portrait danmu layout set below.
        mLocalVideoView.setOrientation(10);
        // Gives the manager the preview view to draw the local camera into.
        mGenseeTeacherLiveManager.setGsLocalVideoView(mLocalVideoView);

        mIvClose = (ImageView) mRootView.findViewById(R.id.iv_close);
        mIvSwitchCamera = (ImageView) mRootView.findViewById(R.id.iv_switch_camera);
        mLlPlayBtn = (LinearLayout) mRootView.findViewById(R.id.ll_play_btn);
        mTvRunHint = (TextView) mRootView.findViewById(R.id.tv_run_hint);
        mTvTime = (TextView) mRootView.findViewById(R.id.tv_time);
        mLlPeople = (LinearLayout) mRootView.findViewById(R.id.ll_people);
        mTvPeople = (TextView) mRootView.findViewById(R.id.tv_people);

        mRvMenu = (RecyclerView) mRootView.findViewById(R.id.rv_menu);
        // Reverse layout places the first menu item at the trailing end of the bar.
        mRvMenu.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
        // The menu is built once from the manager's current states. Later changes swap single
        // items through refreshItem.
        mMenuAdapter = new BottomBarMenuAdapter(getAllMenuItems());
        mRvMenu.setAdapter(mMenuAdapter);
        mMenuAdapter.setOnItemClickListener(this);

        mRvDanmu = (RecyclerView) mRootView.findViewById(R.id.rv_danmu);
        // Reverse layout draws item 0 at the bottom, so scrolling to position 0 shows that end of
        // the list.
        mDanmuLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        mRvDanmu.setLayoutManager(mDanmuLayoutManager);
        // The danmu list is backed by the manager's chat data.
        mDanmuAdapter = new DanmuRvAdapter(mGenseeTeacherLiveManager.getChatData());
        mRvDanmu.setAdapter(mDanmuAdapter);
        mRvDanmu.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.ele_live_rv_danmu_item_space)));
        // Always sized for portrait at first, even if the screen is already landscape.
        resizeDanmu(Configuration.ORIENTATION_PORTRAIT);

        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mTvTitle.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);

        mIvVideoLoading = (ImageView) mRootView.findViewById(R.id.iv_loading);
        mDcvDanmu = (DanmuContainerView) mRootView.findViewById(R.id.dcv_danmu);
        // A second danmu view with its own adapter, scrolling comments across the full area at
        // normal speed.
        mDcvDanmu.setAdapter(new DanmuAdapter(getActivity()));
        mDcvDanmu.setSpeed(DanmuContainerView.NORMAL_SPEED);
        mDcvDanmu.setGravity(DanmuContainerView.GRAVITY_FULL);

        mFlContainer = (FrameLayout) mRootView.findViewById(R.id.fl_container);
    }

    private void initEvents() {
        // Only single taps matter here. The other callbacks are empty or just consume the event.
        mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.OnGestureListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the detector receiving the rest of the gesture,
                // which onSingleTapUp needs in order to fire.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Each tap flips the toolbars. Showing them starts the countdown, and hiding them
                // cancels it.
                mIsToolbarShow = !mIsToolbarShow;
                setToolbarVisibility(mIsToolbarShow);

                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return true;
            }
        });

        mRootView.setOnTouchListener(new View.OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on bare root-view areas go to the detector, which turns a tap into a
                // toolbar toggle.
                return mGestureDetector.onTouchEvent(event);
            }
        });
        mIvClose.setOnClickListener(this);
        mIvSwitchCamera.setOnClickListener(this);
        mLlPlayBtn.setOnClickListener(this);
    }


    @Override
    public void showMessage(int resId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            showMessage(activity.getResources().getString(resId));
        }
    }

    @Override
    public void showMessage(String msg) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRoomPublishStateChanged(State state) {
        // Keeps the centre play button and the bottom-bar publish icon in step for the same state.
        showPlayBtnView(state);
        mMenuAdapter.refreshItem(getRoomPublishItem(state));
    }

    private void showPlayBtnView(State state) {
        // Running hides the button. Paused shows it with the resume text, and any other state
        // shows it with the start text. Tapping it calls startLive.
        if (mLlPlayBtn != null) {
            int stateValue = state.getValue();
            if (stateValue == State.S_RUNNING.getValue()) {
                mLlPlayBtn.setVisibility(View.GONE);
            } else if (stateValue == State.S_PAUSED.getValue()) {
                mLlPlayBtn.setVisibility(View.VISIBLE);
                mTvRunHint.setText(R.string.ele_live_room_publish_resume);
            } else {
                mLlPlayBtn.setVisibility(View.VISIBLE);
                mTvRunHint.setText(R.string.ele_live_room_publish_start);
            }
        }
    }

    @Override
    public void onBeautyStateChanged(boolean isBeautyEnabled) {
        mMenuAdapter.refreshItem(getBeautyItem(isBeautyEnabled));
    }

    @Override
    public void onCameraStateChanged(boolean isCameraOpened) {
        mMenuAdapter.refreshItem(getCameraItem(isCameraOpened));
    }

    @Override
    public void onMicStateChanged(boolean isMicOpened) {
        mMenuAdapter.refreshItem(getMicItem(isMicOpened));
    }

    @Override
    public void showDanmu(AbsChatMessage message) {
        // Adds the message to the list and jumps to position 0, so it moves into view at the
        // bottom.
        if (mDanmuAdapter != null) {
            mDanmuAdapter.addData(message);
            mDanmuLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void showMoreMenuMini(State roomPublishState, boolean isBeautyMode) {

    }

    @Override
    public void showNetworkChooser(IDCInfo[] idcList, String curIdcId) {
        // Portrait builds the chooser with false as its last argument, and landscape builds it
        // with true.
        int configOrientation = getResources().getConfiguration().orientation;
        if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mNetworkChooser = new NetworkChooser(getActivity(), idcList, curIdcId, false);
        } else {
            mNetworkChooser = new NetworkChooser(getActivity(), idcList, curIdcId, true);
        }
        mNetworkChooser.show(mRootView);
        // The listener is set after show. The chosen IDC id goes straight to the presenter.
        mNetworkChooser.setItemClickListener(new NetworkChooser.IItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(String id) {
                mPresenter.setCurIDC(id);
            }
        });
    }

    @Override
    public void showTimeCount(long time) {
        // The time is in milliseconds and TimeUtils formats it for display.
        mTvTime.setText(TimeUtils.millisToString(time));
    }

    @Override
    public void setToolbarVisibility(boolean isShow) {
        if (isShow) {
            mRlHeader.setVisibility(View.VISIBLE);
            mLlPeople.setVisibility(View.VISIBLE);
            mRlBottomBar.setVisibility(View.VISIBLE);
            startAutoHideToolbar();
        } else {
            mRlHeader.setVisibility(View.GONE);
            mLlPeople.setVisibility(View.GONE);
            mRlBottomBar.setVisibility(View.GONE);
            stopAutoHideToolbar();
        }
    }

    private void startAutoHideToolbar() {
        // A new countdown starts only when none is active. Showing the toolbars while a countdown
        // runs does not restart it.
        if (mAutoHideToolbarSubscription == null || mAutoHideToolbarSubscription.isUnsubscribed()) {
            // Ticks come every second. With the counter at 3, the value goes 2, 1, 0, so the
            // toolbars hide on the third tick, about three seconds after start.
            mAutoHideToolbarTime = 3;
            mAutoHideToolbarSubscription = Observable
                    .interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Long aLong) {
                            mAutoHideToolbarTime--;
                            if (mAutoHideToolbarTime <= 0) {
                                // The flag is cleared too, so the next tap shows the toolbars
                                // again instead of hiding views that are already gone.
                                mIsToolbarShow = false;
                                setToolbarVisibility(false);
                                // Also clears the field to null, so a later start makes a fresh
                                // countdown.
                                stopAutoHideToolbar();
                            }
                        }
                    });
        }
    }

    private void stopAutoHideToolbar() {
        // Does nothing when no countdown is active, so it is fine to call it more than once.
        if (mAutoHideToolbarSubscription != null && !mAutoHideToolbarSubscription.isUnsubscribed()) {
            mAutoHideToolbarSubscription.unsubscribe();
            mAutoHideToolbarSubscription = null;
        }
    }

    @Override
    public void refreshDanmuStatus(boolean isDanmuEnabled) {
        // Updates the danmu icon and the list's visibility together.
        mMenuAdapter.refreshItem(getDanmuItem(isDanmuEnabled));
        if (isDanmuEnabled) {
            if (mRvDanmu != null){
                mRvDanmu.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRvDanmu != null) {
                // INVISIBLE keeps the list's space in the layout while it is hidden.
                mRvDanmu.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showFullScreenFragment(GenseeTeacherLiveManager manager) {
    }

    @Override
    public void showAllUsers(List<UserInfo> users) {
        // A null list counts as zero users.
        int peopleCount = 0;
        if (users != null) {
            peopleCount = users.size();
        }
        // 人数不计自己
        peopleCount = Math.max(0, peopleCount - 1);
        mTvPeople.setText(getResources().getString(R.string.ele_live_live_all_user, peopleCount));
    }

    @Override
    public void setVideoLoadingViewVisiblity(boolean isShow) {
        if (mIvVideoLoading != null) {
            // Hidden means GONE, so the icon takes no layout space.
            mIvVideoLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setIDialogDismissListener(IDialogDismissListener listener) {
        mListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told after the base dismissal runs. This covers the close icon and any
        // other way the dialog is dismissed.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_close) {
            // Dismissing runs onDismiss, which notifies the listener.
            dismiss();
        } else if (vId == R.id.iv_switch_camera) {
            mPresenter.switchCamera();
        } else if (vId == R.id.ll_play_btn) {
            mPresenter.startLive();
        }
    }

    private List<EleLiveMenuItem> getAllMenuItems() {
        // Order in the list: camera, mic, danmu, beauty, network, publish. Each icon except
        // network reflects the manager's state right now.
        List<EleLiveMenuItem> menuItems = new ArrayList<>();
        menuItems.add(getCameraItem(mGenseeTeacherLiveManager.isCameraOpen()));
        menuItems.add(getMicItem(mGenseeTeacherLiveManager.isMicOpen()));
        menuItems.add(getDanmuItem(mGenseeTeacherLiveManager.isDanmuEnabled()));
        menuItems.add(getBeautyItem(mGenseeTeacherLiveManager.isBeautyEnabled()));
        // The network item has a fixed icon because it opens a chooser rather than toggling a
        // state.
        menuItems.add(new EleLiveMenuItem(R.drawable.ele_live_ic_choose_network_white, 0, R.id.ele_live_menu_choose_network));
        menuItems.add(getRoomPublishItem(mGenseeTeacherLiveManager.getRoomPublishState()));
        return menuItems;
    }

    private EleLiveMenuItem getRoomPublishItem(State roomPublishState) {
        // Running shows the pause icon. Paused and every other state show the run icon.
        int roomPublishDrawId;
        byte stateValue = roomPublishState.getValue();
        if (stateValue == State.S_RUNNING.getValue()) {
            roomPublishDrawId = R.drawable.ele_live_ic_room_publish_pause_white;
        } else if (stateValue == State.S_PAUSED.getValue()) {
            roomPublishDrawId = R.drawable.ele_live_ic_room_publish_run_white;
        } else {
            roomPublishDrawId = R.drawable.ele_live_ic_room_publish_run_white;
        }
        // Each builder returns a fresh item with the same menu id, which the click handler uses to
        // tell the items apart.
        return new EleLiveMenuItem(roomPublishDrawId, 0, R.id.ele_live_menu_room_publish);
    }

    private EleLiveMenuItem getBeautyItem(boolean isBeautyEnabled) {
        int beautyDrawId;
        if (isBeautyEnabled) {
            beautyDrawId = R.drawable.ele_live_ic_beauty_enable_white;
        } else {
            beautyDrawId = R.drawable.ele_live_ic_beauty_disable_white;
        }
        return new EleLiveMenuItem(beautyDrawId, 0, R.id.ele_live_menu_beauty);
    }

    private EleLiveMenuItem getDanmuItem(boolean isDanmuEnabled) {
        int danmuDrawId;
        if (isDanmuEnabled) {
            danmuDrawId = R.drawable.ele_live_ic_danmu_enabled;
        } else {
            danmuDrawId = R.drawable.ele_live_ic_danmu_disabled;
        }
        return new EleLiveMenuItem(danmuDrawId, 0, R.id.ele_live_menu_danmu);
    }

    private EleLiveMenuItem getMicItem(boolean isMicEnabled) {
        int micDrawId;
        if (isMicEnabled) {
            micDrawId = R.drawable.ele_live_ic_mic_enabled;
        } else {
            micDrawId = R.drawable.ele_live_ic_mic_disabled;
        }
        return new EleLiveMenuItem(micDrawId, 0, R.id.ele_live_mic);
    }

    private EleLiveMenuItem getCameraItem(boolean isCameraOpen) {
        int cameraDrawId;
        if (isCameraOpen) {
            cameraDrawId = R.drawable.ele_live_ic_video_enabled;
        } else {
            cameraDrawId = R.drawable.ele_live_ic_video_disabled;
        }
        return new EleLiveMenuItem(cameraDrawId, 0, R.id.ele_live_camera);
    }

    /**
     * Portrait uses a fixed width and half the screen height, so a 1920 px tall screen gives a 960
     * px tall list. Landscape uses another fixed width and fills the parent's height.
     */
    private void resizeDanmu(int orientation) {
        if (mRvDanmu != null) {
            ViewGroup.LayoutParams layoutParams = mRvDanmu.getLayoutParams();
            if (layoutParams != null) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.ele_live_rv_danmu_portrait_width);
                    layoutParams.height = MixedUtils.getScreenHeight(getActivity()) / 2;
                } else {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.ele_live_rv_danmu_landscape_width);
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            mRvDanmu.setLayoutParams(layoutParams);
        }

        // 重置弹幕大小后，重新定位到最新一条弹幕
        mRvDanmu.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (mDanmuLayoutManager != null) {
                    mDanmuLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });
    }

    @Override
    public void onItemClick(int drawableResId) {
        if (drawableResId == R.id.ele_live_menu_room_publish) {
            mPresenter.onRoomPublishBtnClick();
        } else if (drawableResId == R.id.ele_live_menu_choose_network) {
            mPresenter.onChooseNetworkBtnClick();
        } else if (drawableResId == R.id.ele_live_menu_beauty) {
            mPresenter.onBeautySwitchBtnClick();
        } else if (drawableResId == R.id.ele_live_menu_danmu) {
            mPresenter.onDanmuBtnClick();
        } else if (drawableResId == R.id.ele_live_mic) {
            mPresenter.onMicBtnClick();
        } else if (drawableResId == R.id.ele_live_camera) {
            mPresenter.onCameraBtnClick();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 摄像头显示方向
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mGenseeTeacherLiveManager.setVideoOrientation(10);
        } else {
            mGenseeTeacherLiveManager.setVideoOrientation(13);
        }
        mNeedInitContainerSize = true;
        // Any open network chooser is closed, because it was built for the old orientation.
        if (mNetworkChooser != null) {
            mNetworkChooser.dismiss();
        }
        // Resizes the danmu list for the new orientation and scrolls it back to position 0.
        resizeDanmu(newConfig.orientation);
    }

    /**
     * Callback run by onDismiss, set through setIDialogDismissListener, so the host learns when
     * full screen closes.
     */
    public interface IDialogDismissListener {
        void onDismiss();
    }
}
