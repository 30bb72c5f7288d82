/*
 * Custom measuring for a vertical layout that sizes its first child to the RecyclerView's content,
 * but no taller than the height left after the other children. When the height spec and the
 * adapter's item count are unchanged since the last pass, it skips this work and measures
 * normally. Otherwise it hides the first child to measure the rest and measures the list in the
 * space left. It then sets the first child's layout height from the list, or from the progress bar
 * while that is visible, and measures everything again.
 */
package com.nd.android.sdp.userfeedback.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.android.sdp.userfeedback.ui.adapter.MyAdapter;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

public class LinearLayoutCustom extends LinearLayout {

    private static final String TAG = "LinearLayoutCustom";

    private LinearLayoutManagerCustom mLinearLayoutManagerCustom;

    /**
     * Height spec of the last custom pass; 0 means no custom pass has run yet.
     */
    private int mPreviousHeightMeasureSpec;

    /**
     * Adapter item count seen in the last custom pass.
     */
    private int mSize;

    public LinearLayoutCustom(Context context) {
        super(context);
        mLinearLayoutManagerCustom = new LinearLayoutManagerCustom(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LinearLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinearLayoutManagerCustom = new LinearLayoutManagerCustom(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        // The list's adapter must be a MyAdapter, or this cast throws.
        int size = ((MyAdapter) recyclerView.getAdapter()).getDisplayModels().size();
        log("mPreviousHeightMeasureSpec", View.MeasureSpec.toString(mPreviousHeightMeasureSpec));
        log("heightMeasureSpec", View.MeasureSpec.toString(heightMeasureSpec));
        log("mSize", String.valueOf(mSize));
        log("size", String.valueOf(size));

        //先判断是否已知不需要处理
        if (mPreviousHeightMeasureSpec == 0
                || mPreviousHeightMeasureSpec != heightMeasureSpec
                || mSize != size
                || size == 0) {
            // The custom pass runs on the first measure, when the spec or item count changes, or
            // whenever the list is empty. Storing both values lets the next unchanged pass take
            // the cheap branch.
            mSize = size;
            mPreviousHeightMeasureSpec = heightMeasureSpec;

            int heightUsed = 0;
            //剩余可用高度
            int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            //recyclerview其父布局的限制SpecMode
            int heightMode = View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.AT_MOST);

            View swipeRefreshLayout = getChildAt(0);
            //先隐藏第一个子布局
            swipeRefreshLayout.setVisibility(View.GONE);
            //测量，并获得使用的大小
            super.onMeasure(widthMeasureSpec, heightMode);
            heightUsed += getMeasuredHeight();
            // With the first child gone, the measured height is what the other children use, for
            // example a 1000px limit minus 200px used leaves 800px for the list.
            availableHeight -= heightUsed;
            log("availableHeight", String.valueOf(availableHeight));
            swipeRefreshLayout.setVisibility(View.VISIBLE);


            recyclerView.setLayoutManager(mLinearLayoutManagerCustom);

            //测量recyclerView
            int recyclerViewMode = MeasureSpec.AT_MOST;

            recyclerView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(availableHeight, recyclerViewMode));
            int recyclerViewMeasuredHeight = recyclerView.getMeasuredHeight();
            log("recyclerViewMeasuredHeight", String.valueOf(recyclerViewMeasuredHeight));

            //把recyclerView的高度交给swipeRefreshLayout，让其去重新测量
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
            // While loading, the first child takes the progress bar's height instead of the
            // list's.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.measure(widthMeasureSpec, heightMode);
                lp1.height = progressBar.getMeasuredHeight();
            } else {

                // Clamp to the remaining space, for example with 800px left a 500px list gets
                // 500px and a 1200px list gets 800px.
                if (recyclerViewMeasuredHeight < availableHeight) {
                    lp1.height = recyclerViewMeasuredHeight;
                } else {
                    lp1.height = availableHeight;
                }

            }

            swipeRefreshLayout.setLayoutParams(lp1);

            // The first child must be remeasured after its layout height changes, before the final
            // pass computes the whole layout.
            swipeRefreshLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(recyclerViewMeasuredHeight, MeasureSpec.AT_MOST));
            log("recyclerViewMeasuredHeight", String.valueOf(recyclerView.getMeasuredHeight()));
            //计算整个布局的大小
            super.onMeasure(widthMeasureSpec, heightMode);
        } else {
            //高度限制和条目数都未变化，按常规测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void log(String name, String content) {
        Log.i(TAG, name + " = [" + content + "]");
    }
}
