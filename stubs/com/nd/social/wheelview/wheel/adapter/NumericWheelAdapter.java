// Stand-in for the maker's wheel view library: a wheel of the whole numbers from min to max, each
// shown through the format (a String.format pattern; none: the number alone).
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NumericWheelAdapter extends AbstractWheelAdapter {
    private final Context mContext;
    private final int mMin;
    private final int mMax;
    private final String mFormat;

    public NumericWheelAdapter(Context context, int min, int max) {
        this(context, min, max, null);
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        mContext = context;
        mMin = min;
        mMax = max;
        mFormat = format;
    }

    @Override
    public int getItemsCount() {
        return mMax - mMin + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView text = new TextView(mContext);
        text.setGravity(Gravity.CENTER);
        int value = mMin + index;
        text.setText(mFormat == null ? String.valueOf(value) : String.format(mFormat, value));
        return text;
    }

    @Override
    public void setTextColor(int textColor) {
    }

    @Override
    public void setTextSize(int textSize) {
    }

    @Override
    public void setSelectedTextColor(int selectedTextColor) {
    }

    @Override
    public void setItemHeight(int itemHeight) {
    }

    @Override
    public void setItemResource(int itemResource) {
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
    }
}
