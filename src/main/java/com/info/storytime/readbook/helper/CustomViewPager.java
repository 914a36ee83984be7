/*
 * A ViewPager that refuses every touch, so neither it nor a drag on its pages can move it. Its
 * pages change only when code sets them.
 */
package com.info.storytime.readbook.helper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The story's pager. Pages turn only through MainActivity's buttons and narration, which also
 * load each page's words and sounds, so touches never swipe it.
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false means a swipe starting over a page is never taken from the child view.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false turns down the gesture, so no drag ever starts scrolling the pager.
		return false;
	}

}
