/*
 * Runs the teacher's live video in a small window: it finds the views, sends each button press and
 * a tap gesture to a TeacherLiveVideoPresenter, and updates the views when the presenter reports
 * changes to publishing, beauty, camera, mic, danmu, timer and loading state. afterCreate runs
 * initViews, initEvents, the first setToolbarVisibility call and initPresenter in that order.
 * initFragment must run before afterCreate, because binding the local video view and building the
 * presenter both use the stored GenseeTeacherLiveManager. mIsToolbarShow is shared by the tap
 * handler and the auto-hide timer. The options popup is built once and then updated in place.
 */
package com.nd.ele.android.live.teacher.live.video.mini;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gensee.routine.IDCInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.view.beauty.GSLocalVideoView;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.danmuku.DanmuContainerView;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.model.DanmuEntity;
import com.nd.ele.android.live.model.EleLiveMenuItem;
import com.nd.ele.android.live.teacher.adapter.DanmuAdapter;
import com.nd.ele.android.live.teacher.live.GenseeTeacherLiveManager;
import com.nd.ele.android.live.teacher.live.video.TeacherLiveVideoContract;
import com.nd.ele.android.live.teacher.live.video.TeacherLiveVideoPresenter;
import com.nd.ele.android.live.teacher.live.video.full.TeacherLiveVideoFullScreenFragment;
import com.nd.ele.android.live.util.TimeUtils;
import com.nd.ele.android.live.view.base.BaseLiveFragment;
import com.nd.ele.android.live.view.widget.EleLiveHeaderMenuPopupWindow;
import com.nd.ele.android.live.view.widget.NetworkChooser;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.ele.common.widget.util.ShowFragmentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GenseeTeacherLiveVideoMiniScreenFragment extends BaseLiveFragment implements TeacherLiveVideoContract.View, View.OnClickListener{

    /**
     * Filled under the key "title", the same key later passed to the full-screen fragment's
     * arguments; initViews shows a null or empty value as a blank title.
     */
    @Restore("title")
    private String mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_fragment_video_mini;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be found before initEvents attaches listeners to them. Because mIsToolbarShow
        // starts true, the next call shows both bars and starts the auto-hide countdown. The
        // presenter is created last so that any callbacks from its start find the views ready.
        initViews();
        initEvents();
        setToolbarVisibility(mIsToolbarShow);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter so it no longer drives this view after the fragment is gone.
        mPresenter.stop();
    }

    // ---------------------------------------- 事件 ----------------------------------------

    @Override
    public void onClick(View v) {
        // Each control only passes the press to the presenter, which reacts by calling this
        // fragment's view methods. The one exception is the close icon, which goes through the
        // activity's back handling.
        int i = v.getId();
        if (i == R.id.iv_close) {
            getActivity().onBackPressed();

        } else if (i == R.id.iv_switch) {
            mPresenter.switchCamera();

        } else if (i == R.id.iv_more) {
            mPresenter.onMoreBtnMiniClick();

        } else if (i == R.id.iv_full_screen_mini) {
            mPresenter.onFullBtnClick();

        } else if (i == R.id.ll_play_btn_mini) {
            mPresenter.startLive();

        } else if (i == R.id.iv_btn_video_mini) {
            mPresenter.onCameraBtnClick();

        } else if (i == R.id.iv_btn_mic_mini) {
            mPresenter.onMicBtnClick();
        } else if (i == R.id.iv_danmu) {
            mPresenter.onDanmuBtnClick();
        }
    }

    @ReceiveEvents(name = "ele_live_doc_full_screen_dismiss")
    private void onFullScreenDismiss() {
        // Runs both from the bus event and directly from the full-screen dismiss listener. It
        // binds this fragment's video view to the shared manager again and sets danmu visibility
        // from the manager's flag, since the full-screen screen used the same manager.
        initLocalVideoView();
        refreshDanmuStatus(mGenseeTeacherLiveManager.isDanmuEnabled());
    }

    // ---------------------------------------- 界面提示 ----------------------------------------

    @Override
    public void showMessage(int stringResId) {
        Toast.makeText(getActivity(), stringResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    // ---------------------------------------- UI变化响应 ----------------------------------------

    @Override
    public void onRoomPublishStateChanged(State state) {
        // Before the popup has first been shown it is null, and the current state is used when the
        // popup is built.
        if (mMenuPopupWindow != null) {
            mMenuPopupWindow.refreshItem(getRoomPublishItem(state));
        }
        showPlayBtnViewMini(state);
    }

    private EleLiveMenuItem getRoomPublishItem(State state) {
        int drawableId;
        int stringId;
        // Maps the publish state to the action the menu offers: running offers pause, paused
        // offers resume, and any other state offers start.
        byte value = state.getValue();
        if (value == State.S_RUNNING.getValue()) {
            drawableId = R.drawable.ele_live_ic_room_publish_pause;
            stringId = R.string.ele_live_room_publish_pause;

        } else if (value == State.S_PAUSED.getValue()) {
            drawableId = R.drawable.ele_live_ic_room_publish_run;
            stringId = R.string.ele_live_room_publish_resume;

        } else {
            drawableId = R.drawable.ele_live_ic_room_publish_run;
            stringId = R.string.ele_live_room_publish_start;
        }
        // Every variant uses the same menu id, so refreshItem can swap the existing entry instead
        // of adding a new one.
        return new EleLiveMenuItem(drawableId, stringId, R.id.ele_live_menu_room_publish);
    }

    /**
     * 暂停推流开始推流的控制界面
     */
    private void showPlayBtnViewMini(State state) {
        // The overlay play button appears whenever publishing is not running. Its hint reads
        // resume when paused and start for any other state, matching the menu item above.
        if (mLLPlayBtnMini != null) {
            byte roomPublishState = state.getValue();
            if (roomPublishState == State.S_RUNNING.getValue()) {
                mLLPlayBtnMini.setVisibility(View.GONE);

            } else if (roomPublishState == State.S_PAUSED.getValue()) {
                mLLPlayBtnMini.setVisibility(View.VISIBLE);
                mTvPlayHintMini.setText(R.string.ele_live_room_publish_resume);

            } else {
                mLLPlayBtnMini.setVisibility(View.VISIBLE);
                mTvPlayHintMini.setText(R.string.ele_live_room_publish_start);
            }
        }
    }

    @Override
    public void onBeautyStateChanged(boolean enabled) {
        if (mMenuPopupWindow != null) {
            mMenuPopupWindow.refreshItem(getBeautyItem(enabled));
        }
    }

    private EleLiveMenuItem getBeautyItem(boolean enabled) {
        int drawableId;
        int stringId;
        // Like the publish item, this offers the opposite action: when beauty is on, the item
        // turns it off.
        if (enabled) {
            drawableId = R.drawable.ele_live_ic_beauty_disable;
            stringId = R.string.ele_live_beauty_disable;

        } else {
            drawableId = R.drawable.ele_live_ic_beauty_enable;
            stringId = R.string.ele_live_beauty_enable;
        }
        return new EleLiveMenuItem(drawableId, stringId, R.id.ele_live_menu_beauty);
    }

    @Override
    public void onCameraStateChanged(boolean isOpened) {
        if (mIvBtnVideoMini != null) {
            // Level 1 selects the opened look of the icon and level 0 the closed look; the mic
            // button below uses the same scheme.
            mIvBtnVideoMini.setImageLevel(isOpened ? 1 : 0);
        }
    }

    @Override
    public void onMicStateChanged(boolean isOpened) {
        if (mIvBtnMicMini != null) {
            mIvBtnMicMini.setImageLevel(isOpened ? 1 : 0);
        }
    }

    @Override
    public void showDanmu(AbsChatMessage message) {
        if (mDcvDanmu != null) {
            // Each chat message is wrapped as a type 0 danmu entity. If the container was never
            // found, the message is dropped.
            DanmuEntity entity = new DanmuEntity();
            entity.setType(0);
            entity.setChatMessage(message);
            mDcvDanmu.addDanmu(entity);
        }
    }

    @Override
    public void showMoreMenuMini(State roomPulishState, boolean isBeautyEnabled) {
        // While the popup is open the more icon stays at level 1; the dismiss listener puts it
        // back to level 0.
        getMenuPopupWindow(roomPulishState, isBeautyEnabled).showPopupWindow(mIvMoreMini);
        mIvMoreMini.setImageLevel(1);
    }

    private EleLiveHeaderMenuPopupWindow getMenuPopupWindow(State roomPulishState, boolean isBeautyEnabled) {
        // The popup is created only on the first call, so the state arguments shape its items only
        // then. After that, the publish and beauty callbacks refresh its items.
        if (mMenuPopupWindow == null) {
            mMenuPopupWindow = new EleLiveHeaderMenuPopupWindow(getActivity());
            mMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIvMoreMini.setImageLevel(0);
                }
            });
            mMenuPopupWindow.initPop(getMenuItems(roomPulishState, isBeautyEnabled),
                    new EleLiveHeaderMenuPopupWindow.PopMenuListener() {
                        @Override
                        public void onItemClick(int id) {
                            // Each menu id matches one of the three items built in getMenuItems,
                            // and each is handled by the presenter.
                            if (id == R.id.ele_live_menu_room_publish) {
                                mPresenter.onRoomPublishBtnClick();

                            } else if (id == R.id.ele_live_menu_beauty) {
                                mPresenter.onBeautySwitchBtnClick();

                            } else if (id == R.id.ele_live_menu_choose_network) {
                                mPresenter.onChooseNetworkBtnClick();
                            }
                        }
                    }, 0);
        }
        return mMenuPopupWindow;
    }

    private EleLiveHeaderMenuPopupWindow mMenuPopupWindow;

    private List<EleLiveMenuItem> getMenuItems(State roomPulishState, boolean isBeautyEnabled) {
        // Item order is fixed: publish, beauty, then network choice.
        List<EleLiveMenuItem> menuItems = new ArrayList<>();
        menuItems.add(getRoomPublishItem(roomPulishState));
        menuItems.add(getBeautyItem(isBeautyEnabled));
        menuItems.add(new EleLiveMenuItem(R.drawable.ele_live_ic_choose_network,
                R.string.ele_live_choose_network, R.id.ele_live_menu_choose_network));
        return menuItems;
    }

    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void showNetworkChooser(IDCInfo[] multiIDC, String currentIDCID) {
        // A new chooser is created on every call and anchored to the root view. The IDC id the
        // user picks goes to the presenter as the current IDC.
        NetworkChooser networkChooser = new NetworkChooser(getActivity(), multiIDC, currentIDCID, false);
        networkChooser.show(mIvMoreMini.getRootView());
        networkChooser.setItemClickListener(new NetworkChooser.IItemClickListener() {
            @Override
            public void onItemClick(String idcId) {
                mPresenter.setCurIDC(idcId);
            }
        });
    }

    @Override
    public void showTimeCount(long millis) {
        if (mTvTimeCountMini != null) {
            // The elapsed milliseconds from the presenter are formatted for display by TimeUtils.
            mTvTimeCountMini.setText(TimeUtils.millisToString(millis));
        }
    }

    @Override
    public void setToolbarVisibility(boolean show) {
        // This does not change mIsToolbarShow; callers keep it in step. Showing the bars starts
        // the countdown unless one is already running, and hiding them cancels it.
        if (show) {
            mRlTitleBarMini.setVisibility(View.VISIBLE);
            mRlBottomBarMini.setVisibility(View.VISIBLE);
            startAutoHideToolbar();

        } else {
            mRlTitleBarMini.setVisibility(View.GONE);
            mRlBottomBarMini.setVisibility(View.GONE);
            stopAutoHideToolbar();
        }
    }

    @Override
    public void refreshDanmuStatus(boolean isDanmuEnabled) {
        // INVISIBLE hides the danmu layer but keeps its place in the layout, and the toggle icon
        // level follows the same flag.
        if (isDanmuEnabled) {
            if (mDcvDanmu != null) {
                mDcvDanmu.setVisibility(View.VISIBLE);
            }
            mIvDanmu.setImageLevel(1);

        } else {
            if (mDcvDanmu != null) {
                mDcvDanmu.setVisibility(View.INVISIBLE);
            }
            mIvDanmu.setImageLevel(0);
        }
    }

    @Override
    public void showFullScreenFragment(final GenseeTeacherLiveManager genseeTeacherLiveManager) {
        // The builder passes the full-screen fragment the same title and this fragment's manager,
        // and the fixed TAG is given to safeShowDialogFragment.
        ShowFragmentUtil.safeShowDialogFragment(getFragmentManager(), new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                TeacherLiveVideoFullScreenFragment fragment = new TeacherLiveVideoFullScreenFragment();
                Bundle args = new Bundle();
                args.putString("title", mTitle);
                fragment.setArguments(args);
                fragment.initFragment(mGenseeTeacherLiveManager);
                fragment.setIDialogDismissListener(new TeacherLiveVideoFullScreenFragment.IDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Posts the video dismiss event on the bus and then restores this screen
                        // directly, without waiting for any event.
                        EventBus.postEvent("ele_live_video_full_screen_dismiss");
                        onFullScreenDismiss();
                    }
                });
                return fragment;
            }
        }, TeacherLiveVideoFullScreenFragment.TAG);
    }

    @Override
    public void showAllUsers(List<UserInfo> list) {

    }

    @Override
    public void setVideoLoadingViewVisiblity(boolean visibility) {
        // A true value shows the loading image and false removes it from the layout.
        if (mIvVideoLoading != null) {
            mIvVideoLoading.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    private TeacherLiveVideoContract.Preserter mPresenter;
    private TextView mTvTitle;
    private ImageView mIvCloseLiveMini;
    private ImageView mIvSwitchMini;
    private ImageView mIvMoreMini;
    private GSLocalVideoView mLocalVideoView;
    private LinearLayout mLLPlayBtnMini;
    private TextView mTvPlayHintMini;
    private ImageView mIvBtnVideoMini;
    private ImageView mIvBtnMicMini;
    private ImageView mIvDanmu;
    private TextView mTvTimeCountMini;
    private RelativeLayout mRlTitleBarMini;
    private RelativeLayout mRlBottomBarMini;
    private DanmuContainerView mDcvDanmu;
    private ImageView mIvVideoLoading;
    private ImageView mIvFullScreenMini;
    private FrameLayout mFlContainer;

    private Subscription mAutoHideToolbarSubscription;
    /**
     * Seconds left before the bars hide; set to 3 each time a countdown starts.
     */
    private int mAutoHideToolbarTime;
    /**
     * Passed to setOrientation on the local video view every time that view is bound to the
     * manager.
     */
    private static final int ORITENTATION = 13;
    /**
     * Starts true, so both bars are visible when the screen first opens.
     */
    private boolean mIsToolbarShow = true;

    private GestureDetector mGestureDetector;

    private GenseeTeacherLiveManager mGenseeTeacherLiveManager;

    private void initPresenter() {
        // The presenter gets the activity, this view and the shared manager, and start may call
        // back into the view at once.
        mPresenter = new TeacherLiveVideoPresenter(getActivity(), this, mGenseeTeacherLiveManager);
        mPresenter.start();
    }

    /**
     * Must be called before the fragment's views are created; otherwise initLocalVideoView and
     * initPresenter get a null manager.
     */
    public void initFragment(GenseeTeacherLiveManager genseeTeacherLiveManager) {
        mGenseeTeacherLiveManager = genseeTeacherLiveManager;
    }

    private void initViews() {
        mTvTitle = findView(R.id.tv_title);
        mTvTitle.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        mRlTitleBarMini = findView(R.id.rl_live_video_title_bar);
        mRlBottomBarMini = findView(R.id.rl_live_video_bottom_bar);
        mIvCloseLiveMini = findView(R.id.iv_close);
        mIvSwitchMini = findView(R.id.iv_switch);
        mIvMoreMini = findView(R.id.iv_more);
        mIvFullScreenMini = findView(R.id.iv_full_screen_mini);
        mLocalVideoView = findView(R.id.vv_video);
        initLocalVideoView();
        mIvDanmu = findView(R.id.iv_danmu);
        mLLPlayBtnMini = findView(R.id.ll_play_btn_mini);
        mTvPlayHintMini = findView(R.id.tv_play_hint_mini);
        mIvBtnVideoMini = findView(R.id.iv_btn_video_mini);
        mIvBtnMicMini = findView(R.id.iv_btn_mic_mini);
        mTvTimeCountMini = findView(R.id.tv_time_count_mini);
        mDcvDanmu = findView(R.id.dcv_danmu);
        // The danmu layer uses its own adapter, normal speed and full-height placement.
        mDcvDanmu.setAdapter(new DanmuAdapter(getActivity()));
        mDcvDanmu.setSpeed(DanmuContainerView.NORMAL_SPEED);
        mDcvDanmu.setGravity(DanmuContainerView.GRAVITY_FULL);
        mIvVideoLoading = findView(R.id.iv_loading);
        mFlContainer = findView(R.id.fl_container);
    }

    private void initEvents() {
        mIvCloseLiveMini.setOnClickListener(this);
        mIvSwitchMini.setOnClickListener(this);
        mIvMoreMini.setOnClickListener(this);
        mIvFullScreenMini.setOnClickListener(this);
        mLLPlayBtnMini.setOnClickListener(this);
        mIvBtnVideoMini.setOnClickListener(this);
        mIvBtnMicMini.setOnClickListener(this);
        mIvDanmu.setOnClickListener(this);
        // onDown must return true so the detector keeps getting the rest of the gesture and can
        // report onSingleTapUp. Scrolls and flings are consumed and do nothing.
        mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Each single tap flips the bars: tapping while they are shown hides them and
                // cancels the countdown, and tapping while they are hidden shows them and starts a
                // new 3-second countdown.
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
        // All touches on the root view go to the detector, whose result tells Android whether the
        // touch was consumed.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    private void initLocalVideoView() {
        // The null check covers a missing video view only; the manager itself must already be set.
        if (mLocalVideoView != null) {
            mLocalVideoView.setOrientation(ORITENTATION);
            mGenseeTeacherLiveManager.setGsLocalVideoView(mLocalVideoView);
        }
    }

    /**
     * 开始隐藏topBar和底部栏的定时器
     */
    private void startAutoHideToolbar() {
        // Only one countdown runs at a time. If one is active, this call leaves it running, so
        // showing the bars again does not restart the 3 seconds.
        if (mAutoHideToolbarSubscription == null || mAutoHideToolbarSubscription.isUnsubscribed()) {
            mAutoHideToolbarTime = 3;
            // Ticks come from a new thread but are handled on the Android main thread so the
            // callback can change views. Traced: the interval fires at 1 s, 2 s and 3 s, the count
            // goes 3, 2, 1, 0, and the bars hide on the third tick.
            mAutoHideToolbarSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            mAutoHideToolbarTime--;
                            if (mAutoHideToolbarTime <= 0) {
                                mIsToolbarShow = false;
                                setToolbarVisibility(false);
                                // setToolbarVisibility(false) has already cancelled the
                                // subscription, so this second call finds it null and does
                                // nothing.
                                stopAutoHideToolbar();
                            }
                        }
                    });
        }
    }

    /**
     * 停止定时异步线程
     */
    private void stopAutoHideToolbar() {
        // Clearing the field after unsubscribing lets startAutoHideToolbar create a fresh
        // countdown next time.
        if (mAutoHideToolbarSubscription != null && !mAutoHideToolbarSubscription.isUnsubscribed()) {
            mAutoHideToolbarSubscription.unsubscribe();
            mAutoHideToolbarSubscription = null;
        }
    }
}
