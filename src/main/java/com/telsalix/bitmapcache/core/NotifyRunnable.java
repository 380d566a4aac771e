/*
 * Posted to the main thread by onIdle: it turns loading back on, then refreshes the adapter so
 * rows skipped while scrolling load again.
 */
package com.telsalix.bitmapcache.core;

class NotifyRunnable implements Runnable {
	final AsynImageLoader imageLoader;

	NotifyRunnable(AsynImageLoader aload) {
		this.imageLoader = aload;

	}

	@Override
	public void run() {
		imageLoader.mIsNeedLoadBitmap = true;
		if (imageLoader.mAdapter != null) {
			imageLoader.mAdapter.notifyDataSetChanged();
		} else {
			AsynImageLoader.log("Field BaseAdapter is null.");
		}
	}
}
