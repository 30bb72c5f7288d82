/*
 * Shows a teacher's live document board as a full-screen dialog, with a draggable floating local
 * video, a danmu toggle, document switching and annotation tools. The caller must inject the live
 * manager through initFragment before the dialog is created, because afterCreate throws without
 * it. afterCreate hands the document view and the floating video view to that manager, wires the
 * listeners, then creates and starts the presenter. Button clicks, picker results and paint-tool
 * choices are forwarded to the presenter, which calls back through the contract's View methods to
 * update state overlays, the selector, danmu status and the timer. On teardown, the optional
 * dismiss listener is notified, and onDestroy stops the presenter and closes any open paint
 * window.
 */
package com.nd.ele.android.live.teacher.live.doc.full;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gensee.doc.DrawMode;
import com.gensee.doc.LINE_SIZE;
import com.gensee.doc.OnDocViewEventListener;
import com.gensee.pdu.IGSDocView;
import com.gensee.pdu.PduDoc;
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
import com.nd.ele.android.live.teacher.live.video.FloatingVideoView;
import com.nd.ele.android.live.util.TimeUtils;
import com.nd.ele.android.live.view.base.BaseLiveFullScreenDialogFragment;
import com.nd.ele.android.live.view.widget.DocSelector;
import com.nd.ele.android.live.view.widget.PaintToolWindow;
import com.nd.ele.android.live.view.widget.ViewDragLayout;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

