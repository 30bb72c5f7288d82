// Stand-in for the maker's wheel view library: a wheel of texts, each item a text view.
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {
    protected Context context;
    private int mTextColor = 0xFF585858;
    private int mTextSize = 18;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(mTextColor);
        text.setTextSize(mTextSize);
        text.setText(getItemText(index));
        return text;
    }

    @Override
    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    @Override
    public void setTextSize(int textSize) {
        mTextSize = textSize;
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
