/*
 * A ListView that reports the scroll direction to one listener. setListeners installs a scroll
 * listener that compares the index of the last visible row with its value from the previous
 * callback, and calls onScrolledDown or onScrolledUp when it changes.
 */
package com.garverex.app.util.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.RequiresApi;

public class ObsevableListView extends ListView{

	public void setListeners(OnScrollStateChanged listeners) {
		this.listeners = listeners;
		// Replaces any scroll listener set earlier. Each call starts a new tracker with last_item
		// at 0, so the first callback that shows rows beyond index 0 reports a scroll down.
		setOnScrollListener(new AbsListView.OnScrollListener() {
			int last_item;

			@Override
			public void onScrollStateChanged(AbsListView absListView, int state) {

			}

			@Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i + i1 - 1 is the last visible position: first row 3 with 5 rows visible gives
                // 7, so a previous value of 6 means down. When the values are equal, neither
                // callback is made.
                if (last_item < (i + i1 - 1)) {
                    ObsevableListView.this.listeners.onScrolledDown();
                } else if (last_item > (i + i1 - 1)) {
                    ObsevableListView.this.listeners.onScrolledUp();
                }
                last_item = i + i1 - 1;

            }
        });

	}

	public interface OnScrollStateChanged{
		void onScrolledDown();
		void onScrolledUp();
	}
	OnScrollStateChanged listeners;

	public ObsevableListView(Context context) {
		super(context);
	}

	public ObsevableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObsevableListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public ObsevableListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	private float height = -1;


}
