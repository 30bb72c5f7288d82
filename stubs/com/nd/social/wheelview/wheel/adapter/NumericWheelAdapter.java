// Stand-in for the maker's wheel view library: a wheel of the whole numbers from min to max, each
// shown through the format (a String.format pattern; none: the number alone).
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int mMin;
    private final int mMax;
    private final String mFormat;

    public NumericWheelAdapter(Context context, int min, int max) {
        this(context, min, max, null);
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        super(context);
        mMin = min;
        mMax = max;
        mFormat = format;
    }

    @Override
    public int getItemsCount() {
        return mMax - mMin + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        int value = mMin + index;
        return mFormat == null ? String.valueOf(value) : String.format(mFormat, value);
    }
}
