// Stand-in for the Gensee SDK: the view that shows the page of the document shared in the room (the
// page's image; a tap reaches the listener). Show mode 1 fills the view, 0 adapts to it, 2 keeps
// the page's own size.
package com.gensee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gensee.doc.OnDocViewEventListener;
import com.gensee.pdu.IGSDocView;

public class GSDocViewEx extends FrameLayout {

    public interface OnPageOpenListener {
        void onPageOpenFileFailure(int code);

        void onPageOpenComplete(int docType, int pageCount);
    }

    private final PageView mPage;
    private OnPageOpenListener mOpenListener;

    public GSDocViewEx(Context context) {
        this(context, null);
    }

    public GSDocViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSDocViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPage = new PageView(context);
        addView(mPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageOpenListener(OnPageOpenListener listener) {
        mOpenListener = listener;
    }

    public void setOnDocViewClickedListener(final OnDocViewEventListener listener) {
        mPage.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSingleClicked(mPage);
            }
        });
    }

    public void showFillView() {
        mPage.mShowMode = 1;
        mPage.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void showAdaptView() {
        mPage.mShowMode = 0;
        mPage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /** Shows the page at its own size. */
    public void showSourceScall() {
        mPage.mShowMode = 2;
        mPage.setScaleType(ImageView.ScaleType.CENTER);
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    public void setZOrderMediaOverlay(boolean overlay) {
    }

    /** Shows the page the room opened (null: none). */
    public void showPage(Bitmap page) {
        mPage.setImageBitmap(page);
        if (mOpenListener != null) {
            if (page != null) {
                mOpenListener.onPageOpenComplete(0, 1);
            }
        }
    }

    static class PageView extends ImageView implements IGSDocView {

        int mShowMode = 1;

        PageView(Context context) {
            super(context);
        }

        @Override
        public int getShowMode() {
            return mShowMode;
        }
    }
}
