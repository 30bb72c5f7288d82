/*
 * Draws a lock cover over secret content: a TextView whose onDraw paints a lock icon centred
 * horizontally, with the tip text stacked below it, the pair centred vertically as one block. The
 * icon, text colour, size and background come from resources in init, which both constructors
 * call.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

public class SecretCoverView extends TextView {

    private Drawable mTopImage;

    /**
     * The drawable's intrinsic size, also used as its bounds so it draws at natural size.
     */
    private int mImageHeight;

    private int mImageWidth;

    /**
     * The gap between icon and text; it is set to zero for good once the view is too short.
     */
    private int mIvTvmargin;

    /**
     * Text bounds are measured lazily on the first draw and reused on later draws.
     */
    private Rect mRectText;

    public SecretCoverView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public SecretCoverView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();

    }

    /**
     * The horizontal-centre gravity centres the text under the icon, which onDraw centres by hand.
     */
    private void init(){
        setGravity(Gravity.CENTER_HORIZONTAL);
        mIvTvmargin =  getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
        setBackgroundResource(R.color.weibo_bg_border_secret_content);
        setTextColor(getResources().getColor(R.color.weibo_tv_image_lock));
        setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.weibo_secret_tv));
        mTopImage =  getResources().getDrawable( R.drawable.jurisdictionl_icon_pic_show_locking);
        mImageHeight = mTopImage.getIntrinsicHeight();
        mImageWidth = mTopImage.getIntrinsicWidth();
        // The bounds start at the origin, so drawing depends on the canvas translation in onDraw.
        mTopImage.setBounds(0, 0, mImageWidth, mImageHeight);
    }

    public void setTipText(String tipText){
        setText(tipText);
    }
    public void setTipText(int tipTextRes){
        setText(tipTextRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int height = getHeight();
        int width = getWidth();

        if (mRectText == null){
            mRectText = new Rect();
            getPaint().getTextBounds(getText().toString(), 0, getText().length(), mRectText);
        }

        // When the icon takes more than half the height, the gap is removed so both still fit.
        if (mImageHeight  > height/2 ){
            mIvTvmargin = 0;
        }

        // It centres icon, gap and text as one block. With height 200, icon 60, gap 20 and text
        // 30, dy = (200-60-20-30)/2 = 45.
        int translateDY = ( height - mImageHeight - mIvTvmargin - mRectText.height())/2;

        // The icon is centred horizontally at the block's top.
        canvas.translate((width - mImageWidth ) / 2 , translateDY );
        mTopImage.draw(canvas);
        // The horizontal shift is undone and the canvas moves down past icon and gap, so the text
        // drawn next starts below the icon.
        canvas.translate(-(width - mImageWidth) / 2 , mImageHeight + mIvTvmargin);

        // The normal TextView drawing runs on the shifted canvas, drawing the text under the icon.
        super.onDraw(canvas);

    }
}
