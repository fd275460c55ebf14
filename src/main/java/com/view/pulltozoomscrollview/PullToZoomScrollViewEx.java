/*
 * Lays out a ScrollView holding a vertical container: a header frame with the zoom view behind the
 * header view, then the content view. Touches are intercepted only when the scroll is at the top
 * and the finger moves down past the touch slop by more than it moves sideways. Each following
 * move sets the header height to its base plus half the pull, and release animates it back. The
 * base comes from setHeaderLayoutParams or, if that gave no positive value, from the header's
 * height at the first pull move.
 */
package com.view.pulltozoomscrollview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉放大的ScrollView: a header (the zoom view with the header view over it) above the content,
 * all in one ScrollView. Pulling down at the top makes the header taller, so the zoom view (a
 * centre-cropped image) grows; on release it shrinks back. With parallax the header scrolls away
 * slower than the content.
 */
public class PullToZoomScrollViewEx extends LinearLayout implements IPullToZoom<ScrollView> {

	/**
	 * Pull distance is divided by this, so 100 px of drag grows the header by 50 px.
	 */
	private static final float FRICTION = 2.0f;

	private final ScrollView mRootView;
	private final LinearLayout mRootContainer;
	private final FrameLayout mHeaderContainer;
	private View mHeaderView;
	private View mZoomView;
	private View mContentView;
	/**
	 * Base header height. MATCH_PARENT or WRAP_CONTENT passed in through setHeaderLayoutParams are
	 * negative, and the first drag move replaces any value of 0 or less with the measured height.
	 */
	private int mHeaderHeight;
	private boolean isParallax = true;
	private boolean isZooming;
	private boolean isBeingDragged;
	private float mInitialMotionX, mInitialMotionY, mLastMotionY;
	private final int mTouchSlop;

	public PullToZoomScrollViewEx(Context context) {
		this(context, null);
	}

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRootView = new ScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				// Parallax: the header's contents move down by part of the scroll, so they leave slower.
				if (isParallax && t > 0 && t < mHeaderHeight) {
					// Shifts the contents down by 65% of the scroll; for example, t = 100 scrolls
					// the frame to -65, so its contents sit 65 px lower and appear to move up only
					// 35 px.
					mHeaderContainer.scrollTo(0, -(int) (0.65 * t));
				} else if (t <= 0 && mHeaderContainer.getScrollY() != 0) {
					// Reset at the top so the contents are not left offset; beyond the header
					// height, the last shift is simply kept.
					mHeaderContainer.scrollTo(0, 0);
				}
			}
		};
		mRootContainer = new LinearLayout(context);
		mRootContainer.setOrientation(VERTICAL);
		mHeaderContainer = new FrameLayout(context);
		mRootContainer.addView(mHeaderContainer);
		mRootView.addView(mRootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mRootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The screens set the views in code (setHeaderView, setZoomView, setScrollContentView), so
	 * there are no styled attributes to read.
	 */
	@Override
	public void handleStyledAttributes(TypedArray attrs) {
	}

	public void setHeaderView(View headerView) {
		if (mHeaderView != null) {
			mHeaderContainer.removeView(mHeaderView);
		}
		mHeaderView = headerView;
		mHeaderContainer.addView(headerView);
	}

	public void setZoomView(View zoomView) {
		if (mZoomView != null) {
			mHeaderContainer.removeView(mZoomView);
		}
		mZoomView = zoomView;
		// Index 0 puts the zoom view under any header view already added, so the header view draws
		// on top.
		mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setScrollContentView(View contentView) {
		if (mContentView != null) {
			mRootContainer.removeView(mContentView);
		}
		mContentView = contentView;
		// The header frame was added first in the constructor, so the content always follows it.
		mRootContainer.addView(contentView);
	}

	/**
	 * 头部大小: the header's size when not pulled
	 */
	public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
		mHeaderContainer.setLayoutParams(layoutParams);
		// This height is the base that pulling adds to and that zoomBack returns to.
		mHeaderHeight = layoutParams.height;
	}

	public void setParallax(boolean isParallax) {
		this.isParallax = isParallax;
	}

	@Override
	public boolean isHideHeader() {
		return mHeaderContainer.getVisibility() != VISIBLE;
	}

	@Override
	public boolean isZooming() {
		return isZooming;
	}

	@Override
	public boolean isParallax() {
		return isParallax;
	}

	@Override
	public boolean isPullToZoomEnabled() {
		return mZoomView != null && !isHideHeader();
	}

	@Override
	public ScrollView getPullRootView() {
		return mRootView;
	}

	@Override
	public View getHeaderView() {
		return mHeaderView;
	}

	@Override
	public View getZoomView() {
		return mZoomView;
	}

	private boolean isReadyForPull() {
		// Pulling starts only with a zoom view, a visible header and the scroll at its very top.
		return isPullToZoomEnabled() && mRootView.getScrollY() == 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isBeingDragged = false;
				mInitialMotionX = ev.getX();
				// The start Y serves both the slop check and the pull amount.
				mInitialMotionY = mLastMotionY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mInitialMotionY;
				// Needs a downward move past the touch slop that is larger than the sideways one;
				// with a slop of 16, moving 20 down and 5 across starts the zoom, while 20 down
				// and 25 across leaves the touch to the scroll view.
				if (isReadyForPull() && dy > mTouchSlop && dy > Math.abs(ev.getX() - mInitialMotionX)) {
					// Restarts the pull from here, so the slop distance is not added to the header
					// height.
					mInitialMotionY = mLastMotionY = ev.getY();
					isBeingDragged = true;
				}
				break;
		}
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning true keeps the rest of the gesture coming here only when a pull could
				// start.
				return isReadyForPull();
			case MotionEvent.ACTION_MOVE:
				if (isBeingDragged) {
					mLastMotionY = ev.getY();
					if (mHeaderHeight <= 0) {
						mHeaderHeight = mHeaderContainer.getHeight();
					}
					// Only a downward pull counts; for example, a base of 300 with a 120 px pull
					// gives 360, and moving back above the start gives the base height, never
					// less.
					setHeaderHeight(mHeaderHeight + Math.round(Math.max(mLastMotionY - mInitialMotionY, 0) / FRICTION));
					isZooming = true;
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					isBeingDragged = false;
					if (isZooming) {
						// isZooming is set only by a move handled here, so a release without one
						// skips the animation.
						zoomBack();
						isZooming = false;
					}
					return true;
				}
				break;
		}
		return false;
	}

	/**
	 * Writes the header frame's layout height; setLayoutParams makes the layout run again with it.
	 */
	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
		params.height = height;
		mHeaderContainer.setLayoutParams(params);
	}

	/**
	 * 回弹: the header shrinks back to its own height
	 */
	private void zoomBack() {
		// Runs from the current height back to the base over 200 ms, setting the layout height on
		// every frame.
		ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getHeight(), mHeaderHeight);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}
}
