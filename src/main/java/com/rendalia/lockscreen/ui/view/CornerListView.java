/*
 * A ListView that changes its selector drawable on each touch-down, based on where the pressed row
 * sits in the list. First, last, only and middle rows each get their own selector.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rendalia.lockscreen.R;

public class CornerListView extends ListView {


	public CornerListView(Context context) {
		super(context);
	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN: {

			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int itemnum = pointToPosition(x, y);

			if (itemnum == AdapterView.INVALID_POSITION)
				break;
			else {
				// With 3 items, position 0 gets the top drawable, position 2 the bottom one and
				// position 1 the plain shape. A single-item list uses the fully rounded one.
				if (itemnum == 0) {
					if (itemnum == (getAdapter().getCount() - 1))
						setSelector(R.drawable.list_corner_round);
					else
						setSelector(R.drawable.list_corner_round_top);
				} else if (itemnum == (getAdapter().getCount() - 1))
					setSelector(R.drawable.list_corner_round_bottom);
				else
					setSelector(R.drawable.list_corner_shape);
			}
			break;
		}
		}

		// Interception itself is left to ListView, and the selector change is only a side effect.
		return super.onInterceptTouchEvent(ev);
	}
}
