/*
 * Bar over a paged image viewer that shows the current position as "n/total" and, when enabled, a
 * delete button. It follows the pager through the listener it hands out, updating the label on
 * each page selection. A delete click reports the current index to the callback, which is expected
 * to call afterDelItem with the new position so the count drops and the label refreshes. setTotal
 * has to be called before pages are selected, since the label reads the stored total.
 */
package com.nd.android.sdp.userfeedback.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 查看本地图片的页面用来显示第几个及删除按钮
 */
public class LocalViewActionBar extends RelativeLayout implements View.OnClickListener {

    private TextView mTvIndex;
    private ImageButton mIbDel;

    private Callback mCallback;

    /**
     * Zero-based index of the shown page; the label shows it plus one.
     */
    private int mCurIndex;
    private int mTotal;

    public interface Callback {
        void onDelItem(int delIndex, LocalViewActionBar actionBar);
    }

    public LocalViewActionBar(Context context, boolean isNeedDelFunction) {
        this(context, null, isNeedDelFunction);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LocalViewActionBar(Context context, AttributeSet attrs, boolean isNeedDelFunction) {
        this(context, attrs, 0, isNeedDelFunction);
    }

    public LocalViewActionBar(Context context, AttributeSet attrs, int defStyleAttr, boolean isNeedDelFunction) {
        super(context, attrs, defStyleAttr);
        init(context, isNeedDelFunction);
    }

    private void init(Context context, boolean isNeedDelFunction) {
        LayoutInflater.from(context).inflate(R.layout.userfeedback_local_view_actionbar, this);
        mTvIndex = (TextView) findViewById(R.id.tv_index);
        mIbDel = (ImageButton) findViewById(R.id.iv_delete);

        // Without the delete function the button is hidden and gets no listener, so onClick never
        // fires for it.
        if (isNeedDelFunction) {
            mIbDel.setOnClickListener(LocalViewActionBar.this);
        } else {
            mIbDel.setVisibility(GONE);
        }

    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return mOnPageChangeListener;
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    public void onClick(View v) {
        // Reports the index last set by setIndex; once the total reaches zero that index is no
        // longer updated, but the button is hidden by then.
        if (v.getId() == R.id.iv_delete) {
            if (mCallback != null) {
                mCallback.onDelItem(mCurIndex, LocalViewActionBar.this);
            }
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void afterDelItem(int currentPosition) {
        // Decrements before redrawing; when the last item is removed the total reaches zero and
        // both the label and the delete button are hidden.
        mTotal--;
        setIndex(currentPosition);
    }

    private void setIndex(int curIndex) {
        if (mTotal == 0) {
            mTvIndex.setVisibility(GONE);
            mIbDel.setVisibility(GONE);
        } else {

            mCurIndex = curIndex;

            StringBuilder text = new StringBuilder();
            // Example: index 2 with a total of 5 shows "3/5".
            text.append(mCurIndex + 1).append("/").append(mTotal);
            mTvIndex.setText(text.toString());
        }
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

}
