/*
 * Annotation tool popup with three controls: a row of color swatches, three line-width buttons,
 * and a menu of paint, erase, erase-all, undo and close actions. Each control writes its choice
 * into the shared PaintConfig, refreshes its own views from that config, and reports the choice to
 * an OnToolItemClickListener when one is set. The window is built in the constructor: it inflates
 * the layout, wires the views and adapters, attaches the width-button handler, then sets the popup
 * flags. The config decides which swatch, width and menu item appear selected, so the adapters
 * re-read it on each bind.
 */
package com.nd.ele.android.live.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gensee.doc.DrawMode;
import com.gensee.doc.LINE_SIZE;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.model.PaintConfig;

public class PaintToolWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private RecyclerView mRvColorTable;
    private ColorTableAdapter mColorTableAdapter;
    private ImageView mIvWidth6;
    private ImageView mIvWidth3;
    private ImageView mIvWidth1;
    private RecyclerView mRvMenu;
    private MenuAdapter mMenuAdapter;
    /**
     * Parallel to mTitleResIds, so the same index gives a menu item's icon and title; the icon id
     * also decides which action a tap performs.
     */
    private int[] mDrawableIds = new int[]{
            R.drawable.ele_live_ic_tool_close,
            R.drawable.ele_live_ic_tool_undo,
            R.drawable.ele_live_ic_tool_erase_all,
            R.drawable.ele_live_ic_tool_erase,
            R.drawable.ele_live_ic_tool_paint
    };
    private int[] mTitleResIds = new int[]{
            R.string.ele_live_tool_close,
            R.string.ele_live_tool_undo,
            R.string.ele_live_tool_erase_all,
            R.string.ele_live_tool_erase,
            R.string.ele_live_tool_paint
    };

    private PaintConfig mPaintConfig;
    private OnToolItemClickListener mListener;
    /**
     * Color strings parsed with Color.parseColor on each bind; the array length is the swatch
     * count.
     */
    private String[] mColorTable;

    /**
     * paintConfig must not be null, because its color table is read here before init runs.
     */
    public PaintToolWindow(Context context, PaintConfig paintConfig) {
        this.mContext = context;
        this.mPaintConfig = paintConfig;
        this.mColorTable = paintConfig.getColorTable();

        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.ele_live_popup_window_paint, null);
        setContentView(rootView);
        initViews(rootView);
        initEvents();
        setBackgroundDrawable(new BitmapDrawable());
        // The popup is neither focusable nor closed by outside touches, so touches outside it
        // reach the window below and it stays open; in this class only the close menu item
        // dismisses it.
        setFocusable(false);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initViews(View rootView) {
        mRvColorTable = (RecyclerView) rootView.findViewById(R.id.rv_color_table);
        mRvColorTable.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mColorTableAdapter = new ColorTableAdapter();
        mRvColorTable.setAdapter(mColorTableAdapter);

        mIvWidth6 = (ImageView) rootView.findViewById(R.id.iv_width_6);
        mIvWidth3 = (ImageView) rootView.findViewById(R.id.iv_width_3);
        mIvWidth1 = (ImageView) rootView.findViewById(R.id.iv_width_1);
        if (mPaintConfig != null) {
            // Marks the configured width before any click, so the buttons open showing the current
            // state.
            refreshLineSize(mPaintConfig.getLineSize());
        }

        mRvMenu = (RecyclerView) rootView.findViewById(R.id.rv_menu);
        // reverseLayout is true, so position 0 (close) sits at the far end of the row and paint,
        // the last entry, at the start.
        mRvMenu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true));
        mMenuAdapter = new MenuAdapter();
        mRvMenu.setAdapter(mMenuAdapter);
    }

    private void initEvents() {
        mIvWidth1.setOnClickListener(this);
        mIvWidth3.setOnClickListener(this);
        mIvWidth6.setOnClickListener(this);
    }

    public void setOnToolItemClickListener(OnToolItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every swatch so the enlarged one moves to the new color.
     */
    private void refreshColor(@ColorInt int color) {
        if (mPaintConfig != null) {
            mPaintConfig.setPaintColor(color);
            mColorTableAdapter.notifyDataSetChanged();
        }
    }

    private void refreshLineSize(LINE_SIZE lineSize) {
        if (mPaintConfig != null) {
            mPaintConfig.setLineSize(lineSize);
        }
        // All three buttons are reset to level 0 first, so at most one ends at level 1 and marks
        // the chosen width: L maps to width 1, M to width 3, H to width 6.
        mIvWidth1.setImageLevel(0);
        mIvWidth3.setImageLevel(0);
        mIvWidth6.setImageLevel(0);
        switch (lineSize) {
            case L:
                mIvWidth1.setImageLevel(1);
                break;
            case M:
                mIvWidth3.setImageLevel(1);
                break;
            case H:
                mIvWidth6.setImageLevel(1);
                break;
            default:
                break;
        }
    }

    private void refreshDrawMode(DrawMode drawMode) {
        if (mPaintConfig != null) {
            mPaintConfig.setDrawMode(drawMode);
        }
        // Rebinds the menu so its highlight follows the new mode.
        mMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Starts from the configured size so a view with any other id leaves the width unchanged.
        LINE_SIZE lineSize = mPaintConfig.getLineSize();
        if (id == R.id.iv_width_1) {
            lineSize = LINE_SIZE.L;
        } else if (id == R.id.iv_width_3) {
            lineSize = LINE_SIZE.M;
        } else if (id == R.id.iv_width_6) {
            lineSize = LINE_SIZE.H;
        }

        // The listener receives the new size before the config and the buttons are updated.
        if (mListener != null) {
            mListener.onLineWidthItemClick(lineSize);
        }

        refreshLineSize(lineSize);
    }

    public interface OnToolItemClickListener {
        void onColorItemClick(@ColorInt int color);

        void onLineWidthItemClick(LINE_SIZE lineSize);

        void onDrawModeItemClick(DrawMode drawMode);

        void undo();
    }

    class ColorTableAdapter extends RecyclerView.Adapter<ColorTableAdapter.ColorViewHolder> {

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.ele_live_item_list_color, parent, false);
            return new ColorViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, int position) {
            // A string Color.parseColor cannot read throws IllegalArgumentException here. For
            // "#FF0000" the value is 0xFFFF0000, and that swatch counts as selected only if the
            // paint color equals it exactly.
            final int color = Color.parseColor(mColorTable[position]);
            holder.colorView.setBackgroundColor(color);
            //当前选中的颜色
            ViewGroup.LayoutParams layoutParams = holder.colorView.getLayoutParams();
            // The selected swatch stretches to the row height and the others use the fixed swatch
            // height; setting the height in both branches undoes a previous highlight on a
            // recycled view.
            if (layoutParams != null) {
                if (mPaintConfig.getPaintColor() == color) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.ele_live_paint_tool_color_view_height);
                }
                holder.colorView.setLayoutParams(layoutParams);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The config and swatches update before the listener is told.
                    refreshColor(color);
                    if (mListener != null) {
                        mListener.onColorItemClick(color);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return mColorTable.length;
        }

        class ColorViewHolder extends RecyclerView.ViewHolder {
            View colorView;

            public ColorViewHolder(View itemView) {
                super(itemView);
                colorView = itemView.findViewById(R.id.v_color);
            }
        }
    }

    class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuHolderView> {
        /**
         * Resolved once, when the adapter is created in initViews after mContext is set.
         */
        private int colorSelected = mContext.getResources().getColor(R.color.color14);
        private int colorNormal = mContext.getResources().getColor(R.color.color4);

        @Override
        public MenuHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.ele_live_item_list_anno_tool_menu, parent, false);
            return new MenuHolderView(rootView);
        }

        @Override
        public void onBindViewHolder(MenuHolderView holder, int position) {
            final int drawbleId = mDrawableIds[position];
            holder.ivIcon.setImageResource(drawbleId);
            holder.tvTitle.setText(mTitleResIds[position]);

            //根据 DrawMode 确定画笔、橡皮擦的颜色
            DrawMode drawMode = mPaintConfig.getDrawMode();
            // The color defaults to normal; only PEN highlights the paint item and only ERASE the
            // erase item, so any other mode highlights nothing.
            int color = colorNormal;
            switch (drawMode) {
                case PEN:
                    if (drawbleId == R.drawable.ele_live_ic_tool_paint) {
                        color = colorSelected;
                    }
                    break;
                case ERASE:
                    if (drawbleId == R.drawable.ele_live_ic_tool_erase) {
                        color = colorSelected;
                    }
                    break;
                default:
                    break;
            }
            holder.ivIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            holder.tvTitle.setTextColor(color);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon id captured at bind time picks the action. Paint and erase store
                    // the new mode and repaint the menu first; erase all only notifies the
                    // listener and leaves the stored mode and highlight unchanged; undo forwards
                    // to the listener; close dismisses the window.
                    if (drawbleId == R.drawable.ele_live_ic_tool_paint) {
                        refreshDrawMode(DrawMode.PEN);

                        if (mListener != null) {
                            mListener.onDrawModeItemClick(DrawMode.PEN);
                        }
                    } else if (drawbleId == R.drawable.ele_live_ic_tool_erase) {
                        refreshDrawMode(DrawMode.ERASE);

                        if (mListener != null) {
                            mListener.onDrawModeItemClick(DrawMode.ERASE);
                        }

                    } else if (drawbleId == R.drawable.ele_live_ic_tool_erase_all) {
                        if (mListener != null) {
                            mListener.onDrawModeItemClick(DrawMode.ERASE_ALL);
                        }
                    } else if (drawbleId == R.drawable.ele_live_ic_tool_undo) {
                        if (mListener != null) {
                            mListener.undo();
                        }
                    } else if (drawbleId == R.drawable.ele_live_ic_tool_close) {
                        dismiss();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // The menu has as many items as mDrawableIds, five here.
            return mDrawableIds.length;
        }

        class MenuHolderView extends RecyclerView.ViewHolder {
            ImageView ivIcon;
            TextView tvTitle;

            public MenuHolderView(View itemView) {
                super(itemView);
                ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
