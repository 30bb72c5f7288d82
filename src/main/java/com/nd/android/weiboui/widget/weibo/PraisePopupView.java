/*
 * Shows a small popup above an anchor view that offers privilege praise actions: praise with all
 * remaining allowance, praise with the threshold count, or cancel praises already given.
 * showWindow decides from the counter and PrivilegeHelper which rows and dividers appear, measures
 * the content and places it just above the anchor. A click reports the chosen count or cancel to
 * the listener, then clears the listener and dismisses, so setListener must be called again before
 * each show.
 */
package com.nd.android.weiboui.widget.weibo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.business.PrivilegeHelper;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import utils.DisplayUtil;

public class PraisePopupView extends PopupWindow implements View.OnClickListener{

    /**
     * 特权点赞提示popup，包括以下几个功能条目：
     *
     * .特权最大点赞数：点赞剩余最大数大于0显示
     * .超过提示阈值显示点赞选项：提示阈值 > 0 && 点赞剩余最大数 > 提示阈值条数 显示这个条目
     * .取消已点赞点赞数：特权点赞消耗数大于0显示这个条目
     * .提示阈值不大于0时不显示阈值条目
     *
     */

    PraisePopupListener listener;
	/**
	 * Receives the user's choice; onPraiseEffectInvoke gets the number of praises to apply.
	 */
	public interface PraisePopupListener{
	    //点赞
	    void onPraiseEffectInvoke(int praiseCount);
	    //取消点赞
        void onPraiseCancelAll();
	}
	
	View contentview;
	LinearLayout praiseMax;
	LinearLayout praiseThreshold;
	LinearLayout praiseCancel;
    TextView praiseMaxTv;
    TextView praiseThresholdTv;
	View thresholdDevider;
	View cancelDevider;
	private Context mContext;
	/**
	 * It is recomputed on every show from the measured content, since the visible rows change the
	 * height.
	 */
	private int popupHeight;
	private int bottomMargin;

    /** 点赞微博的总点赞数据 */
    CmtIrtObjectCounter countObject;


	
	/**
	 * It inflates with a null parent, so the layout's root params are not applied; the popup sizes
	 * itself with WRAP_CONTENT instead.
	 */
	@SuppressLint("InflateParams")
	public PraisePopupView(Context context) {
		super(context);
		mContext = context;
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void init() {

		contentview = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.weibo_view_praise_popup, null);

		praiseMax = (LinearLayout)contentview.findViewById(R.id.praise_popup_praise_max);
        praiseMaxTv = (TextView)contentview.findViewById(R.id.praise_popup_praise_max_tv);

		praiseThreshold = (LinearLayout)contentview.findViewById(R.id.praise_popup_praise_threshold);
        praiseThresholdTv = (TextView)contentview.findViewById(R.id.praise_popup_praise_threshold_tv);

		praiseCancel = (LinearLayout)contentview.findViewById(R.id.praise_popup_praise_cancel);
		thresholdDevider = contentview.findViewById(R.id.praise_popup_divider_threshold);
		cancelDevider = contentview.findViewById(R.id.praise_popup_divider_cancel);

		praiseCancel.setOnClickListener(this);
		praiseThreshold.setOnClickListener(this);
		praiseMax.setOnClickListener(this);
		// The popup is not focusable but closes on an outside touch.
		setContentView(contentview);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(false);
		setOutsideTouchable(true);
		//给dismiss和focusable搭配一个背景，否则点击不到外面就无效了
        setBackgroundDrawable(new BitmapDrawable());
	    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // A 6dp gap is left between the popup's bottom edge and the anchor's top.
        bottomMargin = DisplayUtil.dip2px(mContext, 6);
}

	public void setListener(PraisePopupListener listener) {
		this.listener = listener;
	}

	/**
     * 显示点赞popup
	 *
	 * @param parent 锚点View
	 * @param countObject 点赞计数数据
	 */
    public void showWindow(final View parent, CmtIrtObjectCounter countObject) {
        // countObject is kept so a later click on the max row can recompute the remaining count.
        this.countObject = countObject;

        int praiseAlready = countObject.getPraisedAlready();
        int praiseRemain = PrivilegeHelper.getPraisedRemain(countObject);
		// The max row shows only when some praise allowance is left, and its label carries that
		// count.
		if (praiseRemain > 0) {
			praiseMax.setVisibility(View.VISIBLE);
            praiseMaxTv.setText(mContext.getResources().getString(R.string.weibo_privilege_praise_max_rec, praiseRemain));
		}else {
		    praiseMax.setVisibility(View.GONE);
		}

        // The threshold row hides when the threshold is zero or negative, or when the remaining
        // count does not exceed it. With threshold 10, a remaining count of 25 shows it and 8
        // hides it.
        int threshold = PrivilegeHelper.getThreshold();

        //剩余数未超过阈值或阈值无效时不显示
		if (threshold > 0 && praiseRemain <= threshold || threshold <= 0) {
			praiseThreshold.setVisibility(View.GONE);
			thresholdDevider.setVisibility(View.GONE);
		}else {
            praiseThreshold.setVisibility(View.VISIBLE);
            praiseThresholdTv.setText(mContext.getResources().getString(R.string.weibo_privilege_praise_threshold, threshold));
            thresholdDevider.setVisibility(View.VISIBLE);
		}

		// The cancel row shows only when praises were already given. Its divider also needs the
		// max row to be visible, since it separates the two.
		if (praiseAlready <= 0) {
			praiseCancel.setVisibility(View.GONE);
			cancelDevider.setVisibility(View.GONE);
		}else {
			praiseCancel.setVisibility(View.VISIBLE);
			if (praiseRemain <= 0) {
				cancelDevider.setVisibility(View.GONE);
			}else {
				cancelDevider.setVisibility(View.VISIBLE);
			}
		}
        
        
        // Measure and show
        contentview.measure(View.MeasureSpec.UNSPECIFIED , View.MeasureSpec.UNSPECIFIED);
        // The content is measured unconstrained before showing so that its height is known in time
        // for placement.
        popupHeight = contentview.getMeasuredHeight();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        // y = anchor top - popup height - gap, so the popup sits right above the anchor at the
        // anchor's left edge.
        this.showAtLocation(parent, Gravity.NO_GRAVITY,
                location[0], location[1]-popupHeight-bottomMargin);

    }



	@Override
	public void onClick(View v) {
		// Rows are told apart by view id; all three call the same listener.
		int id = v.getId();
		if (id == R.id.praise_popup_praise_cancel) {
            listener.onPraiseCancelAll();

		} else if (id == R.id.praise_popup_praise_threshold) {
            // The threshold row applies exactly the threshold count, read again at click time.
            int threshold = PrivilegeHelper.getThreshold();
            listener.onPraiseEffectInvoke(threshold);
		} else if (id == R.id.praise_popup_praise_max) {
            // The max row applies the full remaining allowance, recomputed from the stored
            // counter.
            int remain = PrivilegeHelper.getPraisedRemain(countObject);
            listener.onPraiseEffectInvoke(remain);
        }

		// The listener is dropped on dismiss, so a caller reusing this popup must set it again.
		if(isShowing()){
			listener = null;
			this.dismiss();
		}
	}

}
