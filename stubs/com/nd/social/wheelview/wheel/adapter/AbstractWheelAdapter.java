// Stand-in for the maker's wheel view library: the items a wheel shows, each a view; the wheel
// redraws when told the data changed.
package com.nd.social.wheelview.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelAdapter implements WheelViewAdapter {
    private final List<DataSetObserver> mObservers = new ArrayList<>();

    public abstract int getItemsCount();

    public abstract View getItem(int index, View convertView, ViewGroup parent);

    public abstract void setTextColor(int textColor);

    public abstract void setTextSize(int textSize);

    public abstract void setSelectedTextColor(int selectedTextColor);

    public abstract void setItemHeight(int itemHeight);

    public abstract void setItemResource(int itemResource);

    public abstract void setCurrentIndex(int currentIndex);

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservers.add(observer);
    }

    public void notifyDataChangedEvent() {
        for (DataSetObserver observer : new ArrayList<>(mObservers)) {
            observer.onChanged();
        }
    }
}
