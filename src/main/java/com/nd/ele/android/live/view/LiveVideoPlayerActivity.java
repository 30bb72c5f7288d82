/*
 * Plays a live classroom room in an activity. It reads room parameters from the launch extras,
 * asks the data layer for the room's provider code and provider config, may fetch an authorization
 * value, and then joins through a player SDK that calls this class back for join, leave, error,
 * video, chat and microphone events. SDK callbacks are moved onto the UI thread with runOnUiThread
 * or mHandler before they touch views. Public chat goes through the shared PublicChatManager, and
 * the ChatAdapter redraws whenever mHandler gets NET_FAIL. The document view and the teacher video
 * swap between a main container and a small one, the layout switches between portrait and
 * landscape, and a bitmask of open invites, whose type 1 drives the microphone flow, is shared by
 * the invite, dialog and mic handlers.
 */
package com.nd.ele.android.live.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gensee.common.GenseeConfig;
import com.gensee.common.RoleType;
import com.gensee.common.ServiceType;
import com.gensee.doc.OnDocViewEventListener;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.pdu.IGSDocView;
import com.gensee.player.OnChatListener;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSDocViewEx;
import com.gensee.view.GSVideoView;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.chat.ChatResource;
import com.nd.ele.android.live.chat.PublicChatManager;
import com.nd.ele.android.live.chat.PublicChatMessage;
import com.nd.ele.android.live.data.model.AuthorizationInfo;
import com.nd.ele.android.live.data.model.LiveProviderConfig;
import com.nd.ele.android.live.data.model.LiveRoomDetail;
import com.nd.ele.android.live.util.AudioRecordUtils;
import com.nd.ele.android.live.util.BackgroundAudioManager;
import com.nd.ele.android.live.util.CmpLaunchUtil;
import com.nd.ele.android.live.util.LiveProviderConfigManager;
import com.nd.ele.android.live.util.LiveProviderConfigUtils;
import com.nd.ele.android.live.util.MixedUtils;
import com.nd.ele.android.live.util.ScreenListener;
import com.nd.ele.android.live.util.UCManagerUtil;
import com.nd.ele.android.live.view.adapter.ChatAdapter;
import com.nd.ele.android.live.view.adapter.GridViewAvatarAdapter;
import com.nd.ele.android.live.view.base.BaseLiveActivity;
import com.nd.ele.android.live.view.dialog.CommonWarnDialog;
import com.nd.ele.android.live.view.dialog.InvitedToSpeakDialog;
import com.nd.ele.android.live.view.dialog.KickedOutNotifyDialog;
import com.nd.ele.android.live.view.dialog.LiveNotifyDialog;
import com.nd.ele.android.live.view.dialog.MenuPopupWindow;
import com.nd.ele.android.live.view.widget.MyDocView;
import com.nd.ele.android.live.view.widget.MyVideoView;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.ele.common.widget.util.ShowFragmentUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the SDK's play, chat and task-result listeners as well as the menu, emoji and
 * screen-state callbacks, so this one instance gets every callback and they all share the fields
 * below.
 */
public class LiveVideoPlayerActivity extends BaseLiveActivity implements View.OnClickListener, OnPlayListener, OnTaskRet, MenuPopupWindow.PopMenuListener, GridViewAvatarAdapter.SelectAvatarInterface, OnChatListener, ScreenListener.ScreenStateListener {
    /**
     * Added to the numeric user id in startLive. For example, user id 12345 joins as 1000012345,
     * and an id that fails to parse joins as 1000000000.
     */
    private static final long LIVE_USER_ID = 1000000000;
    private String TAG = "LiveVideoPlayerActivity";
    /**
     * Passed to the InitParam on every join in startLive.
     */
    private ServiceType serviceType = ServiceType.TRAINING; //设置为Training,其它类型参见ServiceType
    /**
     * Enabled only by adjustDisplayArea in portrait. It is disabled in landscape, in onStop, and
     * by itself once it hands rotation back to the sensor.
     */
    private MyOrientationDetector mMyOrientationDetector;
    private MyVideoView mMyVideoView;
    private MyDocView mMyDocView;
    private int PREVIEW_LIVE_DURATION = 10;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowManagerParams = null;
    /**
     * Set on a background thread by checkAudioRecord. onMicNotify only updates the speaking bar
     * while this is true, and onReadyResume checks again on each resume until it becomes true.
     */
    private boolean mAudioEnable = false;
    /**
     * Taken from the finish-speaking icon in initView. It is started when the mic opens and
     * stopped when it closes.
     */
    private AnimationDrawable mAnimationSpeaking;

    //标记是否能聊天
    private boolean isChatEnable = true;
    /**
     * Cleared by onRoomMute for the whole room, while the field above is cleared by onMute for
     * this user. isChatEnable() needs both to be true before a message can be sent.
     */
    private boolean isRoomChatEnable = true;

    //Chat相关
    private LinearLayout mLlChatLayout;
    private ListView mLvChat;
    private ImageView mIvSend;
    private ChatEditText mEtChatText;

    private ImageView mIvSendExpression;               //发送表情
    /**
     * Hidden whenever the chat list is touched, the input is tapped or a message is sent.
     */
    private GridView mGridView;//表情显示
    private GridViewAvatarAdapter mGridViewAvatarAdapter;

    /**
     * Message code for the delayed auto-hide of both bars. It must differ from NET_FAIL because
     * both codes share mHandler.
     */
    private static final int HIDE_TITLE_AND_BOTTOM_BAR = 100;
    private ChatAdapter mChatAdapter;
    private UserInfo self;

    /**
     * Built during construction on the main thread, so it is bound to the main looper and
     * callbacks can post to it from any thread. NET_FAIL reloads the chat adapter and
     * HIDE_TITLE_AND_BOTTOM_BAR hides both bars.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NET_FAIL) {
                // The adapter is re-initialised, then the last row is selected so the list stays
                // at the newest message. An empty list is not scrolled.
                mChatAdapter.init();
                if (mChatAdapter.getCount() > 0) {
                    mLvChat.setSelection(mChatAdapter.getCount() - 1);
                }
            } else if (HIDE_TITLE_AND_BOTTOM_BAR == msg.what) {
                rlLiveVideoTitleBar.setVisibility(View.GONE);
                rlLiveVideoBottomBar.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Status codes for displayList. LOADING_FAIL, PARAM_ERROR and NET_FAIL all hide the chat list
     * and input row; only DEFAULT_STATUS shows the list.
     */
    private static final int LOADING_FAIL = 1;
    private static final int PARAM_ERROR = 2;
    private static final int DEFAULT_STATUS = 3;

    /**
     * When false, the next exChangeVideoArea call puts the document in the main container.
     * initView calls it once, so after start-up the document is in the main area, the video is in
     * the small one, and the flag is true.
     */
    private boolean isExchangeVideoAreaFlag;

