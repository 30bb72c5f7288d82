/*
 * Supplies a view that is filled with one item's data, position and item count.
 */
package com.nd.android.voteui.base;

import android.view.View;

public interface IViewProxy<T> {

    View getView();

    void setData(T data, int position, int itemCount, Object obj);
}
