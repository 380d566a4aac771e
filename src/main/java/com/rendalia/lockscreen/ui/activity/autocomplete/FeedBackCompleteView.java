/*
 * Feedback email suggestion list backed by FeedBackEmailAdapter; it uses the same layout, list id
 * and height rule as EmailAccountAutoComplete.
 */
package com.rendalia.lockscreen.ui.activity.autocomplete;

import android.content.Context;

import com.rendalia.lockscreen.R;

import unnamed.DensityUtil;
import unnamed.FeedBackEmailAdapter;

public class FeedBackCompleteView extends AutoCompleteView {

	public FeedBackCompleteView(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_autocomplete;
	}

	@Override
	protected void updateAdapter() {
		FeedBackEmailAdapter adapter = new FeedBackEmailAdapter(this, this.getContext(), emails);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected int getListId() {
		return R.id.listEmailHosts;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int w = getMeasuredWidth();
		getMeasuredHeight();
		
		// With two entries or fewer, fit the height to the rows
		if (emails != null && emails.size() <= 2) {
			// One entry measures 60dp high and two entries 120dp; a longer list keeps the height
			// from the normal measure pass.
			setMeasuredDimension(w, DensityUtil.dip2px(getContext(), 60.0F) * Math.min(emails.size(), 2));
		}
	}
}
