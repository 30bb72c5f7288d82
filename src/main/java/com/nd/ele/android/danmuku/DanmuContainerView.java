/*
 * Scrolls comment views from right to left across a set of equal-height horizontal lines.
 * setAdapter must come first: it supplies the line height that onMeasure divides by, and it starts
 * a background thread that posts a tick to mHandler every 16 ms. Each tick moves every child left
 * by mSpeed pixels and hands any child that has fully left the screen back to the adapter's
 * per-type cache. addDanmu gets a view from the adapter, places it just past the right edge on the
 * line chosen by getBestLine, and records it in mSpanList as that line's most recent view.
 */
package com.nd.ele.android.danmuku;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.leadership.R;

import java.util.ArrayList;
import java.util.List;

public class DanmuContainerView extends ViewGroup {
    /**
     * Pixels each child moves per 16 ms tick; NORMAL_SPEED 4 works out to about 250 pixels per
     * second.
     */
    public final static int LOW_SPEED = 1;
    public static final int NORMAL_SPEED = 4;
    public static final int HIGH_SPEED = 8;

    /**
     * Gravity values are bit flags for the top, middle and bottom thirds of the lines;
     * GRAVITY_FULL is 1 + 2 + 4, which enables all three.
     */
    public static final int GRAVITY_FULL = 7;
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_BOTTOM = 4;

    private int mWidth;
    private int mHeight;
    private int mGravity = GRAVITY_FULL;
    private int mSpanCount = 8;//default
    private int mSpeed = NORMAL_SPEED;

    /**
     * Ends the offset thread's loop when true; it starts true so that no loop runs until
     * setAdapter clears it.
     */
    private boolean mIsExit = true;
    private int mSingleLineHeight;

