/*
 * A full-screen image pager laid over an activity's decor view, with a background whose opacity
 * follows a gesture transition and an optional overlay container for extra views. start attaches
 * it to the root activity's window and takes focus. When the pager's adapter changes,
 * onAdapterChange builds a ViewsTransitionAnimator if transitions were supplied through
 * initFromTransition. Closing goes through exit, either by the animator's reverse transition or by
 * a 200 ms fade, and in both cases the view removes itself from the decor view when done. While
 * mIsLeaving is set, data refreshes and page changes are ignored.
 */
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alexvasilkov.gestures.animation.ViewPositionAnimator;
import com.alexvasilkov.gestures.transition.GestureTransitions;
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator;
import com.alexvasilkov.gestures.transition.tracker.SimpleTracker;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.pagerloader.utils.Preconditions;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@SuppressLint("ViewConstructor")
public class GalleryPager extends RelativeLayout
        implements CompatViewPager.OnAdapterChange, ViewPositionAnimator.PositionUpdateListener {

    private final Activity mActivity;
    private CompatViewPager mPager;
    private View mBackground;
    @Nullable
    private ViewsTransitionAnimator<Integer> mAnimator;
    private GestureTransitions<Integer> mFromTransitions;
    @Nullable
    private FrameLayout mExtView;

    /**
     * Set once exit starts and never cleared; it gates notifyDataSetChanged and setCurrentItem.
     */
    private boolean mIsLeaving;

    /**
     * Must be set before the first ext view is added, because ensureExtView reads it only when it
     * inflates the stub.
     */
    private boolean mImmersive;

    //构造方法init
    public GalleryPager(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //初始化view
    private void initView() {
        //attachToRoot是否附加根布局,此处顶级view为GalleryPager(本身类型)
        LayoutInflater.from(getContext()).inflate(R.layout.common_ui_gallery_layout_fullscreen_pager, this, true);
        mPager = (CompatViewPager) findViewById(R.id.advanced_pager);
        // Registers for adapter changes so the transition animator can be built once an adapter is
        // set.
        mPager.setOnAdapterChange(this);
        mBackground = findViewById(R.id.advanced_full_background);
        // Starts fully opaque; onPositionUpdate later rewrites the alpha.
        mBackground.getBackground().setAlpha(255);
    }

    public void addExtView(@LayoutRes int extLayoutId) {
        ensureExtView();
        assert mExtView != null;
        // Inflates straight into the shared ext container, so repeated calls stack further layouts
        // in it.
        LayoutInflater.from(getContext()).inflate(extLayoutId, mExtView, true);
    }

    private void ensureExtView() {
        // A ViewStub can be inflated only once, so the container is kept and reused on later
        // calls.
        if (mExtView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.vsExt);
            mExtView = (FrameLayout) stub.inflate();

            // In immersive mode the container is padded and offset for the system bars once sizes
            // are known; see GalleryUtil.
            if (mImmersive) {
                GalleryUtil.doScreenPaddingMargin(mActivity, mExtView);
                setFitsSystemWindows(true);
            }
        }
    }

    public void addExtView(@NonNull View extView, @NonNull FrameLayout.LayoutParams lp) {
        Preconditions.checkNotNull(extView, "Ext view cannot be null");
        Preconditions.checkNotNull(lp, "Ext view params cannot be null");
        ensureExtView();
        assert mExtView != null;
        mExtView.addView(extView, lp);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the release of Back is handled. exit always returns true, so that event is consumed
        // here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            return exit();
        }
        return super.dispatchKeyEventPreIme(event);
    }

    //是否正在退出
    public boolean isLeaving() {
        return mIsLeaving;
    }

    //获取全部数据
    public List<GalleryData> getData() {
        // The adapter must be a RecyclePagerAdapter, or the cast fails.
        return ((RecyclePagerAdapter) mPager.getAdapter()).getDatas();
    }

    //刷新数据
    public void notifyDataSetChanged() {
        if (!isLeaving()) {
            mPager.getAdapter().notifyDataSetChanged();
        }
    }

    //设置当前项
    public void setCurrentItem(int position, boolean animate) {
        if (!isLeaving()) mPager.setCurrentItem(position, animate);
    }

    //退出动画
    public boolean exit() {
        // With a ready animator, the reverse transition starts once, and onPositionUpdate removes
        // the view when state reaches 0. Otherwise a one-time 200 ms fade to transparent removes
        // the view when it ends.
        if (mAnimator != null && mAnimator.isReady()) {
            if (!mAnimator.isLeaving()) {
                mAnimator.exit(true);
                mIsLeaving = true;
            }
        } else if (!mIsLeaving) {
            mIsLeaving = true;
            animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The decor view is the same FrameLayout that start added this view to.
                    final FrameLayout frameLayout = (FrameLayout) mActivity.getWindow().getDecorView();
                    frameLayout.removeView(GalleryPager.this);
                }
            }).start();
        }
        return true;
    }

    //获取viewpager
    public ViewPager getPager() {
        return mPager;
    }

    /**
     * 启动GalleryPager
     *
     * @param activity activity
     * @return GalleryPager
     */
    static GalleryPager start(@NonNull Activity activity) {
        Preconditions.checkNotNull(activity, "activity cannot be null");
        // A nested activity is replaced by its top-level parent so the pager covers the whole
        // window.
        activity = ensureActivityIsRootActivity(activity);
        final View decorView = activity.getWindow().getDecorView();
        final FrameLayout frameLayout = (FrameLayout) decorView;
        final GalleryPager galleryPager = new GalleryPager(activity);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The pager needs focus to receive key events, which dispatchKeyEventPreIme relies on for
        // Back.
        galleryPager.setFocusable(true);
        galleryPager.setFocusableInTouchMode(true);
        galleryPager.requestFocus();
        frameLayout.addView(galleryPager, lp);
        return galleryPager;
    }

    private static Activity ensureActivityIsRootActivity(Activity activity) {
        // Follows getParent until it reaches an activity with no parent.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        return activity;
    }

    /**
     * viewpager适配器改变
     * 退出时可计算viewholder
     *
     * @param adapter 新适配器
     */
    @Override
    public void onAdapterChange(final PagerAdapter adapter) {
        // Without initFromTransition, the first adapter change only stores fromNone and leaves
        // mAnimator null; a later adapter change then builds an animator from it.
        if (mFromTransitions == null) {
            mFromTransitions = GestureTransitions.fromNone();
        } else {
            final SimpleTracker simpleTracker = new SimpleTracker() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public View getViewAt(int position) {
                    // Maps a page position to the view to animate; a position with no live holder
                    // returns null.
                    RecyclePagerAdapter.ViewHolder holder = ((RecyclePagerAdapter) adapter).getViewHolder(position);
                    return holder == null ? null : holder.getTrackView();
                }
            };
            mAnimator = mFromTransitions.into(mPager, simpleTracker);
            // This listener drives the background and ext-view fading throughout the transition.
            mAnimator.addPositionUpdateListener(this);
        }
    }

    //position监听器
    @Override
    public void onPositionUpdate(float state, boolean isLeaving) {
        //用于背景动画
        mBackground.setVisibility(state == 0f ? View.INVISIBLE : View.VISIBLE);
        // state runs from 0 to 1 and is scaled to alpha 0 to 255; state 0.5 gives (int) 127.5 =
        // 127.
        mBackground.getBackground().setAlpha((int) (state * 255));//从0-255
        if (mExtView != null) {
            mExtView.setVisibility(state == 0f ? View.INVISIBLE : View.VISIBLE);
            mExtView.setAlpha(state);
        }
        //退出动画结束后移除自身
        if (isLeaving && state == 0f) {
            final FrameLayout frameLayout = (FrameLayout) mActivity.getWindow().getDecorView();
            frameLayout.removeView(GalleryPager.this);
        }
    }

    @Nullable
    public ViewsTransitionAnimator<Integer> getAnimator() {
        return mAnimator;
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    @Nullable
    public FrameLayout getExtViewContainer() {
        return mExtView;
    }

    /**
     * 获取当前位置
     *
     * @return position
     */
    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    /**
     * Must be called before the adapter is set, or no transition animator is created.
     */
    public void initFromTransition(GestureTransitions<Integer> from) {
        mFromTransitions = from;
    }

    /**
     * Takes effect only if the ext container has not been inflated yet.
     */
    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
    }
}
