/*
 * Shows the teacher's live whiteboard in the small in-page view and passes user actions to a
 * presenter. The host must call initFragment with the live manager before the views are built,
 * because initViews registers the doc view with that manager. afterCreate then builds the views,
 * wires the listeners and starts the presenter, which calls back through the contract's view
 * methods. Document switching goes through a popup selector built on first use; its add-photo
 * action launches a picker, and the picked path comes back through onActivityResult to the
 * presenter. Full-screen mode opens a dialog that shares the same manager, and when it closes the
 * doc view is registered with the manager again.
 */
package com.nd.ele.android.live.teacher.live.doc.mini;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gensee.doc.DrawMode;
import com.gensee.doc.LINE_SIZE;
import com.gensee.doc.OnDocViewEventListener;
import com.gensee.pdu.IGSDocView;
import com.gensee.pdu.PduDoc;
import com.gensee.view.GSDocViewEx;
import com.gensee.view.GSDocViewGx;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.model.PaintConfig;
import com.nd.ele.android.live.teacher.live.GenseeTeacherLiveManager;
import com.nd.ele.android.live.teacher.live.doc.TeacherLiveDocContract;
import com.nd.ele.android.live.teacher.live.doc.TeacherLiveDocPresenter;
import com.nd.ele.android.live.teacher.live.doc.full.TeacherLiveDocFullScreenFragment;
import com.nd.ele.android.live.view.base.BaseLiveFragment;
import com.nd.ele.android.live.view.widget.DocSelector;
import com.nd.ele.android.live.view.widget.PaintToolWindow;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.ele.common.widget.util.ShowFragmentUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

/**
 * 教室直播-白板界面
 */
public class TeacherLiveDocMiniScreenFragment extends BaseLiveFragment implements TeacherLiveDocContract.View, PaintToolWindow.OnToolItemClickListener {

    /**
     * Passed to the picker when it is launched and checked in onActivityResult, so both places
     * must use the same value.
     */
    private static final int PICK_PHOTO_REQUEST_CODE = 0;
    private static final int DOC_MAX_SIZE = 3072000; //最大3M

    private StateViewManager mStateViewManager;
    private TextView mTvBtnChange;
    private LinearLayout mLlBtnFullScreen;
    private LinearLayout mLlBtnPaint;

    private TeacherLiveDocContract.Presenter mPresenter;
    private GenseeTeacherLiveManager mTeacherLiveManager;

    /**
     * Registered with the live manager in initViews, and registered again when the full-screen
     * dialog is dismissed.
     */
    private GSDocViewGx mGsDocView;