    private BaseDanmuAdapter mAdapter;
    /**
     * One slot per line, holding the last view placed on that line, or null if none has been
     * placed there yet.
     */
    private List<View> mSpanList;
    /**
     * Runs on the main looper, so child views are only moved and removed on the UI thread even
     * though the ticks come from the background thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    // A child stays while any part of it is still at or to the right of the left
                    // edge.
                    if (view.getX() + view.getWidth() >= 0) {
                        view.offsetLeftAndRight(0 - mSpeed);
                    } else {
                        //重用View
                        int type= ((InnerEntity)view.getTag(R.id.ele_danmu_tag_inner_entity)).model.getType();
                        mAdapter.addToCacheViews(type,view);
                        DanmuContainerView.this.removeView(view);
                    }
                }
            }
        }
    };

    public DanmuContainerView(Context context) {
        this(context, null);
    }

    public DanmuContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpanList = new ArrayList<>();
    }

    //this method must be called
    public void setAdapter(BaseDanmuAdapter adapter) {
        mAdapter = adapter;
        mSingleLineHeight = adapter.getSingleLineHeight();
        mIsExit = false;
        new Thread(new DanmuViewOffsetRunnable()).start();
    }

    //the core method
    public void addDanmu(Model model) {
        // Lines exist only after onMeasure has filled mSpanList, so a danmu added before the first
        // measure is dropped without error.
        if (mSpanList != null && !mSpanList.isEmpty()) {
            if (mAdapter == null) {
                throw new Error("XAdapter(an interface need to be implemented) can't be null,you should call setAdapter firstly");
            }
            View danmuView;
            // Whenever the cache holds any view, one matching the model's type is taken from it
            // and offered to the adapter to rebind; a non-null result is flagged as reused so its
            // existing tag entity can be kept.
            if(mAdapter.getCacheSize()>=1){
                danmuView=mAdapter.getView(model,mAdapter.removeFromCacheViews(model.getType()),mSpanCount);
                if(danmuView==null){
                    addTypeView(model,danmuView,false);
                }else{
                    addTypeView(model,danmuView,true);
                }
            }else {
                danmuView = mAdapter.getView(model, null, mSpanCount);
                addTypeView(model, danmuView, false);
            }
        }
    }

    public void setSpeed(int s) {
        mSpeed = s;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void addTypeView(Model model, View child, boolean isReused) {
        super.addView(child);
        // Width is unconstrained so the child takes its natural length; height may not exceed the
        // container's.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        Log.d("dev", "DanmuContainerView height:" + mHeight + "; child view height: " + h);
        int bestLine = getBestLine();
        //The child view is higher than the lines left below the chosen one, so display it from the first row
        if ((mSpanCount - bestLine) * mSingleLineHeight < h) {
            bestLine = 0;
        }
        // The child is placed with its left edge at the container width, just off screen on the
        // right; after that only the ticks move it, since onLayout does nothing.
        child.layout(mWidth, bestLine * mSingleLineHeight, mWidth + w, bestLine * mSingleLineHeight + h);
        InnerEntity innerEntity=(InnerEntity)child.getTag(R.id.ele_danmu_tag_inner_entity);
        // A fresh entity is made unless the view is reused and already carries one, so the tag
        // always names the current model and line.
        if(!isReused || innerEntity==null){
            innerEntity=new InnerEntity();
        }
        innerEntity.model=model;
        innerEntity.bestLine=bestLine;
        child.setTag(R.id.ele_danmu_tag_inner_entity,innerEntity);
        mSpanList.set(bestLine, child);

    }

    //Logic to select row base where there is no bullet screen or quiet bullet screen
    private int getBestLine() {
        // Bits of mGravity pick the thirds: bit 0 the top, bit 1 the middle, bit 2 the bottom.
        // firstPart rounds a third of the lines, so for 8 lines it is (int)(2.67 + 0.5) = 3,
        // giving top 0-2, middle 3-5 and bottom 6-7.
        int gewei = mGravity % 2;
        int shiwei = mGravity / 2 % 2;
        int baiwei = mGravity / 2 / 2 % 2;
        int firstPart = (int) ( mSpanCount / 3.f + 0.5f);
        List<Integer> legalLines = new ArrayList<>();
        if (gewei == 1) {
            for (int i = 0; i < firstPart; i++) {
                legalLines.add(i);
            }
        }
        if (shiwei == 1) {
            for (int i = firstPart; i < firstPart * 2; i++) {
                legalLines.add(i);
            }
        }
        if (baiwei == 1) {
            for (int i = firstPart * 2; i < mSpanCount; i++) {
                legalLines.add(i);
            }
        }
        int bestLine = 0;
        if (mSpanList.size() >= mSpanCount) {
            //there are empty lines
            for (int i = 0; i < mSpanCount; i++) {
                if (mSpanList.get(i) == null) {
                    bestLine = i;
                    if (legalLines.contains(bestLine)) {
                        return bestLine;
                    }
                }
            }
            //all lines have danmu
           float minSpace=Integer.MAX_VALUE;
            // Otherwise the allowed line whose last view ends furthest left is picked; because the
            // scan runs from the bottom and uses <=, a tie goes to the upper line.
            for (int i = mSpanCount-1; i >=0 ; i--) {
                if (legalLines.contains(i)) {
                    float x=mSpanList.get(i).getX();
                    if(mSpanList.get(i).getWidth()+x<=minSpace) {
                        minSpace = mSpanList.get(i).getX() + mSpanList.get(i).getWidth();
                        bestLine= i;
                    }
                }
            }
        }

        return bestLine;
    }

    class DanmuViewOffsetRunnable implements Runnable {
        @Override
        public void run() {int count=0,hz=7500;//ticks between cache checks
            while (!mIsExit) {
                if(count<hz){
                    count++;
                }else{
                    count=0;
                    //收缩缓存
                    if(getChildCount()<mAdapter.getCacheSize()/2){
                        mAdapter.shrinkCacheSize();
                        System.gc();
                    }
                }

                // Ticks are posted only while there are children to move.
                if (getChildCount() > 0) {
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
                try {
                    Thread.sleep(16);//draw 60 times per second
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Children are positioned in addTypeView and moved by offsetLeftAndRight, so layout passes
     * leave them where they are.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the offset thread once its current sleep ends.
        mIsExit = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = width;
        mHeight = height;
        // Requires setAdapter to have set mSingleLineHeight; for example, 320 px tall with 40 px
        // lines gives 8 lines.
        mSpanCount = mHeight / mSingleLineHeight;
        //init lines
        for (int i = 0; i < mSpanCount; i++) {
            if (mSpanList.size() <= mSpanCount) {
                mSpanList.add(i, null);
            }
        }
    }

    /**
     * Stored as a view tag so the handler and addTypeView can read a view's model and line.
     */
    class InnerEntity {
        public Model model;
        public int bestLine;
    }
}
