/*
 * Downloads a URL's body as a byte array and returns null on HTTP failure.
 */
package com.telsalix.bitmapcache.core;

import com.telsalix.bitmapcache.interf.IBitmapGetter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.Header;

public class BitmapGetter implements IBitmapGetter {
	byte[] mBitmapBuffer;

	@Override
	public byte[] getBitmapByteArray(String urlString) {
		mBitmapBuffer = null;
		// The synchronous client runs the handler before get returns, so mBitmapBuffer holds this
		// request's result; the field is reset first so an earlier call's buffer does not carry
		// into this one.
		SyncHttpClient client = new SyncHttpClient();

		client.get(urlString, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] binaryData) {
				mBitmapBuffer = binaryData;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] binaryData, Throwable error) {
				mBitmapBuffer = null;
			}
		});

		return mBitmapBuffer;
	}

}
