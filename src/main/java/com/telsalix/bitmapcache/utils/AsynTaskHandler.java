package com.telsalix.bitmapcache.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a delegate's doInBackground on a small shared pool of background threads, then hands its
 * result to onPostExecute on the main thread, or to onCancelled when the task was cancelled. Each
 * handler runs once. A task cancelled before it started never runs doInBackground and gets
 * onCancelled(null). An exception in doInBackground is logged and counts as a null result.
 */
public class AsynTaskHandler {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(
			3, new ThreadFactory() {
				private final AtomicInteger mCount = new AtomicInteger();

				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "AsynTaskHandler #"
							+ mCount.incrementAndGet());
					// Pending image loads must not keep the process alive.
					thread.setDaemon(true);
					return thread;
				}
			});

	private BaseAsynTaskDelegate mDelegate;
	private FutureTask<Object> mFuture;
	private final AtomicBoolean mCancelled = new AtomicBoolean();
	// Set once doInBackground starts; from then on the worker itself posts the result.
	private final AtomicBoolean mTaskInvoked = new AtomicBoolean();
	// The result is delivered once, even if a cancel races with the worker's start.
	private final AtomicBoolean mResultPosted = new AtomicBoolean();

	public void setDelegate(BaseAsynTaskDelegate delegate) {
		this.mDelegate = delegate;
	}

	public synchronized void execute(final Object... params) {
		if (mDelegate == null) {
			throw new IllegalStateException("No delegate set.");
		}
		if (mFuture != null) {
			throw new IllegalStateException("The task has already been executed.");
		}
		final BaseAsynTaskDelegate delegate = mDelegate;
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		mFuture = new FutureTask<Object>(new Callable<Object>() {
			@Override
			public Object call() {
				mTaskInvoked.set(true);
				Object result = null;
				try {
					result = delegate.doInBackground(params);
				} catch (Throwable t) {
					LogManager.e("AsynTaskHandler doInBackground failed: " + t);
					t.printStackTrace();
				} finally {
					postResult(mainHandler, delegate, result);
				}
				return result;
			}
		}) {
			@Override
			protected void done() {
				// Reached without the worker running only when cancelled before it started.
				if (!mTaskInvoked.get()) {
					Object result = null;
					try {
						result = get();
					} catch (CancellationException e) {
						result = null;
					} catch (InterruptedException e) {
						result = null;
					} catch (ExecutionException e) {
						result = null;
					}
					postResult(mainHandler, delegate, result);
				}
			}
		};
		if (mCancelled.get()) {
			mFuture.cancel(false);
		} else {
			EXECUTOR.execute(mFuture);
		}
	}

	private void postResult(Handler mainHandler,
			final BaseAsynTaskDelegate delegate, final Object result) {
		if (!mResultPosted.compareAndSet(false, true)) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isCancelled()) {
					delegate.onCancelled(result);
				} else {
					delegate.onPostExecute(result);
				}
			}
		});
	}

	/**
	 * Marks the task cancelled so its result goes to onCancelled instead of onPostExecute; with
	 * mayInterruptIfRunning a running doInBackground is interrupted. Returns false when it was
	 * already cancelled.
	 */
	public synchronized boolean cancel(boolean mayInterruptIfRunning) {
		if (!mCancelled.compareAndSet(false, true)) {
			return false;
		}
		if (mFuture != null) {
			mFuture.cancel(mayInterruptIfRunning);
		}
		return true;
	}

	public boolean isCancelled() {
		return mCancelled.get();
	}

	/**
	 * The work of an AsynTaskHandler: doInBackground runs on a background thread, and its result
	 * goes to onPostExecute, or to onCancelled if the task was cancelled, on the main thread.
	 */
	public static abstract class BaseAsynTaskDelegate {
		public abstract Object doInBackground(Object... params);

		public void onPostExecute(Object result) {
		}

		public void onCancelled(Object result) {
		}
	}
}
