/*
 * Lays out a microblog's attachments as a grid of cells and reuses attachment views when the grid
 * is rebuilt. The public setAttachInfos stores the microblog, the list and the display flags, then
 * calls generateChildView. That method clears the grid, lets setRowAndColumn choose the row count,
 * column count and cell size, and places each attachment in its cell with margins only between
 * cells. Image base views are pooled in creation order and audio/video views are pooled by type,
 * and both pools survive removeAllViews. This lets setPictureLockData copy lock state into the
 * list and rebind the same views through refreshView without rebuilding them.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboViewUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachAudioBaseView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachImageBaseView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachVideoBaseView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CommonPictureLayout extends GridLayout {

    /**
     * Column count for every grid except two cases: a single attachment of type 0 or 2 outside
     * multi-layout gets one column, and four attachments get two. It is also the column count used
     * to derive mItemWidth.
     */
    public static final int DEFAULT_COLUMN_COUNT = 3;
    /**
     * Cell size applied to each child's layout params and to the view config. setRowAndColumn sets
     * it either to the square mItemWidth or to a size resized from a single attachment.
     */
    private int mColumnWidth;
    private int mColumnHeight;
    private int mLayoutWidth;
    //是否在详情页
    private boolean mIsInDetail;
    //是否是本地微博
    private boolean mIsLocalMicroblog;
    private int mSpacing;
    /**
     * Square cell side for a three-column grid, computed once in init from the layout width and
     * the spacing.
     */
    private int mItemWidth;
    /**
     * When true, a single attachment is still laid out as a grid cell instead of getting its own
     * resized size.
     */
    private boolean mIsMultLayout = false;

    private Context mContext;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;

    /**
     * Attachments currently shown; generateChildView writes each entry's position into it as its
     * index.
     */
    private ArrayList<AttachInfo> mAttachinfos = new ArrayList<AttachInfo>();
    /**
     * Pool of image views kept across rebuilds and handed out in order, so within a pass the n-th
     * entry that is not type 1 or 2 gets the n-th pooled view.
     */
    private List<View> mAttachPictureViews = new ArrayList<View>();
    /**
     * Audio/video views keyed by attachment type (1 or 2), at most one per type, kept across
     * rebuilds.
     */
    private SparseArray<View> mAttachAVViews = new SparseArray<View>(2);
    private AttachViewFactory.onAttachActionListener mAttachActionListener;
    private MicroblogInfoExt mMicroblogInfoExt;

    public CommonPictureLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonPictureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * mItemWidth is computed here once, before any attachment is set, and every later layout pass
     * reuses it.
     */
    private void init(Context context) {
        mContext = context;
        mLayoutWidth = WeiboViewUtils.getMultiMediaViewWidth(mContext);
        mSpacing = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
        mItemWidth = WeiboViewUtils.CalculationColumWidth(mLayoutWidth,mSpacing,DEFAULT_COLUMN_COUNT);
    }

    public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
        mMicroblogInfoExt = microblogInfo;
    }

    /**
     * Null or empty input only hides the layout. A non-empty list is stored by reference, so
     * setPictureLockData later edits the caller's AttachInfo objects.
     */
    private void setAttachInfos(ArrayList<AttachInfo> infos) {
        if (infos != null && !infos.isEmpty()) {
            setVisibility(VISIBLE);
            mAttachinfos = infos;
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * The flags must be stored before generateChildView runs, because setRowAndColumn and
     * generateAttachViewConfig read mIsInDetail, mIsMultLayout and mIsLocalMicroblog.
     */
    public void setAttachInfos(MicroblogInfoExt microblogInfoExt,ArrayList<AttachInfo> infos
            , boolean isInDetail, boolean isMultiLayout, boolean isLocalMicroblog) {
        setMicroblogInfo(microblogInfoExt);
        setAttachInfos(infos);
        mIsInDetail = isInDetail;
        mIsMultLayout = isMultiLayout;
        mIsLocalMicroblog = isLocalMicroblog;
        generateChildView();
    }

    /**
     * Rebuilds the children from mAttachinfos. After removeAllViews, each attachment gets a pooled
     * or newly created view, fresh grid layout params and the shared config, and lockable views
     * also get a lock listener.
     */
    public void generateChildView() {
        removeAllViews();

        View view;
        int tmpCol;
        int tmpRow;

        int size = mAttachinfos.size();
        int picViewSize = mAttachPictureViews.size();
        int tmpPicViewSize = 0;

        // Must run before the loop and before the config is built. The margin checks compare
        // against getColumnCount and getRowCount, and the cell size comes from the mColumnWidth
        // and mColumnHeight set here.
        setRowAndColumn();

        //整体View的参数
        AttachViewFactory.AttachViewConfig config = generateAttachViewConfig();

        AttachInfo attachInfo;
        // view的参数
        GridLayout.LayoutParams layoutParams;

        //判断需创建的类型
        int type = -1;
        for (int i = 0; i < size; i++) {
            attachInfo = mAttachinfos.get(i);
            attachInfo.setIndex(i);
            type = attachInfo.type;
            // Four attachments form a 2x2 grid: i = 2 goes to column 0, row 1, and i = 3 goes to
            // column 1, row 1.
            if (size == 4) { //2*2的特殊情况
                if ( i < 2) {
                    tmpCol = i;
                    tmpRow = 0;
                } else {
                    tmpCol = i - 2;
                    tmpRow = 1;
                }
            } else {
                // Otherwise cells fill three columns row by row; for example, i = 4 gives column
                // 1, row 1.
                tmpCol = i % 3;
                tmpRow = i / 3;
            }

            GridLayout.Spec rowSpec = GridLayout.spec(tmpRow, 1);
            GridLayout.Spec columnSpec = GridLayout.spec(tmpCol, 1);
            layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
            layoutParams.height = mColumnHeight;
            layoutParams.width = mColumnWidth;

            // Spacing goes only between cells: the last column gets no right margin and the last
            // row gets no bottom margin. With four items, i = 1 has tmpCol + 1 = 2, which equals
            // the column count, so its right margin is 0.
            int rightMargin = mSpacing;
            if( tmpCol + 1 == getColumnCount()){
                rightMargin = 0;
            }

            int bottomMargin = mSpacing;
            if( tmpRow + 1 == getRowCount()){
                bottomMargin = 0;
            }

            layoutParams.setMargins(0, 0, rightMargin, bottomMargin);
            layoutParams.setGravity(Gravity.CENTER_VERTICAL);

            view = null;
            // Types 1 and 2 reuse the single cached view for that type, while other types take the
            // next unused pooled image view. A null result falls through to creation.
            if(type == 1 || type == 2){
                view = mAttachAVViews.get(type);
            }else{
                if(tmpPicViewSize < picViewSize){
                    view = mAttachPictureViews.get(tmpPicViewSize);
                    tmpPicViewSize++;
                }
            }

            // A new view joins a pool only if it is a video, audio or image base view, so other
            // kinds of view are created again on every rebuild.
            if(view == null){
                view = AttachViewFactory.createAttachView(mContext, attachInfo, mAttachActionListener, false);
                if ((view instanceof AttachVideoBaseView)
                        || view instanceof AttachAudioBaseView) {
                    mAttachAVViews.put(attachInfo.type, view);
                } else if (view instanceof AttachImageBaseView) {
                    mAttachPictureViews.add(view);
                }
            }

            // 设置view的参数
            view.setLayoutParams(layoutParams);
            final AttachInfo finalAttachInfo = attachInfo;
            // Checking the lock box marks the attachment locked with a secret cover, and
            // unchecking it marks it unlocked with no cover. The listener captures this pass's
            // AttachInfo and updates that object directly.
            if (view instanceof AttachViewFactory.OnSecretActionListener) {
                AttachViewFactory.OnSecretActionListener onSecretActionListener = (AttachViewFactory.OnSecretActionListener) view;
                onSecretActionListener.setMicroblogInfo(mMicroblogInfoExt);
                onSecretActionListener.setOnLockCbCheckdListener(new CompoundButton.OnCheckedChangeListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        finalAttachInfo.setUnlock(!isChecked);
                        if (!finalAttachInfo.isUnlock()) {
                            // need Secret cover
                            finalAttachInfo.setNeedSecretCover(true);
                        } else {
                            finalAttachInfo.setNeedSecretCover(false);
                        }
                    }
                });
            }

            // Binding uses the config built once per pass, so every cell gets the same size and
            // flags.
            if (view instanceof AttachViewFactory.AttachView) {
                ((AttachViewFactory.AttachView) view).setAttachInfo(attachInfo, config);
            }
            addView(view);
        }
    }

    /**
     * Picks the grid shape and the cell size. For a single attachment outside multi-layout, type 1
     * gets a square cell in a three-column row, and types 0 and 2 get one column sized by
     * MultiMediaDisplayProcess from the attachment. Every other case uses square mItemWidth cells:
     * a 2x2 grid for four items, three columns otherwise.
     */
    private void setRowAndColumn() {
        int size = mAttachinfos.size();
        // 单个附件且非多图布局时，按附件类型设置行列及尺寸
        if(size == 1 && !mIsMultLayout){
            int type = mAttachinfos.get(0).type;
            if(type == 1){
                mColumnWidth = mItemWidth;
                mColumnHeight = mItemWidth;
                setColumnCount(DEFAULT_COLUMN_COUNT);
            }else if(type == 0 || type == 2){
                setColumnCount(1);
                AttachInfo attachInfo = mAttachinfos.get(0);
                int[] widthAndHeight;
                if(type == 0){
                    widthAndHeight = MultiMediaDisplayProcess.resizeMicroBlogImage(attachInfo,mIsInDetail);
                }else{
                    widthAndHeight =  MultiMediaDisplayProcess.resizeMicroBlogVideoImage(attachInfo,mIsInDetail);
                }

                mColumnWidth = widthAndHeight[0];
                mColumnHeight = widthAndHeight[1];
            }
            setRowCount(1);
        }else{
            if(size == 4){
                setColumnCount(2);
                setRowCount(2);
            }else{
                setColumnCount(DEFAULT_COLUMN_COUNT);
                setRowCount(WeiboViewUtils.CalculationNeedRowCount(size, DEFAULT_COLUMN_COUNT));
            }
            mColumnWidth = mItemWidth;
            mColumnHeight = mItemWidth;
        }
    }

    /**
     * 设置微博锁的数据
     *
     * @param attachInfoList
     */
    public void setPictureLockData(List<com.nd.android.weiboui.bean.AttachInfo> attachInfoList) {
        // Matches attachments by URI in a nested loop and copies the secret-cover flag and the
        // microblog visibility from each matching input entry. Entries with a null URI on either
        // side are skipped.
        if (attachInfoList == null || mAttachinfos == null) {
            return;
        }

        for (com.nd.android.weiboui.bean.AttachInfo attachLock : mAttachinfos) {
            for (com.nd.android.weiboui.bean.AttachInfo attachData : attachInfoList) {
                if (null != attachLock.getUri() & null != attachData.getUri()
                        && attachLock.getUri().equals(attachData.getUri())) {
                    // set attachInfo visiable
                    attachLock.setNeedSecretCover(attachData.isNeedSecretCover());
                    attachLock.setMicroblogVisibility(attachData.getMicroblogVisibility());
                }
            }
        }

        // Rebinds the existing views instead of rebuilding them, so generateChildView must already
        // have run for this same list.
        refreshView();
    }

    /**
     * 刷新界面上所有的view
     * attachInfoList修改后调用
     */
    private void refreshView() {
        // Walks the list in the same order as generateChildView, so the n-th entry that is not
        // type 1 or 2 maps back to the n-th pooled image view it was bound to.
        int size = mAttachinfos.size();

        AttachInfo info;
        View mView;

        int tmpPicSize = 0;

        //整体View的参数
        AttachViewFactory.AttachViewConfig config = generateAttachViewConfig();

        for (int i = 0; i < size; i++) {
            info = mAttachinfos.get(i);

            if(info.type != 1 && info.type != 2){
                mView = mAttachPictureViews.get(tmpPicSize);
                tmpPicSize++;
            }else{
                mView = mAttachAVViews.get(info.type);
            }

            if (mView instanceof AttachViewFactory.AttachView) {
                ((AttachViewFactory.AttachView) mView).setAttachInfo(info, config);
            }
        }
    }

    /**
     * Snapshot of the current cell size and flags. isSingleItem is true only when exactly one
     * attachment is shown, whatever the multi-layout flag says.
     */
    public AttachViewFactory.AttachViewConfig generateAttachViewConfig(){
        final AttachViewFactory.AttachViewConfig config = new AttachViewFactory.AttachViewConfig();
        config.scaleType = mScaleType;
        config.width = mColumnWidth;
        config.height = mColumnHeight;
        config.isInDetail = mIsInDetail;
        config.isSingleItem = mAttachinfos.size() == 1;
        config.isLocal = mIsLocalMicroblog;
        return config;
    }


    /**
     * Must be set before generateChildView to reach the views it creates, because pooled views
     * keep the listener they were created with.
     */
    public void setmAttachActionListener(AttachViewFactory.onAttachActionListener mAttachActionListener) {
        this.mAttachActionListener = mAttachActionListener;
    }


}
