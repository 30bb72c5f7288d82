/*
 * A full-width bottom-style action dialog for a collection item, offering refresh, forward,
 * delete, copy and open. The type passed in picks which actions are shown: buttons an item can't
 * use are set GONE, and the ll_temp views are set INVISIBLE, keeping their space in the layout.
 * Clicks are handed to an ItemClickLintener, and only cancel dismisses the dialog. When shown, the
 * dialog moves accessibility focus to its root.
 */
package com.nd.module_collections.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.EmptyViewAccessibilityDelegate;
import com.nd.module_collections.ui.utils.EmptyViewHelper;

public class CollectionsDetailDialog extends Dialog implements View.OnClickListener {
    /**
     * Compared with the type argument of the three-argument constructor; any other value leaves
     * every button visible.
     */
    public static int TYPE_TEXT = 1;
    public static int TYPE_PICTURE = 2;
    public static int TYPE_URL = 3;
    public static int TYPE_FILE = 4;
    public static int TYPE_AUDIO = 5;
    public static int TYPE_VIDEO = 6;
    ItemClickLintener itemClickLintener;
    private ViewGroup mRootView;

    private int type;

    /**
     * Inflates nothing and wires no buttons, so mRootView stays null; only the three-argument
     * constructor builds the dialog.
     */
    public CollectionsDetailDialog(Context context) {
        super(context);
    }

    public CollectionsDetailDialog(Context context, int theme, int type) {
        super(context, theme);
        this.type = type;

        View localView = LayoutInflater.from(context).inflate(R.layout.collections_detail_pop, null);
        mRootView = (ViewGroup) localView.findViewById(R.id.rl_root);
        mRootView.setAccessibilityDelegate(new EmptyViewAccessibilityDelegate(mRootView));
        localView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        View refresh = localView.findViewById(R.id.ll_refresh);
        View forward = localView.findViewById(R.id.ll_forward);
        View delete = localView.findViewById(R.id.ll_delete);
        View copy = localView.findViewById(R.id.ll_copy);
        View open = localView.findViewById(R.id.ll_open);
        refresh.setOnClickListener(this);
        forward.setOnClickListener(this);
        delete.setOnClickListener(this);
        copy.setOnClickListener(this);
        open.setOnClickListener(this);

        Dialog localDialog = this;
        // Must come before the findViewById calls below, which look up the ll_temp views in the
        // dialog's content view.
        localDialog.setContentView(localView);

        // The forward button depends only on CommonUtils.isForwardEnabled, whatever the type.
        if (CommonUtils.isForwardEnabled()) {
            forward.setVisibility(View.VISIBLE);
        } else {
            forward.setVisibility(View.GONE);
        }

        //文字
        if (type == TYPE_TEXT) {
            // Text items keep only forward and delete. Audio and file items hide the same set of
            // views below.
            copy.setVisibility(View.GONE);
            refresh.setVisibility(View.GONE);
            open.setVisibility(View.GONE);
            findViewById(R.id.ll_temp3).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_temp1).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_temp2).setVisibility(View.INVISIBLE);
        }
        //图片
        else if (type == TYPE_PICTURE) {
            // Picture and video items keep forward, delete and open.
            copy.setVisibility(View.GONE);
            refresh.setVisibility(View.GONE);
            findViewById(R.id.ll_temp1).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_temp2).setVisibility(View.INVISIBLE);
        }
        //网页链接
        else if (type == TYPE_URL) {
            // Links keep every action except delete, and only ll_temp1 is blanked.
            delete.setVisibility(View.GONE);
            findViewById(R.id.ll_temp1).setVisibility(View.INVISIBLE);
        }
        //音频
        else if (type == TYPE_AUDIO) {
            copy.setVisibility(View.GONE);
            refresh.setVisibility(View.GONE);
            open.setVisibility(View.GONE);
            findViewById(R.id.ll_temp3).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_temp1).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_temp2).setVisibility(View.INVISIBLE);
        }
        //文件
        else if (type == TYPE_FILE) {
            copy.setVisibility(View.GONE);
            refresh.setVisibility(View.GONE);
            open.setVisibility(View.GONE);
            findViewById(R.id.ll_temp3).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_temp1).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_temp2).setVisibility(View.INVISIBLE);
        } else if (type == TYPE_VIDEO) {
            copy.setVisibility(View.GONE);
            refresh.setVisibility(View.GONE);
            findViewById(R.id.ll_temp1).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_temp2).setVisibility(View.INVISIBLE);
        }
        localDialog.setCanceledOnTouchOutside(true);
        // Sets the window width to the display width, so the dialog spans the screen.
        Window localWindow = localDialog.getWindow();
        Display localDisplay = localWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.width = localDisplay.getWidth();
        localWindow.setAttributes(localLayoutParams);
        setContentView(localView);
    }

    @Override
    public void onClick(View v) {
        // Each action only forwards to the listener when one is set. Apart from cancel, no action
        // dismisses the dialog, so that is up to the listener.
        int i = v.getId();
        if (i == R.id.tv_cancle) {
            dismiss();

        } else if (i == R.id.ll_refresh) {
            if (itemClickLintener != null) {
                itemClickLintener.refresh();
            }

        } else if (i == R.id.ll_forward) {
            if (itemClickLintener != null) {
                itemClickLintener.forward();
            }

        } else if (i == R.id.ll_delete) {
            if (itemClickLintener != null) {
                itemClickLintener.delete();
            }

        } else if (i == R.id.ll_copy) {
            if (itemClickLintener != null) {
                itemClickLintener.copy();
            }

        } else if (i == R.id.ll_open) {
            if (itemClickLintener != null) {
                itemClickLintener.open();
            }

        }
    }

    public void setOnItemClickLintener(ItemClickLintener intener) {
        this.itemClickLintener = intener;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so that the root view is attached when focus is requested.
        EmptyViewHelper.requestAccessibilityFocus(mRootView);
    }

    public interface ItemClickLintener {
        public void refresh();

        public void forward();

        public void delete();

        public void copy();

        public void open();

    }

}
