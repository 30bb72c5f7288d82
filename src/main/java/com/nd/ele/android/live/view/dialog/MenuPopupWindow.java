/*
 * A drop-down menu with note and Q&A entries, anchored below a view. initPop must run before
 * showPopupWindow: it inflates the layout, routes both entries to this class's onClick and stores
 * the PopMenuListener that receives the choice. showPopupWindow toggles, opening the menu when
 * hidden and closing it when shown.
 */
package com.nd.ele.android.live.view.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

/**
 * 直播 ...按钮弹出框
 */
public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View contentView;

    private TextView tvNote;
    private TextView tvQa;

    private PopMenuListener popMenuListener;

    public MenuPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 初始化pop
     * @param popMenuListener 监听
     */
    public void initPop(PopMenuListener popMenuListener) {

        // Inflated without a parent, so the root's own layout params are dropped; WRAP_CONTENT
        // width and height are set below instead.
        contentView = LayoutInflater.from(activity).inflate(R.layout.ele_live_pop_menu, null);
        tvNote = (TextView) contentView.findViewById(R.id.tv_note);
        tvQa = (TextView) contentView.findViewById(R.id.tv_qa);
        tvNote.setOnClickListener(this);
        tvQa.setOnClickListener(this);

        this.popMenuListener = popMenuListener;
        setContentView(contentView);
        // Being focusable and outside-touchable lets a tap outside, or the back key, close the
        // popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        update();
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * 弹出popwindow
     * @param parent 父布局
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Picking an entry does not dismiss the popup here; that is left to the listener or to an
        // outside tap.
        int id = v.getId();
        if (id == R.id.tv_note) {
            popMenuListener.openNote();
        } else if (id == R.id.tv_qa) {
            popMenuListener.openQa();
        }
    }

    public interface PopMenuListener {
        void openNote();

        void openQa();
    }
}
