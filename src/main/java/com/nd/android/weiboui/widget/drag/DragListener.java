package com.nd.android.weiboui.widget.drag;

/** An adapter whose items can be dragged to another place: what a drag asks of it. */
public interface DragListener {
    boolean onMoveItem(int fromPosition, int toPosition);

    void notifyItemChange(int position, int dragItemId);

    int getPosition(Object object);

    void onDragEnd(int position);

    Object getData(int position);
}
