/*
 * Email-host suggestion list backed by EmailHostAdapter; its height shrinks to fit when there are
 * two entries or fewer.
 */
package com.rendalia.lockscreen.ui.activity.autocomplete;

import android.content.Context;
import android.widget.BaseAdapter;

import com.rendalia.lockscreen.R;

import unnamed.DensityUtil;
import unnamed.EmailHostAdapter;

public class EmailAccountAutoComplete extends AutoCompleteView {
	private BaseAdapter adapter;

	public EmailAccountAutoComplete(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_autocomplete;
	}

	@Override
	protected void updateAdapter() {
		// A new adapter is built on every update, so each call to setEmails or setEmailHosts
		// replaces the whole list.
		adapter = new EmailHostAdapter(this, getContext(), emails);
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
			// Height is 60dp per row, e.g. two rows at density 2 give 240px; an empty list
			// measures 0 high.
			setMeasuredDimension(w, DensityUtil.dip2px(getContext(), 60.0F) * Math.min(emails.size(), 2));
		}
	}
}
