/*
 * Base view for a list of email suggestions: subclasses supply the layout, the list id and the
 * adapter, and this class builds the address list and hands it to updateAdapter. It reports
 * wrap-content height and match-parent width through ViewSizeSensitive, and it redirects touch
 * listeners to the inner list.
 */
package com.rendalia.lockscreen.ui.activity.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmailCompletePresenter;
import unnamed.StringCallback;
import unnamed.ViewSizeSensitive;

public abstract class AutoCompleteView extends FrameLayout implements
		ViewSizeSensitive {
	protected List<String> emails;
	
	protected abstract int getLayoutId();
	protected abstract void updateAdapter();
	protected abstract int getListId();
	
	@Override
	public int getViewHeight() {
		return LayoutParams.WRAP_CONTENT;
	}
	@Override
	public int getViewWidth() {
		return LayoutParams.MATCH_PARENT;
	}
	
	protected ListView listView;
	public StringCallback callback = null;
	/** Set by the presenter that shows this view; the rows hand a tapped address to it. */
	public EmailCompletePresenter presenter = null;

	public AutoCompleteView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Runs from the constructor, before subclass fields are set, so getLayoutId and getListId must
	 * return values that need no instance state.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
		listView = (ListView) findViewById(getListId());
	}

	public void setEmailHosts(String name, String[] emailHosts) {
		emails = new ArrayList<String>();
		for (int i = 0; i < emailHosts.length; i++) {
			String em = new StringBuilder(String.valueOf(name)).append(emailHosts[i])
					.toString();
			emails.add(em);
		}
		updateAdapter();
	}
	
	public void setEmails(List<String> emailList) {
		// Keeps the caller's list itself rather than a copy, then rebuilds the adapter.
		this.emails = emailList;
		updateAdapter();
	}

	public void setOnItemClickListener(StringCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		listView.setOnTouchListener(l);		
	}

}
