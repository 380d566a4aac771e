/*
 * Wires a list view's scroll events to an image loader. bindWithListView installs its own scroll
 * listener, which replaces any listener already set on the list. That listener maps fling and
 * touch scroll to onBusying and idle to onIdle, then forwards every event to the caller's listener
 * if one was given. It also hands the loader the adapter to refresh when scrolling stops.
 */
package com.telsalix.bitmapcache.core;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class AsyncImageLoaderUtils {
	public static void bindWithListView(AsynImageLoader loader,
			AbsListView listview, BaseAdapter adapter,
			final AbsListView.OnScrollListener listener) {
		final AsynImageLoader.OnStateChangeListener onStateChangeListener = loader
				.getOnStateChangeListener();
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (listener != null) {
					listener.onScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					onStateChangeListener.onBusying();
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					onStateChangeListener.onBusying();
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					onStateChangeListener.onIdle();
				}
				if (listener != null) {
					listener.onScrollStateChanged(view, scrollState);
				}
			}
		});
		loader.setAdapter(adapter);
	}

}
