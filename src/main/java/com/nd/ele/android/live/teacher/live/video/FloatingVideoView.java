/*
 * A floating frame that holds an inflated layout with a local camera preview, a time label, a
 * close icon and a danmu container. The constructor finds and wires every child once, so the
 * setters below only touch views that already exist. Callers push timer text through setTimeCount
 * and chat messages through showDanmu, and they toggle the frame with show and hide. Tapping close
 * hides the inner view and then tells the registered dismiss listener, if there is one.
 */
package com.nd.ele.android.live.teacher.live.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gensee.view.beauty.GSLocalVideoView;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.danmuku.DanmuContainerView;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.model.DanmuEntity;
import com.nd.ele.android.live.teacher.adapter.DanmuAdapter;

public class FloatingVideoView extends FrameLayout {
    private Context mContext;
    private DanmuContainerView mDanmuContainerView;
    private TextView mTvTimeCount;
    private GSLocalVideoView mVideoView;
    private ImageView mIvClose;
    private View mView;
    private OnDismissListener mListener;

    public FloatingVideoView(@NonNull Context context) {
        super(context);
        mContext = context;
        // The layout is inflated without a parent, so the layout_ attributes on its root are
        // dropped, and addView below gives it FrameLayout's default match_parent parameters.
        mView=LayoutInflater.from(context).inflate(R.layout.ele_live_floating_video,null);
        mIvClose = (ImageView) mView.findViewById(R.id.iv_close);
        mVideoView=(GSLocalVideoView)mView.findViewById(R.id.vv_video);
        mVideoView.setOrientation(13);
        mTvTimeCount = (TextView)mView.findViewById(R.id.tv_time_count);
        mDanmuContainerView = (DanmuContainerView)mView.findViewById(R.id.dcv_danmu);
        // The adapter, speed and gravity are set here, before any showDanmu call adds entries.
        mDanmuContainerView.setAdapter(new DanmuAdapter(context));
        mDanmuContainerView.setSpeed(DanmuContainerView.NORMAL_SPEED);
        mDanmuContainerView.setGravity(DanmuContainerView.GRAVITY_FULL);
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is hidden before the listener runs, so the listener already sees the
                // view gone.
                hide();
                if(mListener!=null){
                    mListener.onDismiss();
                }
            }
        });
        addView(mView);
    }

    public void setTimeCount(String timeCount) {
        if (mTvTimeCount != null) {
            mTvTimeCount.setText(timeCount);
        }
    }

    public GSLocalVideoView getVideoView(){
        return mVideoView;
    }

    /**
     * Each call wraps one chat message in a new DanmuEntity and queues it on the container.
     */
    public void showDanmu(AbsChatMessage chatMessage){
        if(mDanmuContainerView!=null){
            DanmuEntity danmuEntity = new DanmuEntity();
            danmuEntity.setType(0);
            danmuEntity.setChatMessage(chatMessage);
            mDanmuContainerView.addDanmu(danmuEntity);
        }
    }

    public void setDanmuContainerViewVisibility(boolean isShow){
        if(isShow){
            mDanmuContainerView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the container's space in the layout, so the video area does not
            // reflow when danmu are turned off.
            mDanmuContainerView.setVisibility(View.INVISIBLE);
        }
    }

    public void show(){
        mView.setVisibility(View.VISIBLE);
    }

    public void hide(){
        // Only the inner inflated view goes GONE; this FrameLayout itself stays attached and keeps
        // its own visibility.
        mView.setVisibility(View.GONE);
    }


    /**
     * There is only one listener slot, so each call replaces the previous listener, and passing
     * null turns the notification off.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener){
        mListener=onDismissListener;
    }
    public interface OnDismissListener{
        void onDismiss();
    }
}
