/*
 * Builds the view for one microblog attachment from its integer type, with one set of view classes
 * for edit mode (including an add tile) and another for list display. Every view that implements
 * AttachView gets the caller's listener at creation. The file also declares the callback
 * interfaces these views use and AttachViewConfig, a set of display options passed along with each
 * AttachInfo.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;

public class AttachViewFactory {
    public AttachViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static interface onAttachActionListener {
        /**
         * AttachView对应事件点击事件处理函数
         * @param attachView 事件发生对应的AttachView
         * @param attachInfo 数据
         * @return 事件是否在本方法内部完全处理
         */
        public boolean onAttachItemClick(View attachView, AttachInfo attachInfo);
        public void onAttachDelete(AttachInfo attachInfo);
    }

    // 定义获取秘密的接口
    public static  interface OnSecretActionListener{
    	public void setOnLockCbCheckdListener( CompoundButton.OnCheckedChangeListener lister);
    	public void setMicroblogInfo(MicroblogInfoExt microblogInfoExt);
    	public boolean secrectLock();
    }

    /**
     * Only created views that implement this interface receive the listener, and setAttachInfo
     * takes the data together with its display options.
     */
    public static interface AttachView {
        public void setAttachInfo(AttachInfo attachInfo, AttachViewConfig attachViewConfig);
        public void setAttachActionListener(onAttachActionListener listener);
        public void onAttachItemClick();
    }

    /**
     * Defaults to edit mode, so a type of -1 here yields the add tile rather than null.
     */
    public static View createAttachView(Context context,
            AttachInfo attachInfo, onAttachActionListener listener) {
        return createAttachView(context, attachInfo, listener, true);
    }
    /**
     * The flag only selects the family of classes; for example, type 1 gives AttachAudioView when
     * true and AttachAudioForListView when false.
     */
    public static View createAttachView(Context context, AttachInfo attachInfo,
            onAttachActionListener listener, boolean isEditModel) {
        return isEditModel ? createOtherAttachView(context, attachInfo, listener) : createListAttachView(context, attachInfo, listener);
    }

    /**
     * Maps -1 to the add tile, 0 to image, 1 to audio and 2 to video; any other type returns null.
     * attachInfo must be non-null because its type is read directly.
     */
    private static View createOtherAttachView(Context context,
            AttachInfo attachInfo, onAttachActionListener listener) {
        View attachView = null;
        switch (attachInfo.type) {
        case -1:
            attachView = new AttachAddView(context);
            break;
        case 0:
            attachView = new AttachImageView(context);
            break;
        case 1:
        	attachView = new AttachAudioView(context);
        	break;
        case 2:
        	attachView=new AttachVideoView(context);
        	break;
        default:
            break;
        }
        
        if (attachView != null && attachView instanceof AttachView) {
            ((AttachView)attachView).setAttachActionListener(listener);
        }
        return attachView;
    }

    /**
     * There is no -1 case in list mode, so an add-tile type returns null here, as does any type
     * outside 0 to 2.
     */
    private static View createListAttachView(Context context, AttachInfo attachInfo, onAttachActionListener listener) {
    	View attachView =null;
    	switch (attachInfo.type){
    	case 1:
    		attachView = new AttachAudioForListView(context);
    		break;
    	case 2:
    	    attachView = new AttachVideoForListView(context);
    	    break;
        case 0:
            attachView = new AttachImageForListView(context);
            break;
        default:
            break;
    	}
    	if (attachView != null && attachView instanceof AttachView){
    		 ((AttachView)attachView).setAttachActionListener(listener);
    	}
    	return attachView;
    }

    /**
     * A plain mutable holder with no validation; every field not set by the caller stays false,
     * null or 0.
     */
    public static class AttachViewConfig{
        public boolean isEditMode;
        public boolean ifCouldDrag = false;
        public boolean isInDetail ;
        public boolean isSingleItem;
        public boolean isMultiPicTemplate = false;
        public ImageView.ScaleType scaleType;
        public boolean isLocal;
        public int width;
        public int height;

        public AttachViewConfig() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
