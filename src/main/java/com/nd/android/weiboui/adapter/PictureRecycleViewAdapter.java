/*
 * Shows picture attachments as a grid of square cells, three to a row, and lets the user reorder
 * them by dragging and lock each one as secret. The adapter's attachment list is the single shared
 * state: binding reads it, drag moves reorder it in place, and the finished order is handed back
 * to the `StartDragListener`. A long press on an image cell goes from `MViewHolder` through its
 * inner listener to `onStartDrag`. The drag helper then calls `onMoveItem` and `notifyItemChange`
 * while the item moves, and `onDragEnd` when the user lets go. Toggling a cell's lock checkbox
 * updates its `AttachInfo` and calls the `SecretLockChangedListener`.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.drag.DragListener;
import com.nd.android.weiboui.widget.weibo.attachView.AttachImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

/**
 * 图片当做附件控件时的适配器类
 */
public class PictureRecycleViewAdapter extends LoadMoreRecycleViewAdapter<PictureRecycleViewAdapter.MViewHolder> implements DragListener{
    private final String TAG = PictureRecycleViewAdapter.class.getName();
    
    public PictureRecycleViewAdapter(Context context, boolean isEditMode, AttachViewFactory.onAttachActionListener listener, SecretLockChangedListener secretLockChangedListener,
                                     StartDragListener dragListener) {
        super(context);
        mContext = context;
        mIsEditMode = isEditMode;
        mAttachActionListener = listener;
        // The cell width is derived from the usable grid width, leaving room for two gaps in a row
        // of three cells.
        mGridViewWidth = getMultiMediaViewWidth(mContext);
        mSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
        // For example, a grid width of 1048 px and a spacing of 10 px give (1048 - 20) / 3 = 342
        // px per cell; integer division drops any remainder.
        mItemWidth = (mGridViewWidth - mSpacing * 2) / 3;
    	this.dragListener = dragListener;
        mSecretLockChangedListener = secretLockChangedListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 得到图片的最大宽度 */
    public static int getMultiMediaViewWidth(Context context) {
        // The result is the screen width minus the large margin on both sides, so 1080 px with a
        // 16 px margin gives 1048 px.
        Resources resources = context.getResources();
        return resources.getDisplayMetrics().widthPixels
                - resources.getDimensionPixelOffset(R.dimen.weibo_margin_large) * 2;
    }


    /*
     * 当前已经上传的内容
     */
    private ArrayList<AttachInfo> mAttachInfoList = new ArrayList<AttachInfo>();
    
    /**
     * 得到附件列表
     */
    public ArrayList<AttachInfo> getAttachInfoList() {
        // Returns the adapter's own list, so changes made by the caller appear in the grid only
        // after a notify call.
        return mAttachInfoList;
    }
    
    /**
     * 设置 已上传的附件列表
     * @param uploadAttachInfos
     */
    public void setUploadAttachInfos(ArrayList<AttachInfo> uploadAttachInfos) {
        // Keeps the caller's list object itself, so later drag reorders also change the caller's
        // list; nothing is refreshed here, so the caller must notify.
        mAttachInfoList = uploadAttachInfos;
    }
    
    private final Context mContext;
	private final boolean mIsEditMode;//可以指明是否可编辑
	private final int mSpacing;//按钮间的间隔
	private int mGridViewWidth;
	private int mItemWidth;
	
    private AttachViewFactory.onAttachActionListener mAttachActionListener=null;

    public AttachInfo getItem(int position) {
        // Returns null only when the list is null or empty; otherwise an out-of-range position
        // throws from `get`.
        return mAttachInfoList != null && !mAttachInfoList.isEmpty() ? mAttachInfoList.get(position) : null;
    }

    @Override
    public int getRealItemViewType(int position) {
        AttachInfo attachInfo = getItem(position);
        // The attachment's `type` becomes the view type, which lets `onCreateRealViewHolder` build
        // the matching view from that number alone.
        return attachInfo != null ? attachInfo.type : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int viewType) {
        // A throwaway `AttachInfo` carrying only the view type is enough for the factory to pick
        // the view class; real data is bound later in `onBindRealViewHolder`.
        View view = AttachViewFactory.createAttachView(mContext, new AttachInfo(viewType), mAttachActionListener);
        MViewHolder holder = new MViewHolder(view,new MViewHolder.OnLongClickToDragListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLongClickToDrag(View view, int pos) {
            	// The attachment is looked up by the adapter position reported by the holder, so
            	// it matches the list order at the moment of the long press.
            	dragListener.onStartDrag(view, mAttachInfoList.get(pos), pos);//启动拖拽功能
            }
        });
        return holder;
    }

