// Stand-in for the markupartist PullToRefreshListView: a plain ListView that calls
// OnRefreshListener.onRefresh() when the list is pulled down while it is scrolled to the top.
// It has no header view and no animation.
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Taps never refresh here, unlike the markupartist widget, whose header starts a refresh when
 * tapped.
 */
public class PullToRefreshListView extends ListView {

	/** How far (in dp) the finger must move down for a pull to count. */
	private static final float PULL_DISTANCE_DP = 80;

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener onRefreshListener;
	/** True from a started refresh until onRefreshComplete; pulls are ignored meanwhile. */
	private boolean refreshing;
	/** Whether the current gesture began with the list at its top. */
	private boolean pullStartedAtTop;
	private float downY;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/** Called by the owner when the refresh has finished; pulls start a refresh again. */
	public void onRefreshComplete() {
		refreshing = false;
	}

	// The gesture is watched in dispatchTouchEvent rather than onTouchEvent so that it is seen
	// even when a list item takes the ACTION_DOWN.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pullStartedAtTop = isAtTop();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float pullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			if (pullStartedAtTop && !refreshing && onRefreshListener != null
					&& ev.getY() - downY > pullDistance) {
				refreshing = true;
				onRefreshListener.onRefresh();
			}
			pullStartedAtTop = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			pullStartedAtTop = false;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}
}
