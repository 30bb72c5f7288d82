/*
 * Static layout helpers for the feed UI. One derives the usable media width from the screen width
 * minus two margins, two split a width and an item count into grid column widths and row counts,
 * one builds a full-width divider view, and one hands out view ids from a shared atomic counter.
 * The result of getMultiMediaViewWidth can be passed straight in as layoutWidth.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 微博模块View工具类
 */

public class WeiboViewUtils
{
    /**
     * Holds the next id to return; it starts at 1 and is shared by every caller of generateViewId
     * on any thread.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public WeiboViewUtils ()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回微博多媒体区域的宽度
     *
     * @param context
     * @return
     */
    public static int getMultiMediaViewWidth (@NonNull Context context)
    {
        Resources resources = context.getResources();
        int leftMargin = resources.getDimensionPixelOffset(R.dimen.weibo_margin_large);
        // Both margins read the same dimension, so the result is the screen width minus twice that
        // margin; e.g. 1080 px wide with a 30 px margin gives 1020.
        int rightMargin = resources.getDimensionPixelOffset(R.dimen.weibo_margin_large);

        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels - leftMargin - rightMargin;
    }

    /**
     * 计算多渲染界面（multi render view) 每个columnItem的宽度
     *
     * @param layoutWidth
     * @param separationWidth
     * @param columNumber
     * @return
     */
    public static int CalculationColumWidth (int layoutWidth, int separationWidth, int columNumber)
    {
        // Subtracts the gaps between columns and then divides evenly, truncating; e.g. width 1020,
        // gap 10 and 3 columns give (1020 - 20) / 3 = 333. columNumber must be nonzero. A width
        // too small for the gaps goes negative and is clamped to 0.
        int colwidth = (layoutWidth - (columNumber - 1) * separationWidth) / columNumber;
        if (colwidth < 0)
        {
            colwidth = 0;
        }
        return colwidth;
    }

    /**
     * 计算multi render view 需要多少行来满足显示
     *
     * @param infoCount
     * @param numPerRow
     * @return
     */
    public static int CalculationNeedRowCount (int infoCount, int numPerRow)
    {
        // Ceiling division: 7 items at 3 per row give 2 full rows plus 1 for the remainder, so 3;
        // 0 items give 0 rows. numPerRow must be nonzero.
        int rowCount = infoCount / numPerRow;
        if (infoCount % numPerRow > 0)
        {
            rowCount += 1;
        }
        return rowCount;
    }

    /**
     * 获得分割线
     *
     * @param context
     * @return
     */
    public static View getDividerView (@NonNull Context context)
    {
        View v = new View(context);
        // The width matches the parent and the height comes from a dimension resource;
        // LinearLayout params are used, so the view is set up for a LinearLayout parent.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.weibo_hot_blog_margin_large));
        v.setLayoutParams(ll);
        v.setBackgroundColor(context.getResources().getColor(R.color.weibo_hot_ad_blog_margin));
        return v;
    }

    /**
     * 生成View ID
     *
     * @return
     */
    public static int generateViewId ()
    {
        // Compare-and-set retry loop: it reads the counter, computes the next value, and returns
        // the value it read only if no other thread changed the counter in between. The first call
        // returns 1.
        while (true)
        {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // After 0x00FFFFFF the counter wraps to 1, so ids stay in 1..0x00FFFFFF and can repeat
            // once it wraps.
            if (newValue > 0x00FFFFFF)
            {
                newValue = 1; // Roll over to 1, not 0.
            }
            if (sNextGeneratedId.compareAndSet(result, newValue))
            {
                return result;
            }
        }
    }
}
