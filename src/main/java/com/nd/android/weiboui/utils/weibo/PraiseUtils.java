/*
 * Works out a post's hot level from its praise count, using the three thresholds in
 * WeiboComponent, and shows that level as a medal icon, a row background and a toast. The levels
 * are the ranges [LEVEL_ONE, LEVEL_TWO), [LEVEL_TWO, LEVEL_THREE) and LEVEL_THREE and up.
 * setTwBgAndIconByPraiseCount keeps the last applied resource id in each view's tag, so a recycled
 * row does not reload the same drawable. showToastAfterPraise compares the old and new counts and
 * asks getPraiseToastByPraiseCount for text only when a praise crosses into the next level.
 * WeiboComponent.PROPERTY_HOT_LEVEL_SHOW gates both public entry points.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.app.factory.leadership.R;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.Random;

/**
 * 根据层级规则设置点赞的背景、ICON以及提示Toast
 */
public class PraiseUtils {
    // 点赞数阀值
    public static final int PRAISE_SILVER_COUNT = 20;
    public static final int PRAISE_GOLDEN_COUNT = 50;
    public static final int PRAISE_DIAMOND_COUNT = 90;
    
    /**
     * 设置微博点赞的背景和Icon
     */
    public static void setTwBgAndIconByPraiseCount(final int nPraiseCount, View wbRowBackground, ImageView wbIcon) {
        // When the feature is off, only the icon is hidden; the row background and both tags are
        // left as they are.
        if (!WeiboComponent.PROPERTY_HOT_LEVEL_SHOW) { // 高热微博功能关闭
            wbIcon.setVisibility(View.INVISIBLE);
            return;
        }
        // Counts below LEVEL_ONE keep this zero icon id and the normal background.
        int nWbIconResId = 0; // 0表示不需要设置icon
        int nWbBackgroundResId = R.drawable.social_weibo_bg_picture_normal;
        // For example, with levels 10/30/60, a count of 35 fails this range, matches the silver
        // range below, and gets the silver medal and silver background.
        if(nPraiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE && nPraiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
            nWbIconResId = R.drawable.social_weibo_bg_medals_copper;
            nWbBackgroundResId = R.drawable.social_weibo_bg_picture_copper;
        } else if(nPraiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO && nPraiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
            nWbIconResId = R.drawable.social_weibo_bg_medals_silver;
            nWbBackgroundResId = R.drawable.social_weibo_bg_picture_silver;
        } else if(nPraiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
            nWbIconResId = R.drawable.social_weibo_icon_medals_gold;
            nWbBackgroundResId = R.drawable.social_weibo_bg_picture_gold;
        }
        int nWbOldResId = 0;
        // The tag must be null or an Integer, or this cast throws ClassCastException; this method
        // stores ints there.
        if (wbIcon.getTag() != null) {
            nWbOldResId = (Integer) wbIcon.getTag();
        }
        if (nWbIconResId == 0) {
            wbIcon.setVisibility(View.INVISIBLE);
        }
        else {
            // The image is set only when the id differs from the one last stored, so rebinding a
            // row at the same level skips the reload.
            if (nWbOldResId != nWbIconResId) {
                wbIcon.setImageResource(nWbIconResId);
            }
            wbIcon.setVisibility(View.VISIBLE);
            wbIcon.setTag(nWbIconResId); // 设置tag
            
        }
        nWbOldResId = 0;
        if (wbRowBackground.getTag() != null) {
            nWbOldResId = (Integer) wbRowBackground.getTag();
        }
        if (nWbOldResId != nWbBackgroundResId) {
            wbRowBackground.setBackgroundResource(nWbBackgroundResId);
        }
        wbRowBackground.setTag(nWbIconResId);
    }
    
    /**
     * 根据点赞数获取提示文案
     */
    private static String getPraiseToastByPraiseCount(final int nPraiseCount) {
        // This needs GlobalSetting.applicationContext to be set before any toast is built.
        Context context = GlobalSetting.applicationContext;
        String strPraiseCnt = "";
        // The random boolean picks one of two phrasings for each level, so repeated toasts at one
        // level can read differently.
        Random randSeed = new Random(System.currentTimeMillis());
        boolean bRandStand = randSeed.nextBoolean();
        if(nPraiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE && nPraiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_TWO) { //铜牌
        	if (bRandStand) {
        		// Only the bronze standings string is formatted, with the LEVEL_ONE threshold
        		// value; the silver and gold standings strings are used as they are.
        		strPraiseCnt = String.format(context.getString(R.string.weibo_xiaoyou_bronze_standings), WeiboComponent.PROPERTY_HOT_LEVEL_ONE);
        	} else {
        		strPraiseCnt = String.format(context.getString(R.string.weibo_xiaoyou_rise_standings), context.getString(R.string.weibo_xiaoyou_bronze));
        	}
        } else if(nPraiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO && nPraiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_THREE) { //银牌
        	if (bRandStand) {
        		strPraiseCnt = context.getString(R.string.weibo_xiaoyou_silver_standings);
        	} else {
        		strPraiseCnt = String.format(context.getString(R.string.weibo_xiaoyou_rise_standings), context.getString(R.string.weibo_xiaoyou_silver));
        	}
        } else if(nPraiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE) { //金牌
        	if (bRandStand) {
        		strPraiseCnt = context.getString(R.string.weibo_xiaoyou_golden_standings);
        	} else {
        		strPraiseCnt = String.format(context.getString(R.string.weibo_xiaoyou_rise_standings), context.getString(R.string.weibo_xiaoyou_golden));
        	}
        }
        // Stays empty for counts below LEVEL_ONE, but the caller only asks after a threshold has
        // been crossed.
        return strPraiseCnt;
    }
    
    /**点赞后显示Toast提示*/
    public static void showToastAfterPraise(final Context context, int oldPraiseCount, final int nPraiseCount) {
        if (!WeiboComponent.PROPERTY_HOT_LEVEL_SHOW) { // 高热微博功能关闭
            return;
        }
        // Only a rising count can show a toast; an unpraise or an equal count returns at once.
        if (nPraiseCount <= oldPraiseCount) {
            return;
        }
        boolean bShowPraiseToast = false;
        // The else-if chain picks the band the old count is in, and only that band's next
        // threshold is tested. With levels 10/30/60: old 9 and new 10 shows a toast; old 10 and
        // new 11 does not; an old count of 60 or more never does.
        if (oldPraiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_ONE) {
            if(nPraiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE) {
                bShowPraiseToast = true;
            }
        } else if (oldPraiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
            if(nPraiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
                bShowPraiseToast = true;
            }
        } else if (oldPraiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
            if(nPraiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
                bShowPraiseToast = true;
            }
        }
        
        if (bShowPraiseToast) {
            // The text is chosen from the new count, so a jump from 9 to 35 passes the first test
            // and shows the silver text.
            ToastUtils.display(context, getPraiseToastByPraiseCount(nPraiseCount));
        }
    }
    
}