    /**
     * Built once, on the first showDocSelector call, and then reused; the refreshDocSelector
     * overloads do nothing while it is still null.
     */
    private DocSelector mDocSelector;
    /**
     * A new window is created on every showAnnoPanel call, and this field points at the latest
     * one.
     */
    private PaintToolWindow mPaintToolWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_fragment_teacher_live_doc;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: initEvents attaches listeners to views found in initViews, and the
        // presenter starts last so its callbacks find the views and the state manager already set.
        initViews();
        initEvents();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only once afterCreate has run, so it may still be null here.
        if (mPresenter != null) {
            mPresenter.stop();
        }
    }

    private void initViews() {
        mGsDocView = (GSDocViewGx) findView(R.id.dv_doc);
        // Needs initFragment to have set mTeacherLiveManager first; otherwise this call fails with
        // a null reference.
        mTeacherLiveManager.setGSDocViewGx(mGsDocView);
        mGsDocView.showSourceScall();
        mGsDocView.setBackgroundColor(getResources().getColor(R.color.color10));

        // Wraps the doc view so the loading, empty and content states are shown in its place.
        mStateViewManager = StateViewManager.with(mGsDocView).build();

        mLlBtnFullScreen = (LinearLayout) findView(R.id.ll_btn_full_screen);
        mLlBtnPaint = (LinearLayout) findView(R.id.ll_btn_paint);
        mTvBtnChange = (TextView) findView(R.id.tv_btn_change);
    }

    private void initPresenter() {
        mPresenter = new TeacherLiveDocPresenter(getActivity(), this, mTeacherLiveManager);
        mPresenter.start();
    }

    private void initEvents() {
        mTvBtnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onChangeDocClick();
            }
        });

        mLlBtnFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDocFullScreenFragment();
            }
        });

        mLlBtnPaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAnnoBtnClick();
            }
        });

        // Each handler returns true, so the events count as handled; only a double-click does
        // anything, and it calls showSourceScall again.
        mGsDocView.setOnDocViewClickedListener(new OnDocViewEventListener() {
            @Override
            public boolean onDoubleClicked(IGSDocView igsDocView) {
                mGsDocView.showSourceScall();
                return true;
            }

            @Override
            public boolean onSingleClicked(IGSDocView igsDocView) {
                return true;
            }

            @Override
            public boolean onEndHDirection(IGSDocView igsDocView, int i, int i1) {
                return true;
            }
        });

        mGsDocView.setOnPageOpenListener(new GSDocViewEx.OnPageOpenListener() {
            @Override
            public void onPageOpenFileFailure(int errType) {

            }

            @Override
            public void onPageOpenComplete(int docId, int pageId) {
                // showSourceScall runs again after every page opens, not only after the first one.
                mGsDocView.showSourceScall();
            }

        });
    }

    private void showDocFullScreenFragment() {
        // The builder creates the dialog only when it is about to be shown, and the tag names it
        // in the fragment manager.
        ShowFragmentUtil.safeShowDialogFragment(getFragmentManager(), new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                TeacherLiveDocFullScreenFragment docFullScreenFragment = new TeacherLiveDocFullScreenFragment();
                docFullScreenFragment.initFragment(mTeacherLiveManager);
                docFullScreenFragment.setIDialogDismissListener(new TeacherLiveDocFullScreenFragment.IDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The full-screen dialog was given the same manager, so the mini doc view
                        // is registered again before the dismiss event is posted to other
                        // listeners.
                        mTeacherLiveManager.setGSDocViewGx(mGsDocView);
                        mGsDocView.showSourceScall();
                        EventBus.postEvent("ele_live_doc_full_screen_dismiss");
                    }
                });
                return docFullScreenFragment;
            }
        }, "TeacherLiveDocFullScreenFragment");
    }

    public void initFragment(GenseeTeacherLiveManager teacherLiveManager) {
        mTeacherLiveManager = teacherLiveManager;
    }

    /**
     * Called through the event bus, possibly before initViews has run, which is why mGsDocView is
     * checked for null.
     */
    @ReceiveEvents(name = {"ele_live_video_full_screen_dismiss"})
    private void refreshDocView() {
        if (mGsDocView != null) {
            mGsDocView.showSourceScall();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled, and only when the result is RESULT_OK; other
        // results are ignored.
        if (requestCode == PICK_PHOTO_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                PhotoIncludeVideoResult videoResult = PhotoPickerManger.getPickerResultFromActivityResult(data);
                List<IPickerData> pathList = videoResult.getPickerDataList();

                // The picker allows one image, so only the first entry's path is opened; a null or
                // empty list opens nothing.
                if (pathList != null && !pathList.isEmpty()) {
                    String url = pathList.get(0).getPath();
                    mPresenter.openDoc(url);
                }
            }
        }
    }

    @Override
    public void showDocSelector(List<PduDoc> docList, int currentDocId, String roomId) {
        DocSelector docSelector = getDocSelector(docList, currentDocId, roomId);

        if (docSelector != null) {
            // Anchored to the bottom and raised by the bottom bar's height, so it sits just above
            // that bar.
            docSelector.showAtLocation(getView(), Gravity.BOTTOM, 0, getResources().getDimensionPixelSize(R.dimen.ele_live_bottom_bar_height));
        }

    }

    @Override
    public void refreshDocSelector(List<PduDoc> docList) {
        if (mDocSelector != null) {
            mDocSelector.setDocList(docList);
            mDocSelector.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshDocSelector(int currentDocId) {
        if (mDocSelector != null) {
            mDocSelector.setCurrentDoc(currentDocId);
            mDocSelector.notifyDataSetChanged();
        }
    }

    private DocSelector getDocSelector(List<PduDoc> docList, int currentDocId, String roomId) {
        // The selector is built only once, so the list, current id and room id passed on later
        // calls are ignored here; changes reach it through refreshDocSelector. If the activity is
        // null, the method returns null and the caller shows nothing.
        if (mDocSelector == null) {
            final Context context = getActivity();

            if (context != null) {
                mDocSelector = new DocSelector(context, docList, currentDocId, roomId);
                mDocSelector.setOnClickListener(new DocSelector.IOnClickListener() {
                    @Override
                    public void onAddPhotoClick() {
                        // Camera button on, no videos, at most one image, with a custom label on
                        // the done button.
                        PickerConfig config = new PickerConfig.Builder()
                                .setShowCamera(true)  //显示拍照按钮
                                .setVideo(false)  //不显示视频
                                .setSelectImagesOriginal(false)
                                .setMaxCount(1)  //最大选择图片数目
                                .setDoneTextRes(R.string.ele_live_confirm) //完成按钮文字
                                .build();
                        // The result comes back to this fragment's onActivityResult under
                        // PICK_PHOTO_REQUEST_CODE.
                        PhotoPickerManger.startPhotoPicker(TeacherLiveDocMiniScreenFragment.this, PICK_PHOTO_REQUEST_CODE, config);
                    }

                    @Override
                    public void onItemClick(PduDoc selectDoc) {
                        mPresenter.showDoc(selectDoc);
                    }

                    @Override
                    public void onCloseDocClick(PduDoc selectedDoc) {
                        mPresenter.closeDoc(selectedDoc);
                    }
                });
            }
        }

        return mDocSelector;
    }

    @Override
    public void showAnnoPanel(PaintConfig paintConfig) {
        // Each call creates a new window, and the old one is not reused.
        mPaintToolWindow = new PaintToolWindow(getActivity(), paintConfig);
        mPaintToolWindow.setOnToolItemClickListener(this);
        mPaintToolWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        mPaintToolWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the tool window stops annotation in the presenter and posts false,
                // pairing with the true posted once the window is shown.
                mPresenter.stopAnno();
                EventBus.postEvent("ele_live_anno_tool_show", false);
            }
        });


        EventBus.postEvent("ele_live_anno_tool_show", true);
    }

    @Override
    public void showLoading() {
        if (mStateViewManager != null) {
            mStateViewManager.showLoading();
        }
    }

    @Override
    public void showContent() {
        // The paint button is visible only while a document is shown, and showEmpty hides it
        // again.
        mLlBtnPaint.setVisibility(View.VISIBLE);

        if (mStateViewManager != null) {
            mStateViewManager.showContent();
        }
    }

    @Override
    public void showEmpty() {
        mLlBtnPaint.setVisibility(View.GONE);

        if (mStateViewManager != null) {
            mStateViewManager.showEmpty();
        }
    }

    /**
     * Danmu and timer callbacks have no effect in this mini view.
     */
    @Override
    public void showDanmu(AbsChatMessage chatMessage) {

    }

    @Override
    public void refreshDanmuStatus(boolean isOpenDanmu) {

    }

    @Override
    public void showTimeCount(long timeCounts) {

    }

    /**
     * Tool window choices are passed to the presenter unchanged, and the presenter applies them to
     * the annotation.
     */
    @Override
    public void onColorItemClick(int color) {
        mPresenter.setPaintColor(color);
    }

    @Override
    public void onLineWidthItemClick(LINE_SIZE lineSize) {
        mPresenter.setStrokeWidth(lineSize);
    }

    @Override
    public void onDrawModeItemClick(DrawMode mode) {
        mPresenter.setDrawMode(mode);
    }

    @Override
    public void undo() {
        mPresenter.annoUndo();
    }
}