    private ImageView btnBack;

    private RelativeLayout rlLiveVideo;
    private ImageView ivFullScreen;
    private RelativeLayout rlLiveVideoTitleBar;
    private RelativeLayout rlLiveVideoBottomBar;
    private ImageView mIvVideoMenu;
    private RelativeLayout mRlChange;
    private RelativeLayout mRlDocViewContainer;
    private RelativeLayout mRlcontrollerSmall;
    private ImageView mIvCameraHidden;

    private Player mPlayer;
    private String mProviderCode;
    private LinearLayout mLlFinishSpeaking;

    private boolean mJoinSuccess;

    /**
     * One dialog is created on first use and reused for every invite. volatile backs the
     * double-checked creation in showInvitedToSpeakDialog.
     */
    private volatile InvitedToSpeakDialog mInvitedToSpeakDialog;

    /**
     * Bitmask of open invite types. postInvite ORs a type in when an open invite arrives and
     * clears it on close. Bit 1 is also cleared when the invite dialog is dismissed or the user
     * ends speaking.
     */
    private int mOpenMicVideoType;

    /**
     * Both objects are reused each time exChangeVideoArea moves the two views, so each view fills
     * whichever container it lands in.
     */
    private RelativeLayout.LayoutParams mDocParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    private RelativeLayout.LayoutParams mVideoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    private MenuPopupWindow menuPopupWindow;

    /**
     * Set before a close that comes from the user or from screen-off, so onMicClosed skips the
     * closed-by-teacher toast. Cleared when the server closes a type 1 invite.
     */
    private boolean mFinishedByYourSelf;
    /**
     * While false, invite acknowledgements for type 1 are sent when the mic opens, when the
     * permission is refused, and on mic notify code 3.
     */
    private boolean mOpenedByYourSelf;
    private ScreenListener mScreenListener;
    /**
     * Used only in log lines. startLive builds it from the domain and room number; for example,
     * domain d and room 123 give "domain=d_roomId=123".
     */
    private String rtSdkParam;

    @Restore("domain")
    private String mDomain;
    @Restore("room_number")
    private String mRoomNumber;
    @Restore("room_id")
    private String mRoomId;
    @Restore("room_join_pwd")
    private String mRoomJoinPwd;
    @Restore("start_time")
    private String mStartTime;
    @Restore("end_time")
    private String mEndTime;
    @Restore("nick_name")
    private String mNickName;
    @Restore("resource_id")
    private String mResourceId;
    @Restore("type_id")
    private String mTypeId;
    @Restore("note_biz_cmp")
    private String mNoteBizCmp;
    @Restore("note_biz_param")
    private String mNoteBizParam;
    @Restore("note_biz_other_data")
    private String mNoteBizOtherData;
    private CompositeSubscription mSubscriptions;
    /**
     * Also used as the chat-refresh code for mHandler and as a displayList status.
     */
    private static final int NET_FAIL = 0;