public class TeacherLiveDocFullScreenFragment extends BaseLiveFullScreenDialogFragment implements
        TeacherLiveDocContract.View, View.OnClickListener, PaintToolWindow.OnToolItemClickListener {

    /**
     * Used both to launch the photo picker and to recognise its result in onActivityResult;
     * results with any other request code are ignored.
     */
    private static final int PICK_PHOTO_REQUEST_CODE = 1;

    private TeacherLiveDocContract.Presenter mPresenter;

    /**
     * Injected by initFragment and required by afterCreate; every view binding and the presenter
     * use this instance.
     */
    private GenseeTeacherLiveManager mGenseeTeacherLiveManager;

    private ImageView mIvDanmu;

    private TextView mTvDanmu;
    private TextView mTvChangDocBtn;

    private LinearLayout mLlBtnPaintFull;
    private LinearLayout mLlBtnDanmu;

    /**
     * Created on the first showDocSelector call and reused afterwards; both refreshDocSelector
     * overloads do nothing until it exists.
     */
    private DocSelector mDocSelector;

    /**
     * Optional; notified from onDismiss after the base class handles the dismissal.
     */
    private IDialogDismissListener mListener;
    /**
     * Replaced on every showAnnoPanel call, so onDestroy can only dismiss the most recently
     * created window.
     */
    private PaintToolWindow mPaintToolWindow;
    private GSDocViewGx mDocView;
    private FloatingVideoView mFloatingVideoView;

    private StateViewManager mStateViewManager;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_dialog_teacher_live_doc_full_screen;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Fails fast when initFragment was not called before the dialog was built.
        if (mGenseeTeacherLiveManager == null) {
            throw new IllegalArgumentException("GenseeTeacherLiveManager is null");
        }

        mGenseeTeacherLiveManager.setVideoOrientation(13);
        // Order matters: initEvents uses fields assigned in initViews, and the presenter starts
        // last so its callbacks find every view bound.
        initViews();
        initEvents();
        ininPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if afterCreate threw before reaching ininPresenter.
        if (mPresenter != null) {
            mPresenter.stop();
        }

        if (mPaintToolWindow != null && mPaintToolWindow.isShowing()) {
            mPaintToolWindow.dismiss();
        }

    }

    private void initViews() {
        SimpleHeader simpleHeader = ((SimpleHeader) getView().findViewById(R.id.sh_header_full_doc));
        simpleHeader.setBackgroundColor(getResources().getColor(R.color.ele_live_transparent));
        simpleHeader.bindLeftView(R.drawable.ele_live_ic_back_24_44, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherLiveDocFullScreenFragment.this.dismiss();
            }
        });
        // Adjusts the back button's existing layout params in place; the cast assumes the header's
        // left view sits in a margin-aware parent.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) simpleHeader.getLeftView().getLayoutParams();
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.ele_live_common_margin);

        simpleHeader.setCenterText(R.string.ele_live_title_doc);

        mDocView = (GSDocViewGx) mRootView.findViewById(R.id.dv_doc);
        mDocView.showAdaptView();
        mDocView.setBackgroundColor(getResources().getColor(R.color.color1));
        // The manager renders into this view, and the state manager wraps the same view, so
        // loading and empty overlays cover the document area.
        mGenseeTeacherLiveManager.setGSDocViewGx(mDocView);
        mStateViewManager = StateViewManager.with(mDocView).build();

        mLlBtnPaintFull = ((LinearLayout) mRootView.findViewById(R.id.ll_btn_paint_full));
        mLlBtnDanmu = ((LinearLayout) mRootView.findViewById(R.id.ll_btn_danmu_full));
        mIvDanmu = (ImageView) mRootView.findViewById(R.id.iv_danmu_full);
        mTvDanmu = ((TextView) mRootView.findViewById(R.id.tv_danmu_full));
        mTvChangDocBtn = (TextView) mRootView.findViewById(R.id.tv_btn_change_full);

        initFloatingView();
    }

    private void initFloatingView() {
        mFloatingVideoView = new FloatingVideoView(getActivity());
        // Registers the floating view's inner video view as the manager's local video target
        // before the floating view is attached.
        mGenseeTeacherLiveManager.setGsLocalVideoView(mFloatingVideoView.getVideoView());

        ViewDragLayout viewDragLayout = (ViewDragLayout) mRootView.findViewById(R.id.vdl_video_container);
        int width = getResources().getDimensionPixelSize(R.dimen.ele_live_floating_video_width);
        int height = getResources().getDimensionPixelSize(R.dimen.ele_live_floating_video_height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // Places the floating video at the top right, below the header by the header height and
        // inset by the common margin; the drag layout lets the user move it.
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.ele_live_header_height);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.ele_live_common_margin);
        viewDragLayout.addView(mFloatingVideoView, layoutParams);
    }

    private void initEvents() {
        mTvChangDocBtn.setOnClickListener(this);
        mLlBtnPaintFull.setOnClickListener(this);
        mLlBtnDanmu.setOnClickListener(this);


        // Danmu is shown inside the floating video, so dismissing that view also hides the danmu
        // button.
        mFloatingVideoView.setOnDismissListener(new FloatingVideoView.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLlBtnDanmu.setVisibility(View.GONE);
            }
        });

        mDocView.setOnDocViewClickedListener(new OnDocViewEventListener() {
            @Override
            public boolean onDoubleClicked(IGSDocView igsDocView) {
                // A double tap resets the document to its fitted view; returning true from each
                // callback consumes the event, and single taps and horizontal-end events do
                // nothing else.
                mDocView.showAdaptView();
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
    }

    private void ininPresenter() {
        mPresenter = new TeacherLiveDocPresenter(getActivity(), this, mGenseeTeacherLiveManager);
        mPresenter.start();
    }

    /**
     * Must be called before the dialog is shown, since afterCreate reads this manager immediately.
     */
    public void initFragment(GenseeTeacherLiveManager engine) {
        mGenseeTeacherLiveManager = engine;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (R.id.tv_btn_change_full == vId) {
            mPresenter.onChangeDocClick();
        } else if (R.id.ll_btn_paint_full == vId) {
            mPresenter.onAnnoBtnClick();
        } else if (R.id.ll_btn_danmu_full == vId) {
            mPresenter.onDanmuBtnClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker is limited to one item, so only the first entry's path is opened; a null or
        // empty list is ignored.
        if (requestCode == PICK_PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            PhotoIncludeVideoResult result = PhotoPickerManger.getPickerResultFromActivityResult(data);
            List<IPickerData> pickerDataList = result.getPickerDataList();
            if (pickerDataList == null || pickerDataList.isEmpty()) {
                return;
            }
            String path = pickerDataList.get(0).getPath();
            mPresenter.openDoc(path);
        }
    }

    public void setIDialogDismissListener(IDialogDismissListener listener) {
        mListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    @Override
    public void showDocSelector(List<PduDoc> pduDocs, int currentDocId, String roomId) {
        // getDocSelector returns null only when no activity is available at first creation. Later
        // calls reuse the cached selector, so the documents, id and room passed here apply only
        // the first time.
        DocSelector docSelector = getDocSelector(pduDocs, currentDocId, roomId);
        if (docSelector == null) {
            return;
        }

        // Anchored at the bottom of the root view and raised by the bottom bar height so the popup
        // sits above the bar.
        docSelector.showAtLocation(mTvChangDocBtn.getRootView(), Gravity.BOTTOM, 0,
                getResources().getDimensionPixelSize(R.dimen.ele_live_bottom_bar_height));
    }

    @Override
    public void refreshDocSelector(List<PduDoc> pduDocs) {
        if (mDocSelector != null) {

            mDocSelector.setDocList(pduDocs);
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

    @Override
    public void refreshDanmuStatus(boolean danmuOn) {
        if (danmuOn) {
            // Image level 1 with the "disable" label means danmu is on, so the label names the
            // next action; level 0 with "enable" means it is off.
            mIvDanmu.setImageLevel(1);
            mTvDanmu.setText(R.string.ele_live_danmu_full_disable);
        } else {
            mIvDanmu.setImageLevel(0);
            mTvDanmu.setText(R.string.ele_live_danmu_full_enable);
        }

        if (mFloatingVideoView != null) {
            // Keeps the floating view's danmu overlay in step with the button state.
            mFloatingVideoView.setDanmuContainerViewVisibility(danmuOn);
        }
    }

    @Override
    public void showAnnoPanel(PaintConfig paintConfig) {
        // A new window is built from the presenter's current paint config each time the panel
        // opens.
        mPaintToolWindow = new PaintToolWindow(getActivity(), paintConfig);
        mPaintToolWindow.setOnToolItemClickListener(this);
        mPaintToolWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        // On dismissal, annotation is stopped in the presenter and a false flag is posted on the
        // same event key that receives true once the panel is shown.
        mPaintToolWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPresenter.stopAnno();
                EventBus.postEvent("ele_live_anno_tool_show", false);
            }
        });
        EventBus.postEvent("ele_live_anno_tool_show", true);
    }

    @Override
    public void showTimeCount(long timeDiff) {
        if (mFloatingVideoView != null) {
            // timeDiff is a millisecond count formatted to text by TimeUtils; updates are dropped
            // if the floating view does not exist.
            mFloatingVideoView.setTimeCount(TimeUtils.millisToString(timeDiff));
        }
    }

    @Override
    public void showLoading() {
        if (mStateViewManager != null) {
            mStateViewManager.showLoading();
        }
    }

    @Override
    public void showContent() {
        // The paint button is shown only with content and hidden in the empty state; showLoading
        // leaves its visibility unchanged.
        mLlBtnPaintFull.setVisibility(View.VISIBLE);
        if (mStateViewManager != null) {
            mStateViewManager.showContent();
        }
    }

    @Override
    public void showEmpty() {
        mLlBtnPaintFull.setVisibility(View.GONE);
        if (mStateViewManager != null) {
            mStateViewManager.showEmpty();
        }
    }

    @Override
    public void showDanmu(AbsChatMessage msg) {
        if (mFloatingVideoView != null) {
            mFloatingVideoView.showDanmu(msg);
        }
    }

    private DocSelector getDocSelector(List<PduDoc> pduDocs, int currentDocId, String roomId) {
        if (mDocSelector == null) {
            Context context = getActivity();
            if (context != null) {
                mDocSelector = new DocSelector(context, pduDocs, currentDocId, roomId);
                mDocSelector.setOnClickListener(new DocSelector.IOnClickListener() {
                    @Override
                    public void onAddPhotoClick() {
                        // Camera allowed, videos excluded, non-original images, at most one
                        // selection; onActivityResult depends on that single-item limit.
                        PickerConfig config = new PickerConfig.Builder()
                                .setShowCamera(true)
                                .setVideo(false)
                                .setSelectImagesOriginal(false)
                                .setMaxCount(1)
                                .setDoneTextRes(R.string.ele_live_confirm)
                                .build();
                        // Started from the fragment so the result is delivered to this fragment's
                        // onActivityResult with the matching request code.
                        PhotoPickerManger.startPhotoPicker(TeacherLiveDocFullScreenFragment.this, PICK_PHOTO_REQUEST_CODE, config);
                    }

                    @Override
                    public void onItemClick(PduDoc pduDoc) {
                        // Selecting a document asks the presenter to display it; the close action
                        // asks it to close that document.
                        mPresenter.showDoc(pduDoc);
                    }

                    @Override
                    public void onCloseDocClick(PduDoc pduDoc) {
                        mPresenter.closeDoc(pduDoc);
                    }
                });
            }
        }
        return mDocSelector;
    }

    /**
     * Paint-tool callbacks are passed to the presenter unchanged; the window only reports the
     * user's choice.
     */
    @Override
    public void onColorItemClick(int colorRes) {
        mPresenter.setPaintColor(colorRes);
    }

    @Override
    public void onLineWidthItemClick(LINE_SIZE lineSize) {
        mPresenter.setStrokeWidth(lineSize);
    }

    @Override
    public void onDrawModeItemClick(DrawMode drawMode) {
        mPresenter.setDrawMode(drawMode);
    }

    @Override
    public void undo() {
        mPresenter.annoUndo();
    }

    /**
     * Implemented by the host to learn when this full-screen dialog has been dismissed.
     */
    public interface IDialogDismissListener {
        void onDismiss();
    }
}
