/*
 * Reads a text size in pixels from the FontSize styleable of the context's theme, falling back to
 * 30 when the context is null or the read throws.
 */
package com.nd.android.weiboui.utils;

import android.content.Context;
import android.content.res.TypedArray;

import com.nd.app.factory.leadership.R;

/**
 * 获取微博和评论字体大小
 * */
public class TextSizeUtil {
    public TextSizeUtil(){}

    /**
     * 获取微博内容字体大小
     * @param context
     * @return
     */
	public static int getMicroblogTextSize(Context context){
		// Both methods read the same styleable index, so microblog and comment text get the same
		// size.
		int defaultValue = 30;
		try {
			if (context != null)
			{
				TypedArray typedArray = context.obtainStyledAttributes(R.styleable.FontSize);
				// FontSize 中字体大小属性的索引
				int typedTextSize = typedArray.getDimensionPixelSize(3, defaultValue);
				// Recycling returns the TypedArray to the framework for reuse and has to happen
				// before the value is returned.
				typedArray.recycle();
				return typedTextSize;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return defaultValue;
	}

    /**
     * 获取评论内容字体大小
     * @param context
     * @return
     */
	public static int getCommentTextSize(Context context){
		int defaultValue = 30;
		try {
			if (context != null){
				TypedArray typedArray = context.obtainStyledAttributes(R.styleable.FontSize);
				// FontSize 中字体大小属性的索引
				int typedTextSize = typedArray.getDimensionPixelSize(3, defaultValue);
				typedArray.recycle();
				return typedTextSize;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return defaultValue;
	}
}
