/*
 * A multi-picture template: an id, a name, two icons, a grid of rowCount by columCount with
 * cellSpace between cells, and the CellBean cells the pictures fill. It is a plain Serializable
 * holder that does no layout maths itself. The compose state keeps the whole bean, while PostParam
 * sends only its id.
 */
package com.nd.android.weiboui.bean.multipicture;

import java.io.Serializable;
import java.util.List;

/** A multi-picture template: a grid of rows and columns and the cells the pictures take in it. */
public class LayoutBean implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String pressedIcon;
    /**
     * Nothing here ties imageCount to the size of cellLayouts; callers must keep them in step.
     */
    private int imageCount;
    private int columCount;
    private int rowCount;
    private int cellSpace;
    /**
     * Each cell is placed by column (left), row (top) and span. For example, in a 2 by 2 grid a
     * cell with left 0, top 0, width 2 and height 1 covers the whole top row.
     */
    private List<CellBean> cellLayouts;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getPressedIcon() { return pressedIcon; }
    public void setPressedIcon(String pressedIcon) { this.pressedIcon = pressedIcon; }
    public int getImageCount() { return imageCount; }
    public void setImageCount(int imageCount) { this.imageCount = imageCount; }
    public int getColumCount() { return columCount; }
    public void setColumCount(int columCount) { this.columCount = columCount; }
    public int getRowCount() { return rowCount; }
    public void setRowCount(int rowCount) { this.rowCount = rowCount; }
    public int getCellSpace() { return cellSpace; }
    public void setCellSpace(int cellSpace) { this.cellSpace = cellSpace; }
    public List<CellBean> getCellLayouts() { return cellLayouts; }
    public void setCellLayouts(List<CellBean> cellLayouts) { this.cellLayouts = cellLayouts; }
}
