/*
 * Handles drag events for reordering pictures inside a MultiPictureLayout held in a ScrollView.
 * While the pointer moves, it auto-scrolls the ScrollView near its edges and outlines the picture
 * under the pointer. On drop, it swaps the grid cells of the dragged and target views, tells the
 * IPrivilegeDragListener so it can swap the backing paths, and moves the dragged view to the
 * target's child index. The dragged view travels as the drag event's local state, and
 * mLastDropView carries the outlined view between events of one drag.
 */
package com.nd.android.weiboui.widget.privilege;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayout;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ScrollView;

import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 多图布局中图片拖动的监听
 */
public class PrivilegePicDragListener implements View.OnDragListener {

	public interface IPrivilegeDragListener {

		/**
		 * 交换两个图片位置
		 *
		 * @param dragged 触摸的view
		 * @param target 拖动要替换的View
		 */
		void swapUrlInPaths(@NonNull View dragged, @NonNull View target);
	}

	private ValueAnimator mAnimator;
	private MultiPictureLayout mGrid;
	private IPrivilegeDragListener mListener;
	private AtomicBoolean mIsScrolling = new AtomicBoolean(false);
	private ScrollView mScrollView;
	/**
	 * Last view outlined under the pointer; reset when a drag starts so the outline can be removed
	 * when the pointer leaves or moves on.
	 */
	private AttachPrivilegeImageView mLastDropView = null;

	public PrivilegePicDragListener(@NonNull MultiPictureLayout grid, @NonNull ScrollView scrollView, @NonNull IPrivilegeDragListener listener) {
		this.mGrid = grid;
		this.mListener = listener;
		this.mScrollView = scrollView;
	}

	@Override
	public boolean onDrag(View view, DragEvent event) {
		// The local state given when the drag started is the view being dragged.
		View dragedView = (View) event.getLocalState();
		switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED:
				mLastDropView = null;
				break;

			case DragEvent.ACTION_DRAG_ENTERED:
				break;

			case DragEvent.ACTION_DRAG_ENDED:
				// When no drop consumed the drag, the dragged view is made visible again.
				if (!event.getResult()) {
					dragedView.setVisibility(View.VISIBLE);
				}
				mGrid.refreshDrawableState();
				break;

			case DragEvent.ACTION_DRAG_EXITED:
				hideStokeView();
				break;

			case DragEvent.ACTION_DRAG_LOCATION:
				onActionDragLocation(view, event);
				break;

			case DragEvent.ACTION_DROP:
				onActionDragDrop(view, event);
				break;

		}
		// Returning true for every event, including DRAG_STARTED, keeps this listener receiving
		// the rest of the drag.
		return true;
	}

	private void onActionDragDrop(View view,DragEvent event) {
		View dragedView = (View) event.getLocalState();
		// A drop outside every child only restores the dragged view, with no reordering.
		int dropIndex = findChildViewUnder(event.getX(), event.getY());
		if (dropIndex == -1) {
			dragedView.setVisibility(View.VISIBLE);
		} else {

			hideStokeView();

			View dropView = mGrid.getChildAt(dropIndex);
			GridLayout.LayoutParams dropViewParams = (GridLayout.LayoutParams) dropView.getLayoutParams();
			GridLayout.LayoutParams dragViewParams = (GridLayout.LayoutParams) dragedView.getLayoutParams();
			// Swapping layout params exchanges row and column specs and sizes, so each view takes
			// the other's cell.
			dropView.setLayoutParams(dragViewParams);
			dragedView.setLayoutParams(dropViewParams);
			if(mListener != null) {
				mListener.swapUrlInPaths(dragedView, dropView);
			}

			// Reinserting at the drop index keeps child order in step with the new cells.
			mGrid.removeView(dragedView);
			mGrid.addView(dragedView, dropIndex);

			dragedView.setVisibility(View.VISIBLE);
		}
	}

	private void onActionDragLocation(View view, DragEvent event1) {
		View dragView = (View) event1.getLocalState();
		// Events delivered to the dragged view itself are ignored.
		if (dragView == view) {
			return;
		}
		final Rect scrollBounds = new Rect();
		mScrollView.getHitRect(scrollBounds);

		int currentScrollY = mScrollView.getScrollY();
		// The pointer's y less the scroll offset is checked against 250 px bands at the scroll
		// view's bottom and top: near the bottom it scrolls toward the grid height, near the top
		// toward 0, otherwise any running scroll stops.
		if (event1.getY() - currentScrollY > mScrollView.getBottom() - 250) {
			startScrolling(currentScrollY, mGrid.getHeight());
		} else if (event1.getY() - currentScrollY < mScrollView.getTop() + 250) {
			startScrolling(currentScrollY, 0);
		} else {
			stopScrolling();
		}

		int dropIndex = findChildViewUnder(event1.getX(), event1.getY());

		if (dropIndex == -1) {
			hideStokeView();
		} else {

			// Assumes every grid child is an AttachPrivilegeImageView.
			AttachPrivilegeImageView dropView = (AttachPrivilegeImageView) mGrid.getChildAt(dropIndex);

			// No outline is shown while hovering over the dragged picture itself, matched by URI.
			if (!dropView.getAttachInfo().getUri().equals(((AttachPrivilegeImageView)dragView).getAttachInfo().getUri())) {
				dropView.showStokeLayout();
			}

			// Moving onto a different picture removes the previous outline; the new one was
			// already outlined above.
			if (mLastDropView != null && !dropView.getAttachInfo().getUri().equals(mLastDropView.getAttachInfo().getUri())) {
				hideStokeView();
			}
			mLastDropView = dropView;
		}
	}

	private void hideStokeView() {
		if (mLastDropView != null) {
			mLastDropView.hideStokeLayout();
		}
	}

	public int findChildViewUnder(float x, float y) {
		if (mGrid != null) {
			final int childCount = mGrid.getChildCount();
			// Walks children from last to first so the one drawn on top wins where views overlap;
			// bounds include translation and edges count as inside, and -1 means no child or no
			// grid.
			for (int i = childCount - 1; i >= 0; i--) {
				final View child = mGrid.getChildAt(i);
				final float translationX = ViewCompat.getTranslationX(child);
				final float translationY = ViewCompat.getTranslationY(child);
				if (x >= child.getLeft() + translationX &&
						x <= child.getRight() + translationX &&
						y >= child.getTop() + translationY &&
						y <= child.getBottom() + translationY) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	private void startScrolling(int currentScrollY, int bottom) {
		// Skips when already at the target or when an animation runs, so at most one scroll
		// animation exists at a time.
		if (currentScrollY == bottom || mAnimator != null) {
			return;
		}
		mIsScrolling.set(true);
		mAnimator = new ValueAnimator();
		mAnimator.setInterpolator(new OvershootInterpolator());
		// One millisecond per pixel of distance; e.g. scrolling from 0 to 600 takes 600 ms.
		mAnimator.setDuration(Math.abs(bottom - currentScrollY));
		mAnimator.setIntValues(currentScrollY, bottom);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				mScrollView.smoothScrollTo(0, (int) valueAnimator.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			// cancel also ends the animator, so stopScrolling clears mAnimator as well and lets a
			// later scroll start.
			@Override
			public void onAnimationEnd(Animator animation) {
				mIsScrolling.set(false);
				mAnimator = null;
			}
		});
		mAnimator.start();
	}

	private void stopScrolling() {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
	}
}
