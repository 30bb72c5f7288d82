/*
 * Turns incoming text that contains tag markup into image spans, so each matched tag is shown as a
 * rendered label while the underlying characters stay as typed. Each label is drawn by an
 * offscreen TextView using the context and pixel text size stored at construction. Input with no
 * match passes through untouched.
 */
package com.nd.android.weiboui.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;

import utils.ContentUtils;
import utils.wbAtUtils.AtImageSpan;
import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

/**
 * 输入框自定义回调函数
 */
public class CustomCommentFilter implements InputFilter{
    private static String TAG = "CustomCommentFilter";
    private Context mContext;
    private float mTextSize = 30;

    public CustomCommentFilter(Context ctx, float textViewSize) {
        mContext = ctx;
        mTextSize = textViewSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 字符小于10不需要判读
        if (TextUtils.isEmpty(source) || source.toString().length() < 10) {
            // Returning null keeps the edit as typed, so short input such as single keystrokes
            // skips the regex scan.
            return null;
        }
        Matcher mcMTag = WbRegexUtils.AT_M_TAG_PATTERN.matcher(source);
        if (mcMTag.find()) {
            SpannableString spannableString = new SpannableString(source);
            if(source instanceof Spanned) { // 拷贝原source的样式到SpannableString
                // Spans already on the inserted text are copied to offset 0, so existing styling
                // survives being wrapped.
                TextUtils.copySpansFrom((Spanned) source, start, end, null, spannableString, 0);
            }
            do{
                //命中类似于[mtag#人力资源部#]
                String strMTag = source.subSequence(mcMTag.start(), mcMTag.end()).toString();
                String strAt = WbAtView.getOnlyAtContent(strMTag);
                TextView at = new TextView(mContext);
                // The cast drops the fraction, so a stored size of 30.7 renders at 30 px.
                at.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)mTextSize);
                at.setTextColor(mContext.getResources().getColor(android.R.color.primary_text_light));
                at.setText(strAt);
                AtImageSpan isAtName = new AtImageSpan(ContentUtils.getImageSpanDrawble(mContext, at), strMTag, 0);
                // Match offsets index the source, which is also the SpannableString's text, so the
                // span covers exactly the tag characters.
                spannableString.setSpan(isAtName, mcMTag.start(), mcMTag.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }while (mcMTag.find());
            return spannableString;
        }else{
            return null;
        }
    }
}