    @Override
    public void onBindRealViewHolder(MViewHolder holder, int position) {
        final AttachInfo attachInfo = getItem(position);
        if (WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
            attachInfo.setSecretVisible(true);
        }
        //item拖拽时,ImageView显示gone,在源Item显示占位,松手时显示,在目标item上显示
        holder.itemView.setVisibility(dragItemId == position ? View.GONE : View.VISIBLE );
        
        if (holder.attachView instanceof AttachViewFactory.OnSecretActionListener) {
            AttachViewFactory.OnSecretActionListener onSecretActionListener = (AttachViewFactory.OnSecretActionListener)holder.attachView;
            // A new listener is set on every bind because holders are recycled; the listener must
            // capture the `attachInfo` of the current position and not the one from an earlier
            // bind.
            onSecretActionListener.setOnLockCbCheckdListener(new CompoundButton.OnCheckedChangeListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A checked box means locked: `unlock` is the inverse of the box, and the
                    // secret cover is needed exactly when the item is locked.
                    attachInfo.setUnlock(!isChecked);
                    if (!attachInfo.isUnlock()) {
                        attachInfo.setNeedSecretCover(true);
                    } else {
                        attachInfo.setNeedSecretCover(false);
                    }
                    if (mSecretLockChangedListener != null) {
                        mSecretLockChangedListener.secretLockChanged();
                    }
                }
            });
        }
        //真正绑定数据
        holder.attachView.setAttachInfo(attachInfo, generateAttachViewConfig());
    }

    @Override
    public int getRealItemCount() {
        return mAttachInfoList != null ? mAttachInfoList.size() : 0;
    }

    /**
     * 产生当前图片管理的配置
     */
    public AttachViewFactory.AttachViewConfig generateAttachViewConfig() {
        // Every cell is square, with `mItemWidth` as both width and height, and center-cropped to
        // fill it.
        AttachViewFactory.AttachViewConfig config = new AttachViewFactory.AttachViewConfig();
        config.isEditMode = mIsEditMode;
        config.scaleType = ImageView.ScaleType.CENTER_CROP;
        config.width = mItemWidth;
        config.height = mItemWidth;
        // A single-item layout is flagged when `getItemCount()` is exactly 1.
        config.isSingleItem = getItemCount() == 1;
        config.ifCouldDrag = true;
        return config;
    }
    
    /**
     * The holder forwards long presses to the adapter, which turns them into drag starts.
     */
    public static class MViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
    	 AttachViewFactory.AttachView attachView;
    	private OnLongClickToDragListener listener;
        
        public MViewHolder(View itemView,OnLongClickToDragListener listener) {
			super(itemView);
			// Every view made by `AttachViewFactory` must implement `AttachView`, or this cast
			// throws.
			attachView = (AttachViewFactory.AttachView) itemView;
			this.listener=listener;
			if (attachView instanceof AttachImageView) {
				((AttachImageView) attachView).setOnLongClickListener(this);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

        @Override
		public boolean onLongClick(View v) {
			// Returning true consumes the long press, so no regular click fires after the drag
			// starts.
			listener.onLongClickToDrag(v, getAdapterPosition());
			return true;
		}
        
        /**
         * 定义拖拽接口
         */
	    interface OnLongClickToDragListener{
	    	void onLongClickToDrag(View view,int pos);
	    } 
    }
    //////////////////拖拽功能接口///////////////////////
    public interface StartDragListener
    {
    	/**
    	 * `pos` is the adapter position at which the drag started.
    	 */
    	void onStartDrag(View view,AttachInfo attachInfo,int pos);	
		/**
		 * Receives the adapter's live list in its final order.
		 */
		void onDragComplete(ArrayList<AttachInfo> attachInfo);
    }

    public static interface SecretLockChangedListener {
        public void secretLockChanged();
    }
    
    private SecretLockChangedListener mSecretLockChangedListener;
    /**
     * A value of -1 hides no cell; any other value is the position that binds as GONE.
     */
    private int dragItemId = -1;
    private StartDragListener dragListener;

	@Override
	public boolean onMoveItem(int fromPosition, int toPosition) {
		// The item is removed and then reinserted at the target index, so moving index 0 to 2 in
		// [A,B,C] gives [B,C] and then [B,C,A].
		mAttachInfoList.add(toPosition, mAttachInfoList.remove(fromPosition));
		//需要重新绑定数据
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	@Override
	public void notifyItemChange(int position, int dragItemId) {
		// The hidden position is stored before the rebind, because `onBindRealViewHolder` reads it
		// to choose GONE or VISIBLE.
		this.dragItemId = dragItemId;
		notifyItemChanged(position);
	}

	@Override
	public int getPosition(Object object) {
		// Searches with `AttachInfo` equality and returns -1 when the item is absent; an object of
		// another type fails the cast.
		return mAttachInfoList.indexOf((AttachInfo)object);
	}

	@Override
	public void onDragEnd(int position) {
		// The list is passed as is, so the receiver sees the same list the adapter keeps showing.
		dragListener.onDragComplete(mAttachInfoList);	
	}

	@Override
	public AttachInfo getData(int position) {
		return mAttachInfoList.get(position); 
	}

    public void setOnLockChangeListener(SecretLockChangedListener secretLockChangedListener) {
        this.mSecretLockChangedListener = secretLockChangedListener;
    }
}
