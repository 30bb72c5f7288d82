/*
 * Lays out attachment pictures in a grid whose column and row counts come from a LayoutBean.
 * generatePattern clears the grid and derives a column width from the available width and the
 * spacing. It then gives the i-th attachment the i-th cell's position and span. Each attachment
 * gets an AttachPrivilegeImageView sized to its cell and configured for editing, dragging and the
 * template, and the long-click and action listeners are passed on when given.
 */
package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.multipicture.CellBean;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.utils.weibo.WeiboViewUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.app.factory.leadership.R;

import java.util.ArrayList;

/**
 * The pictures of a post being written, laid out in a multi-picture template's cells, one
 * attachment a cell in order; long-pressed pictures are dragged to other cells.
 */
public class MultiPictureLayout extends GridLayout {
    private final int mLayoutWidth;
    private final int mSpacing;

    public MultiPictureLayout(Context context) {
        this(context, null);
    }

    public MultiPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutWidth = WeiboViewUtils.getMultiMediaViewWidth(context);
        mSpacing = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
    }

    public void generatePattern(@NonNull LayoutBean layoutBean, @NonNull ArrayList<AttachInfo> attachinfoList,
                                @Nullable View.OnLongClickListener longClickListener,
                                @Nullable AttachViewFactory.onAttachActionListener attachActionListener, boolean isLocal) {
        if (layoutBean == null || attachinfoList == null || attachinfoList.isEmpty()) {
            return;
        }
        removeAllViews();
        int columns = layoutBean.getColumCount();
        // The width minus the gaps between columns is shared evenly; e.g. width 300, spacing 6 and
        // 3 columns give (300 - 12) / 3 = 96.
        int columnWidth = (mLayoutWidth - (columns - 1) * mSpacing) / columns;
        setColumnCount(columns);
        setRowCount(layoutBean.getRowCount());
        // Stops when either list runs out, so extra cells stay empty and extra attachments are not
        // shown.
        for (int i = 0; i < layoutBean.getCellLayouts().size() && i < attachinfoList.size(); i++) {
            CellBean cell = layoutBean.getCellLayouts().get(i);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // A cell spanning 2 columns with the example numbers is 96 * 2 + 6 = 198 wide, which
            // covers the gap it spans.
            lp.width = columnWidth * cell.getWidth() + (cell.getWidth() - 1) * mSpacing;
            lp.height = columnWidth * cell.getHeight() + (cell.getHeight() - 1) * mSpacing;
            // Cells that reach the last column get no end margin, so a row fills the width
            // exactly; every cell keeps a bottom gap.
            lp.setMargins(0, 0, cell.getLeft() + cell.getWidth() == columns ? 0 : mSpacing, mSpacing);
            lp.rowSpec = GridLayout.spec(cell.getTop(), cell.getHeight());
            lp.columnSpec = GridLayout.spec(cell.getLeft(), cell.getWidth());

            AttachInfo attachInfo = attachinfoList.get(i);
            // Records the attachment's position among the shown cells.
            attachInfo.setIndex(i);
            AttachPrivilegeImageView view = new AttachPrivilegeImageView(getContext());
            view.setLayoutParams(lp);
            if (longClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
            if (attachActionListener != null) {
                view.setAttachActionListener(attachActionListener);
            }
            AttachViewFactory.AttachViewConfig config = new AttachViewFactory.AttachViewConfig();
            config.isEditMode = true;
            config.scaleType = ImageView.ScaleType.CENTER_CROP;
            config.width = lp.width;
            config.height = lp.height;
            config.isLocal = isLocal;
            config.ifCouldDrag = true;
            config.isMultiPicTemplate = true;
            view.setAttachInfo(attachInfo, config);
            addView(view);
        }
    }
}