    public static void startActivity(Context context, String domain, String number, String roomId, String joinPwd
            , String resourceId, String typeId, String startTime, String endTime, String noteCmp, String noteParam, String noteOtherData, String nickName) {
        Intent intent = new Intent(context, LiveVideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("domain", domain);
        bundle.putString("room_number", number);
        bundle.putString("room_id", roomId);
        bundle.putString("room_join_pwd", joinPwd);

        bundle.putString("resource_id", resourceId);
        bundle.putString("type_id", typeId);
        bundle.putString("start_time", startTime);
        bundle.putString("end_time", endTime);
        bundle.putString("note_biz_cmp", noteCmp);
        bundle.putString("note_biz_param", noteParam);
        bundle.putString("note_biz_other_data", noteOtherData);
        bundle.putString("nick_name", nickName);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_activity_live_video;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mSubscriptions = new CompositeSubscription();
        // Without extras there is no room to join, so the activity closes before any view is
        // built.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views must exist before initEvent attaches listeners and before initPlayer hands the
        // video and document views to the player. initData runs last because its request chain
        // ends in mPlayer.join.
        initView();
        initEvent();
        mMyVideoView.getVideoView().setRenderMode(GSVideoView.RenderMode.RM_FILL_XY);
        initPlayer();
        mScreenListener = new ScreenListener(LiveVideoPlayerActivity.this);
        mScreenListener.begin(LiveVideoPlayerActivity.this);
        initData();
    }

    /**
     * Binds the player to the video and document views and makes this activity its chat listener.
     * It must run before startLive calls join.
     */
    private void initPlayer() {
        mPlayer = new Player();
        mPlayer.setGSVideoView(mMyVideoView.getVideoView());
        mPlayer.setGSDocViewGx(mMyDocView.getDocView());
        mPlayer.setOnChatListener(this);

        // This is the same value hiddenOrShowTeacherVideo sets while the teacher video is hidden,
        // which matches the video view starting as GONE in initView.
        mPlayer.videoSet(true);
    }

    /**
     * Called only for join result 6. In landscape the chat row stays hidden, and adjustDisplayArea
     * shows it again when the screen returns to portrait.
     */
    private void roomJoinSuccess() {
        mEtChatText.setCursorVisible(true);
        if(!isLandscape()){
            mLlChatLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops sensor callbacks while the activity is not visible. adjustDisplayArea is the only
        // place that enables the detector again.
        if (mMyOrientationDetector != null) {
            mMyOrientationDetector.disable();
        }
    }

    /**
     * Changes only the visibility of the chat list and input row. onErr is the caller, passing
     * PARAM_ERROR.
     */
    private void displayList(int status) {

        if (status == NET_FAIL) {
            mLvChat.setVisibility(View.GONE);
            mLlChatLayout.setVisibility(View.GONE);

        } else if (LOADING_FAIL == status) {
            mLvChat.setVisibility(View.GONE);
            mLlChatLayout.setVisibility(View.GONE);

        } else if (PARAM_ERROR == status) {
            mLvChat.setVisibility(View.GONE);
            mLlChatLayout.setVisibility(View.GONE);

        } else if (DEFAULT_STATUS == status) {
            mLvChat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown for leave reason 2. On dismiss, self is cleared and the activity closes. While it is
     * showing, the orientation detector leaves rotation alone.
     */
    private void showKickedOutNotifyDialog() {
        ShowFragmentUtil.safeShowDialogFragment(getSupportFragmentManager(), new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                final KickedOutNotifyDialog dialog = new KickedOutNotifyDialog();
                dialog.setOnDismissListener(new KickedOutNotifyDialog.IDismissListener() {
                    @Override
                    public void onDismiss() {
                        self = null;
                        finish();
                    }
                });
                return dialog;
            }
        }, "KickedOutNotifyDialog");
    }

    private boolean needShowExitDialog() {
        long start = Long.valueOf(mStartTime);
        long end = Long.valueOf(mEndTime);
        long current = System.currentTimeMillis();
        return current >= start && current < end && self != null;
    }

    /**
     * The orientation detector and every view adjustDisplayArea touches are created or looked up
     * before it runs. MyVideoView and MyDocView both exist before exChangeVideoArea places them.
     */
    private void initView() {
        BackgroundAudioManager.muteAudioFocus(this, true);

        ChatResource.initChatResource(LiveVideoPlayerActivity.this);
        mIvVideoMenu = (ImageView) findViewById(R.id.iv_video_menu);
        rlLiveVideo = (RelativeLayout) findViewById(R.id.rl_live_video);
        rlLiveVideoTitleBar = (RelativeLayout) findViewById(R.id.rl_live_video_title_bar);
        rlLiveVideoBottomBar = (RelativeLayout) findViewById(R.id.rl_live_video_bottom_bar);
        ivFullScreen = (ImageView) findViewById(R.id.iv_full_screen_mini);

        mLvChat = (ListView) findViewById(R.id.lv_chat);//聊天列表
        mLlChatLayout = (LinearLayout) findViewById(R.id.ll_chat_layout);//聊天布局
        mIvSend = (ImageView) findViewById(R.id.iv_send);//直播间发送按钮
        mEtChatText = (ChatEditText) findViewById(R.id.et_chat_text);//直播间编辑框
        mEtChatText.setEnabled(true);//默认可以输入
        mIvSendExpression = (ImageView) findViewById(R.id.iv_expression);//直播间发送表情
        mGridView = (GridView) findViewById(R.id.chat_grid_view);//显示表情

        btnBack = (ImageView) findViewById(R.id.btn_close);
        mRlChange = (RelativeLayout) findViewById(R.id.rl_change);

        mMyVideoView = new MyVideoView(this);

        mRlDocViewContainer = (RelativeLayout) findViewById(R.id.rl_docView_container);
        mIvCameraHidden = (ImageView) findViewById(R.id.iv_camera_hidden);
        mRlcontrollerSmall = (RelativeLayout) findViewById(R.id.rl_controller_small);

        mMyVideoView.setVisibility(View.GONE);
        mMyOrientationDetector = new MyOrientationDetector(this);

        adjustDisplayArea();

        mMyDocView = new MyDocView(this);
        mMyDocView.getDocView().showFillView();

        mChatAdapter = new ChatAdapter(this);
        mLvChat.setAdapter(mChatAdapter);

        // The bars hide after 4000 ms unless hideOrShowBar or adjustDisplayArea reschedules the
        // message.
        mHandler.sendEmptyMessageDelayed(HIDE_TITLE_AND_BOTTOM_BAR, 4000);
        //开麦
        mLlFinishSpeaking = (LinearLayout) findViewById(R.id.ll_finish_speaking);
        ImageView ivFinishSpeaking = (ImageView) findViewById(R.id.iv_finish_speaking);
        // The icon's drawable must be an AnimationDrawable, or this cast throws.
        mAnimationSpeaking = (AnimationDrawable) ivFinishSpeaking.getDrawable();

        // Places the camera toggle to the left of the menu button and shows both.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mIvCameraHidden.getLayoutParams();
        mIvVideoMenu.setVisibility(View.VISIBLE);
        layoutParams.addRule(RelativeLayout.LEFT_OF,R.id.iv_video_menu);
        mIvCameraHidden.setVisibility(View.VISIBLE);
        // On this first call the video view is GONE, so the swap button is hidden, the document
        // fills the main container and the video goes to the small one.
        exChangeVideoArea();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (!mAudioEnable) {
            checkAudioRecord();
        }
        if (!isLandscape() && rlLiveVideo != null) {
            ViewGroup.LayoutParams params = rlLiveVideo.getLayoutParams();
            // A 16:9 height from the first screen dimension. For 1080 the height is 1080 * 9 / 16
            // = 607 after integer division.
            params.height = MixedUtils.getScreenDimention(LiveVideoPlayerActivity.this)[0] * 9 / 16;
            rlLiveVideo.setLayoutParams(params);
        }
        if (mPlayer != null) {
            mPlayer.audioSet(false);
        }
    }

    /**
     * Runs on a new thread; if the check throws, mAudioEnable keeps its old value.
     */
    private void checkAudioRecord() {
        new Thread() {
            @Override
            public void run() {
                try {
                    mAudioEnable = AudioRecordUtils.getRecordEnable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停时，需要设为静音
        if (mPlayer != null) {
            // Muting here pairs with audioSet(false) in onReadyResume.
            mPlayer.audioSet(true);
        }
    }

    private void initEvent() {
        // When a document page opens, the document content is shown on the UI thread and an app
        // event is fired with the resource, the type and the play position.
        mMyDocView.getDocView().setOnPageOpenListener(new GSDocViewEx.OnPageOpenListener() {
            @Override
            public void onPageOpenFileFailure(int code) {

            }

            @Override
            public void onPageOpenComplete(final int docType, final int pageCount) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMyDocView.showContent();
                        MapScriptable<Object, Object> param = new MapScriptable<>();
                        param.put("resource_id", mResourceId);
                        param.put("type_id", mTypeId);
                        // Milliseconds since the room's start time. For example, start 1000000 and
                        // now 1090000 give 90000. A zero or negative gap, when the page opens
                        // before the start, is sent as 0.
                        int position = (int) (System.currentTimeMillis() - Long.valueOf(mStartTime));
                        if (position > 0) {
                            param.put("current_position", position);
                        } else {
                            param.put("current_position", 0);
                        }
                        AppFactory.instance().triggerEvent(LiveVideoPlayerActivity.this, "event_ele_live_finish", param);
                    }
                });
            }
        });
        mMyDocView.getDocView().setOnDocViewClickedListener(new OnDocViewEventListener() {
            @Override
            public boolean onDoubleClicked(IGSDocView igsDocView) {
                // Show mode 1 switches to the adapt view and any other mode switches to the fill
                // view, so double taps alternate between the two.
                int showMode = igsDocView.getShowMode();
                if (showMode != 1) {
                    mMyDocView.getDocView().showFillView();
                } else {
                    mMyDocView.getDocView().showAdaptView();
                }

                return true;
            }

            @Override
            public boolean onSingleClicked(IGSDocView igsDocView) {
                // A single tap on the document toggles the bars, the same as a tap on the video
                // area.
                hideOrShowBar();
                return true;
            }

            @Override
            public boolean onEndHDirection(IGSDocView igsDocView, int i, int i1) {
                return false;
            }
        });

        /** 监听刷新添加了新的输入内容时进行处理*/
        mEtChatText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is visible only while the input is not empty.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvSend.setVisibility(View.GONE);
                } else {
                    /// 有输入框有内容时进行处理,调整发送按钮的可以状态
                    mIvSend.setVisibility(View.VISIBLE);
                    mIvSend.setEnabled(true);
                }
            }
        });

        ivFullScreen.setOnClickListener(this);
        mIvSend.setOnClickListener(this);
        mEtChatText.setOnClickListener(this);

        btnBack.setOnClickListener(this);
        mIvVideoMenu.setOnClickListener(this);
        rlLiveVideo.setOnClickListener(this);
        mRlChange.setOnClickListener(this);
        mIvCameraHidden.setOnClickListener(this);
        // Touching the chat list closes the emoji panel and the keyboard. Returning false lets the
        // list still handle the touch and scroll.
        mLvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGridView.setVisibility(View.GONE);
                hideSoftKeyBoard();
                return false;
            }
        });
        // This bar is visible only between onMicOpened and onMicClosed, so the end-speaking
        // confirmation is offered only while the user is speaking.
        mLlFinishSpeaking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinishSpeakingDialog();
            }
        });
    }

    private void showFinishSpeakingDialog() {
        ShowFragmentUtil.safeShowDialogFragment(getSupportFragmentManager(), new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                String title = getString(R.string.ele_live_title_warn_dialog);
                String content = getString(R.string.ele_live_warn_finish_speaking);
                String positive = getString(R.string.ele_live_confirm);
                String negative = getString(R.string.ele_live_cancel);
                CommonWarnDialog commonWarnDialog = CommonWarnDialog.newInstance(title, content, negative, positive);
                commonWarnDialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marking the close as the user's own stops onMicClosed from showing the
                        // teacher toast. Clearing bit 1 lets postInvite treat a later type 1
                        // invite as new.
                        mFinishedByYourSelf = true;
                        acceptOpenMic(false);
                        mOpenMicVideoType = mOpenMicVideoType & ~1;
                    }
                });
                return commonWarnDialog;
            }
        }, "FinishSpeakingDialog");
    }

    private void initData() {
        requestLiveDetail();
    }

    /**
     * First step of the join chain: the room detail gives the provider code, then
     * requestLiveProviderConfig(false) runs. With no data layer nothing is requested and no join
     * happens.
     */
    private void requestLiveDetail() {
        if (getDataLayer() != null) {
            getDataLayer().getLiveService()
                    .getRoomDetail(mRoomId)
                    .compose(applyIoSchedulers())
                    .subscribe(new Action1<LiveRoomDetail>() {
                        @Override
                        public void call(LiveRoomDetail liveRoomDetail) {
                            mProviderCode = liveRoomDetail.getProviderCode();
                            requestLiveProviderConfig(false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showMessage(R.string.ele_live_error_join);

                        }
                    });
        }
    }

    /**
     * fromRemote is passed to the config manager. A null config only shows a message. A config
     * with kv enabled leads to requestKValue; otherwise the room is joined with an empty k value.
     */
    private void requestLiveProviderConfig(final boolean fromRemote) {
        LiveProviderConfigManager.getInstance()
                .getLiveProviderConfig(mProviderCode, fromRemote)
                .compose(applyIoSchedulers())
                .subscribe(new Action1<LiveProviderConfig>() {
                    @Override
                    public void call(LiveProviderConfig liveProviderConfig) {
                        if (liveProviderConfig == null) {
                            showMessage(R.string.ele_live_live_provider_config_null);
                        } else if (LiveProviderConfigUtils.enAbleKvValid(liveProviderConfig)) {
                            requestKValue(fromRemote);
                        } else {
                            startLive("");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(R.string.ele_live_live_provider_config_null);
                    }
                });
    }

    /**
     * On success, a missing authorization becomes an empty string. On failure, the config is
     * fetched again with fromRemote true, but only on the first pass, so the retry cannot loop; a
     * failure on that second pass shows nothing.
     */
    private void requestKValue(final boolean fromRemote) {
        if (getDataLayer() != null) {
            getDataLayer().getLiveService()
                    .getKValue(mRoomId)
                    .compose(mRxPageDelegate.applyIoSchedulers())
                    .subscribe(new Action1<AuthorizationInfo>() {
                        @Override
                        public void call(AuthorizationInfo authorizationInfo) {
                            String value = "";
                            if (authorizationInfo != null) {
                                value = authorizationInfo.getAuthorization();
                            }
                            startLive(value);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (!fromRemote) {
                                requestLiveProviderConfig(true);
                            }
                        }
                    });
        }
    }

    /**
     * Must run after initPlayer. join reports back through onJoin and the other listener callbacks
     * on this activity.
     */
    private void startLive(String kValue) {
        rtSdkParam = "domain=" + mDomain
                + "_roomId=" + mRoomNumber;
        InitParam initParam = new InitParam();
        initParam.setDomain(mDomain);
        initParam.setNumber(mRoomNumber);
        long userId = 0;
        // A user id that is not a number is logged and replaced by 0, so the join still goes ahead
        // with just the offset.
        try {
            userId = Long.valueOf(UCManagerUtil.getUserId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        initParam.setUserId(LIVE_USER_ID + userId); // 用户ID加上固定偏移
        initParam.setNickName(mNickName);
        initParam.setJoinPwd(mRoomJoinPwd);

        initParam.setServiceType(serviceType);
        // thirdCertificationAuth is a static flag on the SDK config, so both branches set it on
        // every join instead of relying on its previous value.
        if (!TextUtils.isEmpty(kValue)) {
            GenseeConfig.thirdCertificationAuth = true;
            initParam.setK(kValue);
        } else {
            GenseeConfig.thirdCertificationAuth = false;
        }
        mPlayer.join(this, initParam, LiveVideoPlayerActivity.this);
    }

    @Override
    public void onJoin(final int result) {
        // Read on the callback thread before the UI work is posted.
        self = mPlayer.getSelfInfo();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = "";
                // Result 6 marks success and enables the chat row and the emoji button. Result 11
                // shows the too-early dialog and returns with no toast, leaving that dialog to
                // close the screen. Other listed codes pick a message; unlisted codes leave it
                // empty, which showMessage skips.
                switch (result) {
                    case 11:
                        showJoinTooEarlyDialog();
                        return;
                    case 16:
                        message = getResources().getString(R.string.ele_live_join_error_rejoin);
                        break;
                    case 17:
                        message = getResources().getString(R.string.ele_live_join_ip_forbid);
                        break;
                    case 10:
                        message = getResources().getString(R.string.ele_live_join_rtmp_failed);
                        break;
                    case 9:
                        message = getResources().getString(R.string.ele_live_join_connect_timeout);
                        break;
                    case 12:
                        message = getResources().getString(R.string.ele_live_join_license);
                        break;
                    case 7:
                        message = getResources().getString(R.string.ele_live_join_connecting);
                        break;
                    case 8:
                        message = getResources().getString(R.string.ele_live_join_connect_failed);
                        break;
                    case 6:
                        mJoinSuccess = true;
                        roomJoinSuccess();
                        message = getResources().getString(R.string.ele_live_join_ok);
                        mIvSendExpression.setOnClickListener(LiveVideoPlayerActivity.this);
                        break;
                    default:
                        break;
                }
                showMessage(message);

                // Every result except 6 and 7 closes the activity, so result 7 keeps the screen
                // open while its message shows.
                if (6 != result && 7 != result) {
                    finish();
                    Log.d(TAG, "playerSdk：onJoin:" + message + "_" + rtSdkParam);
                }
            }
        });
    }

    /**
     * Forces portrait first. While this dialog is showing, the orientation detector leaves
     * rotation alone, and dismissing it closes the activity.
     */
    private void showJoinTooEarlyDialog() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //提前加入
        ShowFragmentUtil.safeShowDialogFragment(getSupportFragmentManager(), new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                LiveNotifyDialog liveNotifyDialog = LiveNotifyDialog.newInstance(mStartTime, mEndTime, false);
                liveNotifyDialog.setOnDismissListener(new LiveNotifyDialog.IDismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
                return liveNotifyDialog;
            }
        }, "LiveNotifyDialog");
    }

    @Override
    public void onUserJoin(UserInfo userInfo) {

    }

    @Override
    public void onUserLeave(UserInfo userInfo) {

    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {

    }

    @Override
    public void onRosterTotal(int i) {

    }

    @Override
    public void onReconnecting() {
        // Only reports and logs the event; the room stays open.
        String message = getResources().getString(R.string.ele_live_room_reconnect);
        showMessage(message);
        Log.e(TAG, "playerSdk：onRoomReconnecting:" + message + "_" + rtSdkParam);
    }

    @Override
    public void onLeave(final int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reason 2 shows the kicked-out dialog once even if several leave events arrive,
                // and reason 14 shows the relogin dialog. Both return so their dialogs close the
                // activity on dismiss. Every other reason finishes at once, with a message for 3,
                // 4 and 5.
                switch (reason) {
                    case 2:
                        if (!KickedOutNotifyDialog.isShow()) {
                            showKickedOutNotifyDialog();
                        }
                        return;
                    case 3:
                        showMessage(getString(R.string.ele_live_leave_timeout));
                        break;
                    case 4:
                        showMessage(getString(R.string.ele_live_leave_close));
                        break;
                    case 5:
                        showMessage(getString(R.string.ele_live_leave_unknown));
                        break;
                    case 14:
                        showLeaveReloginDialog();
                        return;
                    default:
                        break;
                }
                finish();
            }
        });
    }

    /**
     * Has only a positive button, and any dismissal closes the activity.
     */
    private void showLeaveReloginDialog() {
        ShowFragmentUtil.safeShowDialogFragment(getSupportFragmentManager(), new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                String title = getString(R.string.ele_live_title_warn_dialog);
                String content = getString(R.string.ele_live_warn_relogin);
                String positive = getString(R.string.ele_live_confirm);
                CommonWarnDialog commonWarnDialog = CommonWarnDialog.newInstance(title, content, null, positive);
                commonWarnDialog.setOnDismissListener(new CommonWarnDialog.IDismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
                return commonWarnDialog;
            }
        }, "FinishSpeakingDialog");
    }

    @Override
    public void onCaching(boolean b) {

    }

    @Override
    public void onErr(int errCode) {
        String message;
        switch (errCode) {
            case -108:
                message = getString(R.string.ele_live_error_certification_authority);
                break;
            case -107:
                message = getString(R.string.ele_live_jr_error_get_param);
                break;
            case -106:
                message = getString(R.string.ele_live_error_service);
                break;
            case -104:
                message = getString(R.string.ele_live_error_un_net);
                break;
            case -103:
                message = getString(R.string.ele_live_error_site_unused);
                break;
            case -101:
                message = getString(R.string.ele_live_error_time_out);
                break;
            case -100:
                message = getString(R.string.ele_live_error_domain);
                break;
            case 0:
                message = getString(R.string.ele_live_error_number_un_exist);
                break;
            case 4:
                message = getString(R.string.ele_live_error_token);
                break;
            case 5:
                message = getString(R.string.ele_live_error_account_error);
                break;
            case 6:
                message = getString(R.string.ele_live_error_webcast_unstart);
                break;
            default:
                message = String.format(getResources().getString(R.string.ele_live_error_code), errCode);
                break;
        }
        final String displayMessage = message;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (displayMessage != null) {
                    showMessage(displayMessage);
                }
                displayList(PARAM_ERROR);
            }
        });
        Log.e(TAG, "playerSdk：onErr:" + message + "_" + rtSdkParam);
    }

    @Override
    public void onDocSwitch(int docType, String docName) {

    }

    @Override
    public void onVideoBegin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMyVideoView != null) {
                    mMyVideoView.showContent();
                }
            }
        });
    }

    @Override
    public void onVideoEnd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMyVideoView != null) {
                    mMyVideoView.showLoading();
                }
            }
        });
    }

    @Override
    public void onVideoSize(int i, int i1, boolean picture) {

    }

    @Override
    public void onAudioLevel(int i) {

    }

    @Override
    public void onChatWithPerson(ChatMsg chatMsg) {

    }

    @Override
    public void onChatWithPublic(ChatMsg msg) {
        PublicChatMessage mPublicChatMessage;
        String senderName = msg.getSender();
        int senderRole = msg.getSenderRole();
        String text = msg.getContent();
        String rich = msg.getRichText();

        mPublicChatMessage = new PublicChatMessage();
        mPublicChatMessage.setText(text);
        mPublicChatMessage.setRich(rich);

        mPublicChatMessage.setSendUserName(senderName);

        // Hosts and panelists are marked as organizers, and every other role counts as a student.
        if (isStudentRole(senderRole)) {
            mPublicChatMessage.setIsOrganizer(false);
        } else {
            mPublicChatMessage.setIsOrganizer(true);
        }
        mPublicChatMessage.setTime(Calendar.getInstance().getTimeInMillis());

        // The message is stored in the shared manager first. The NET_FAIL message then makes
        // mHandler rebuild the list on the main thread.
        PublicChatManager.getIns().addMsg(mPublicChatMessage);

        mHandler.sendEmptyMessage(NET_FAIL);
    }

    private boolean isStudentRole(int role) {
        return !RoleType.isHost(role) && !RoleType.isPanelist(role);
    }

    @Override
    public void onMute(boolean b) {
        // b true blocks sending for this user through isChatEnable().
        isChatEnable = !b;
    }

    @Override
    public void onRoomMute(boolean b) {
        isRoomChatEnable = !b;
    }

    @Override
    public void onReconnection() {

    }

    @Override
    public void onPublish(boolean b) {

    }

    @Override
    public void onChatcensor(String s, String s1) {

    }

    @Override
    public void onSubject(String s) {

    }

    @Override
    public void onPageSize(int i, int i1, int i2) {

    }

    @Override
    public void onVideoDataNotify() {

    }

    @Override
    public void onPublicMsg(long l, String data) {
        // Broadcast text is shown as a non-organizer message under the localized system sender
        // name, using the same text for plain and rich content.
        PublicChatMessage mPublicChatMessage;

        mPublicChatMessage = new PublicChatMessage();
        mPublicChatMessage.setText(data);
        mPublicChatMessage.setRich(data);

        String sendUserName = getString(R.string.ele_live_system_msg);
        mPublicChatMessage.setSendUserName(sendUserName);

        mPublicChatMessage.setIsOrganizer(false);

        mPublicChatMessage.setTime(Calendar.getInstance().getTimeInMillis());
        PublicChatManager.getIns().addMsg(mPublicChatMessage);
        mHandler.sendEmptyMessage(NET_FAIL);
    }

    @Override
    public void onLiveText(String s, String s1) {

    }

    @Override
    public void onRollcall(int i) {

    }

    @Override
    public void onLottery(int i, String s) {

    }

    @Override
    public void onFileShare(int i, String s, String s1) {

    }

    @Override
    public void onFileShareDl(int i, String s, String s1) {

    }

    @Override
    public void onInvite(final int type, final boolean isOpen) {
        // Handled on the UI thread because postInvite may show or dismiss dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postInvite(type, isOpen);
            }
        });
    }

    /**
     * On open, bits already set are ignored: a repeated type 1 invite with mask 1 does nothing,
     * while mask 0 becomes 1 and shows the dialog. On close, type 1 dismisses the dialog and
     * closes the mic, then the type bits are cleared; for example, mask 3 closed with type 1
     * becomes 2.
     */
    private void postInvite(int type, boolean isOpen) {
        if (isOpen) {
            if (((mOpenMicVideoType & type) != type)) {
                mOpenMicVideoType = mOpenMicVideoType | type;
                if (type == 1) {
                    mOpenedByYourSelf = false;
                    showInvitedToSpeakDialog();
                }
            }
        } else {
            if (type == 1) {
                // The server ended this invite, so onMicClosed will show the closed-by-teacher
                // message.
                mFinishedByYourSelf = false;
                dismissInvitedToSpeakDialog();
            }
            close(type);
            mOpenMicVideoType = mOpenMicVideoType & (~type);
        }
    }

    /**
     * Type 1 is the only type with a close action, which turns the mic off.
     */
    private void close(int type) {
        if (type == 1) {
            acceptOpenMic(false);
        }
    }

    private void showInvitedToSpeakDialog() {
        ShowFragmentUtil.safeShowDialogFragment(getSupportFragmentManager(), new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                // Double-checked creation keeps a single dialog across invites. Its listeners read
                // mOpenMicVideoType when the user clicks, not when the dialog is created.
                if (mInvitedToSpeakDialog == null) {
                    synchronized (InvitedToSpeakDialog.class) {
                        if (mInvitedToSpeakDialog == null) {
                            mInvitedToSpeakDialog = new InvitedToSpeakDialog();
                            mInvitedToSpeakDialog.setOnClickListener(new InvitedToSpeakDialog.IClickListener() {
                                @Override
                                public void onReject() {

                                }

                                @Override
                                public void onAccept() {
                                    // accept opens the mic only when the mask is exactly 1; a mask
                                    // of 3, for example, does nothing here.
                                    accept(mOpenMicVideoType, true);
                                }
                            });

                            mInvitedToSpeakDialog.setOnDismissListener(new InvitedToSpeakDialog.IDismissListener() {
                                @Override
                                public void onDismiss(boolean isAccept) {
                                    // Dismissing without accepting sends a refusal for type 1. Bit
                                    // 1 is cleared in every case, so the next type 1 invite shows
                                    // the dialog again.
                                    if (!isAccept) {
                                        accept(mOpenMicVideoType, false);
                                        mPlayer.inviteAck(1, false, null);
                                    }
                                    mOpenMicVideoType = mOpenMicVideoType & (~1);
                                }
                            });
                        }
                    }
                }
                return mInvitedToSpeakDialog;
            }
        }, "InvitedToSpeakDialog");
    }


    private void dismissInvitedToSpeakDialog() {
        if (mInvitedToSpeakDialog != null) {
            mInvitedToSpeakDialog.dismiss();
        }
    }


    private void accept(int type, boolean isAccept) {
        if (isAccept && type == 1) {
            acceptOpenMic(isAccept);
        }
    }

    /**
     * Opening asks for the record-audio permission. If it is granted, the mic opens on the main
     * thread after a 1000 ms delay; if it is refused or cancelled, a type 1 refusal is sent unless
     * mOpenedByYourSelf. Closing skips the permission request and calls openMic with false
     * directly.
     */
    private void acceptOpenMic(final boolean isAccept) {
        if (isAccept) {
            PermissionUtil.request(this, new BasePermissionResultListener() {
                @Override
                public void onSuccess(final Activity cxt) {
                    Observable.just(true)
                            .delay(1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        mPlayer.openMic(cxt, isAccept, null);
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                }

                @Override
                public void onFailure(Activity cxt) {
                    super.onFailure(cxt);
                    if (!mOpenedByYourSelf) {
                        mPlayer.inviteAck(1, false, null);
                    }
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    if (!mOpenedByYourSelf) {
                        mPlayer.inviteAck(1, false, null);
                    }
                }
            }, Manifest.permission.RECORD_AUDIO);
        } else {
            mPlayer.openMic(this, isAccept, null);
        }
    }

    @Override
    public void onMicNotify(int i) {
        // Codes 1 and 2 update the speaking bar on the UI thread, but only when mAudioEnable is
        // true. Code 3 sends a type 1 refusal unless the mic was opened by the user. Other codes
        // are ignored.
        switch (i) {
            case 1:
                if (mAudioEnable) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onMicOpened();
                        }
                    });
                }
                break;
            case 2:
                if (mAudioEnable) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onMicClosed();
                        }
                    });
                }
                break;
            case 3:
                if (!mOpenedByYourSelf) {
                    mPlayer.inviteAck(1, false, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the mic was opened by an invite, the user is told and the invite is acknowledged as
     * accepted.
     */
    private void onMicOpened() {
        if (!mOpenedByYourSelf) {
            showMessage(getString(R.string.ele_live_opened_by_teacher));
            mPlayer.inviteAck(1, true, null);
        }
        mLlFinishSpeaking.setVisibility(View.VISIBLE);
        mAnimationSpeaking.start();
    }

    /**
     * The toast appears only while mFinishedByYourSelf is false, meaning the close did not come
     * from the user or from screen-off.
     */
    private void onMicClosed() {
        if (!mFinishedByYourSelf) {
            showMessage(getString(R.string.ele_live_finished_by_teacher));
        }
        mLlFinishSpeaking.setVisibility(View.GONE);
        mAnimationSpeaking.stop();
    }

    @Override
    public void onCameraNotify(int i) {

    }

    @Override
    public void onScreenStatus(boolean isSharing) {

    }

    @Override
    public void onModuleFocus(int i) {

    }

    @Override
    public void onIdcList(List<PingEntity> list) {

    }

    @Override
    public void onThirdVote(String s) {

    }

    @Override
    public void onRewordEnable(boolean b, boolean b1) {

    }

    @Override
    public void onRedBagTip(RewardResult rewardResult) {

    }

    @Override
    public void onGotoPay(PayInfo payInfo) {

    }

    @Override
    public void onGetUserInfo(UserInfo[] userInfos) {

    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {

    }

    @Override
    protected void onDestroy() {
        // The chat manager is a shared instance, so its messages are cleared here, then the player
        // leaves and is released. The screen listener is unregistered to balance begin in
        // afterCreate.
        super.onDestroy();
        PublicChatManager.getIns().clearAll();
        releasePlayer();
        if (mScreenListener != null) {
            mScreenListener.unregisterListener();
        }
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * Sending needs both the room and this user to be unmuted.
     */
    private boolean isChatEnable() {
        return isRoomChatEnable && isChatEnable;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving. The close button takes the
        // same path.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    private void showMessage(@StringRes int resId) {
        showMessage(getResources().getString(resId));
    }

    /**
     * Null or empty messages are dropped. The toast is posted to the UI thread, so any callback
     * thread can call this.
     */
    private void showMessage(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each rotation re-applies the portrait or landscape layout.
        adjustDisplayArea();
    }

    /**
     * Portrait turns the detector on, sizes the video area to 16:9, and shows the chat row and
     * camera toggle. Landscape hides the keyboard, locks landscape, turns the detector off, fills
     * the screen with video and hides the chat row. If either bar was visible, both are shown and
     * the 4000 ms auto-hide restarts.
     */
    private void adjustDisplayArea() {
        if (!isLandscape()) {
            mMyOrientationDetector.enable();
            ViewGroup.LayoutParams params = rlLiveVideo.getLayoutParams();
            params.height = MixedUtils.getScreenDimention(LiveVideoPlayerActivity.this)[0] * 9 / 16;
            rlLiveVideo.setLayoutParams(params);

            mLlChatLayout.setVisibility(View.VISIBLE);

            // 调整全屏按钮图标
            ivFullScreen.setImageResource(R.drawable.ele_live_ic_full_screen);

            // 显示摄像头隐藏按钮
            mIvCameraHidden.setVisibility(View.VISIBLE);

            // 调整返回图标颜色
            btnBack.setImageResource(R.drawable.ele_live_icon_close_white_normal);

        } else {
            hideSoftKeyBoard();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mMyOrientationDetector.disable();

            ViewGroup.LayoutParams params = rlLiveVideo.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlLiveVideo.setLayoutParams(params);

            mLlChatLayout.setVisibility(View.GONE);

            // 调整全屏按钮图标
            ivFullScreen.setImageResource(R.drawable.ele_live_ic_full_screen_reverse);
            // 调整返回图标颜色
            btnBack.setImageResource(R.drawable.ele_live_ic_back_white);

        }
        // 显示标题栏和底部栏
        if (rlLiveVideoBottomBar.getVisibility() == View.VISIBLE
                || rlLiveVideoTitleBar.getVisibility() == View.VISIBLE) {
            // The pending hide is removed first, so only the newly scheduled one fires.
            mHandler.removeMessages(HIDE_TITLE_AND_BOTTOM_BAR);
            rlLiveVideoTitleBar.setVisibility(View.VISIBLE);
            rlLiveVideoBottomBar.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(HIDE_TITLE_AND_BOTTOM_BAR, 4000);
        }
    }

    private boolean isLandscape() {
        return Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_full_screen_mini == id) {
            // Only the requested orientation changes here; the layout itself changes in
            // adjustDisplayArea when the configuration change arrives.
            if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return;
            } else if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }

        } else if (R.id.iv_send == id) {
            //直播间发送按钮点击事件
            String textStr = mEtChatText.getText().toString().trim();
            // Whitespace-only input does nothing. A muted user gets a toast and keeps the text. In
            // both other cases the keyboard and emoji panel close.
            if (!TextUtils.isEmpty(textStr)) {
                if (!isChatEnable()) {
                    showMessage(getString(R.string.ele_live_is_mute));
                } else {
                    String chatText = mEtChatText.getChatText().trim();
                    String richText = mEtChatText.getRichText();

                    PublicChatMessage mPublicChatMessage;
                    mPublicChatMessage = new PublicChatMessage();
                    mPublicChatMessage.setText(chatText);
                    mPublicChatMessage.setRich(richText);

                    mPublicChatMessage.setSendUserName(mNickName);
                    mPublicChatMessage.setIsOrganizer(false);
                    mPublicChatMessage.setTime(Calendar.getInstance().getTimeInMillis());
                    // The message is added locally before it is sent, under a random UUID id. The
                    // list is redrawn when onTaskRet fires for this send.
                    PublicChatManager.getIns().addMsg(mPublicChatMessage);

                    String msgId = UUID.randomUUID().toString();
                    ChatMsg msg = new ChatMsg(chatText, richText, 0, msgId);
                    //发送公聊消息
                    mPlayer.chatToPublic(msg, this);

                    mEtChatText.setText("");
                }
                // 隐藏输入法
                hideSoftKeyBoard();
                // 隐藏表情面板
                mGridView.setVisibility(View.GONE);
            }

        } else if (R.id.iv_expression == id) {
            // 发送表情点击事件
            dealSendExpressionAction();

        } else if (R.id.btn_close == id) {
            onBackPressed();

        } else if (R.id.iv_video_menu == id) {
            showPopMenu();

        } else if (R.id.rl_live_video == id) {
            hideOrShowBar();

        } else if (R.id.rl_change == id) {
            exChangeVideoArea();

        } else if (R.id.iv_camera_hidden == id) {
            hiddenOrShowTeacherVideo();

        } else if (R.id.et_chat_text == id) {
            mGridView.setVisibility(View.GONE);
        }
    }

    /**
     * The popup is created once and reused; openNote and openQa dismiss it through this same
     * field.
     */
    private void showPopMenu() {
        if (menuPopupWindow == null) {
            menuPopupWindow = new MenuPopupWindow(this);
            menuPopupWindow.initPop(this);
        }
        menuPopupWindow.showPopupWindow(mIvVideoMenu);
    }

    @Override
    public void openNote() {
        menuPopupWindow.dismiss();
        // Launches the note component with the three note values from the launch extras.
        CmpLaunchUtil.cmpLaunchCourseNote(this, mNoteBizCmp, mNoteBizParam, mNoteBizOtherData, "0");
    }

    @Override
    public void openQa() {
        menuPopupWindow.dismiss();
        MapScriptable<Object, Object> scriptable = new MapScriptable<>();
        scriptable.put("resource_id", mResourceId);
        scriptable.put("type_id", mTypeId);
        // Q&A always opens at position 0, unlike the page-open event, which sends the elapsed
        // time.
        scriptable.put("current_position", 0);
        AppFactory.instance().triggerEvent(LiveVideoPlayerActivity.this, "event_ele_live_open_qa", scriptable);
    }

    /**
     * Hiding keeps the swap button visible unless the small container's first child is a
     * GSVideoView. It applies videoSet(true) and, if the video sits in the main area, swaps the
     * document back there. Showing reveals the video and the swap button and applies
     * videoSet(false).
     */
    private void hiddenOrShowTeacherVideo() {
        if (mMyVideoView.getVisibility() == View.VISIBLE) {
            mIvCameraHidden.setImageResource(R.drawable.ele_live_icon_camera_hide);
            mMyVideoView.setVisibility(View.GONE);
            if (mRlcontrollerSmall.getChildAt(0) != null
                    && mRlcontrollerSmall.getChildAt(0) instanceof GSVideoView) {
                mRlChange.setVisibility(View.GONE);
            } else {
                mRlChange.setVisibility(View.VISIBLE);
            }
            mPlayer.videoSet(true);
            handleHiddenTeacherVideo();
        } else {
            mIvCameraHidden.setImageResource(R.drawable.ele_live_icon_camera_open);
            mMyVideoView.setVisibility(View.VISIBLE);
            mRlChange.setVisibility(View.VISIBLE);
            mPlayer.videoSet(false);
        }
    }

    private void handleHiddenTeacherVideo() {
        // After start-up the flag is false only while the video is in the main container.
        if (!isExchangeVideoAreaFlag) {
            exChangeVideoArea();
        }
    }

    /**
     * Both containers are emptied before the views are re-added, so each view has one parent. The
     * view in the small container becomes a media overlay and the main view is taken off the top,
     * so the small surface draws above the large one. The fill view is restored on every swap and
     * the flag flips at the end.
     */
    private void exChangeVideoArea() {
        mRlcontrollerSmall.removeAllViews();
        mMyDocView.getDocView().showFillView();

        mRlDocViewContainer.removeAllViews();
        if (!isExchangeVideoAreaFlag) {
            if (View.GONE == mMyVideoView.getVisibility()) {
                // With the teacher video hidden, the swap button is hidden as well.
                mRlChange.setVisibility(View.GONE);
            }
            mRlDocViewContainer.addView(mMyDocView, mDocParams);
            mRlcontrollerSmall.addView(mMyVideoView, mVideoParams);
            mMyDocView.getDocView().setZOrderOnTop(false);
            mMyVideoView.getVideoView().setZOrderMediaOverlay(true);
        } else {
            mRlDocViewContainer.addView(mMyVideoView, mVideoParams);
            mRlcontrollerSmall.addView(mMyDocView, mDocParams);
            mMyVideoView.getVideoView().setZOrderOnTop(false);
            mMyDocView.getDocView().setZOrderMediaOverlay(true);
        }
        isExchangeVideoAreaFlag = !isExchangeVideoAreaFlag;
    }

    private void hideSoftKeyBoard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(mEtChatText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opening the panel hides the keyboard and creates the adapter on first use. Closing it
     * toggles the keyboard back.
     */
    private void dealSendExpressionAction() {
        if (View.GONE == mGridView.getVisibility()) {
            hideSoftKeyBoard();
            mGridView.setVisibility(View.VISIBLE);
            if (mGridViewAvatarAdapter == null) {
                mGridViewAvatarAdapter = new GridViewAvatarAdapter(mGridView.getContext(), LiveVideoPlayerActivity.this);
                mGridView.setAdapter(mGridViewAvatarAdapter);
            }
            mGridViewAvatarAdapter.notifyDataSetChanged();
        } else if (mGridView.getVisibility() == View.VISIBLE) {
            mGridView.setVisibility(View.GONE);
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onTaskRet(boolean ret, int id, String desc) {
        // Every task result, success or not, triggers a chat reload.
        mHandler.sendEmptyMessage(NET_FAIL);
    }


    @Override
    public void selectAvatar(String sAvatar, Drawable bmp) {
        // Inserts the selected emoji token into the chat input.
        mEtChatText.insertAvatar(sAvatar, 0);
    }

    /**
     * Showing schedules the 4000 ms auto-hide. Hiding removes the pending hide, so it cannot fire
     * early after the bars are shown again.
     */
    private void hideOrShowBar() {
        if (View.GONE == rlLiveVideoTitleBar.getVisibility()) {
            rlLiveVideoTitleBar.setVisibility(View.VISIBLE);
            rlLiveVideoBottomBar.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(HIDE_TITLE_AND_BOTTOM_BAR, 4000);
        } else {
            mHandler.removeMessages(HIDE_TITLE_AND_BOTTOM_BAR);
            rlLiveVideoTitleBar.setVisibility(View.GONE);
            rlLiveVideoBottomBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {
        // Turning the screen off closes the mic and counts as the user's own close, so no teacher
        // toast follows.
        mFinishedByYourSelf = true;
        acceptOpenMic(false);
    }

    @Override
    public void onUserPresent() {

    }

    /**
     * Leave and release run whenever a player exists, whether or not the join has succeeded, and
     * the join flag is reset.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.leave();
            mPlayer.release(this);
            mJoinSuccess = false;
        }
    }

    /**
     * Finishes the screen when the named bus event arrives.
     */
    @ReceiveEvents(name = "com.nd.ele.lesson.stopPlay")
    private void quitPlay() {
        finish();
    }

    /**
     * Enabled in portrait by adjustDisplayArea so that a forced portrait can later be handed back
     * to sensor rotation.
     */
    public class MyOrientationDetector extends OrientationEventListener {

        public MyOrientationDetector(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            Log.i("OrientationDetector", "orientation:" + orientation);
            if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                // 如果提前加入提示框显示,不干预
                if (LiveNotifyDialog.isShow()) {
                    return;
                }

                // 如果提示框显示,不干预
                if (KickedOutNotifyDialog.isShow()) {
                    return;
                }

                // 检测屏幕方向
                if (orientation <= 340 && orientation >= 20) {
                    return;
                }

                // 调整屏幕方向,禁止屏幕方向感应改变屏幕方向
                if (mMyOrientationDetector != null) {
                    mMyOrientationDetector.disable();
                    // SENSOR是指根据物理感应器自动旋转
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }

        }
    }
}
