/*
 * Hosts the surface that the torch controller uses as its camera preview target, and starts and
 * stops the torch. surfaceCreated stores the holder and hands it to the controller while holding
 * lock, then signals surfaceReady so any code waiting on that condition under the same lock can go
 * on; surfaceDestroyed detaches the holder again. startTorch acquires the camera, attaches the
 * holder only if the surface already exists, then runs a TorchToggleTask, which can reach this
 * view's lock, condition, holder, controller and listener through the static accessors. stopTorch
 * switches the torch off, releases the camera and tells the listener.
 */
package com.rendalia.lockscreen.ui.view.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.TorchCallback;
import unnamed.TorchController;
import unnamed.TorchToggleTask;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback{

		private static final String TAG = CameraSurfaceView.class.getSimpleName();
	
		private TorchController	torchController;
		private TorchCallback listener = null;
		/**
		 * Guards the holder handoff in surfaceCreated; surfaceReady is created from this lock, so
		 * waiting on or signalling it requires holding this same lock.
		 */
		private final Lock lock = new ReentrantLock();
		private final Condition surfaceReady = lock.newCondition();
		/**
		 * Null until surfaceCreated and again after surfaceDestroyed; startTorch checks it before
		 * passing it to the controller.
		 */
		private SurfaceHolder surfaceHolder;

		private boolean torchEnabled;

		public CameraSurfaceView(Context context){
			
			super(context);
			this.initView();
		}
		
		public CameraSurfaceView(Context context, AttributeSet attr){
			
			super(context, attr);
			Log.i(TAG, "GalaxyTorchView");
			this.initView();
		}

		// Accessors used by the torch task
		public static SurfaceHolder getSurfaceHolder(CameraSurfaceView view) {
			return view.surfaceHolder;
		}

		public static String getLogTag() {
			return TAG;
		}

		public static Condition getSurfaceReady(CameraSurfaceView view) {
			return view.surfaceReady;
		}

		public static Lock getLock(CameraSurfaceView view) {
			return view.lock;
		}

		public static TorchController getTorchController(CameraSurfaceView view) {
			return view.torchController;
		}

		public static TorchCallback getListener(CameraSurfaceView view) {
			return view.listener;
		}
		
		private void initView() {

			Log.i(TAG, "initView");
			this.torchController = new TorchController();
			
			SurfaceHolder holder = this.getHolder();
			if(holder == null){
				Log.e(TAG, "Cannot obtain surface holder. Closing activity.");
			}
			holder.addCallback(this);
			
		}
		
		public void startTorch(){
			
			Log.i(TAG, "startTorch");
			
			try{
				// If the camera can't be acquired nothing else runs: no holder is set and no
				// toggle task starts.
				if (!this.torchController.acquireCamera()) {
					Log.e(TAG, "Cannot acquire camera. Closing activity.");
				} else {

					if (this.surfaceHolder != null){
						this.torchController.setPreviewHolder(surfaceHolder);
					}
					// The task gets this view, so it can use the static accessors to reach the
					// lock, condition and holder; torchEnabled is the value handed to execute.
					new TorchToggleTask(this, null).execute(torchEnabled);
				}
			}catch(Exception e){
				e.printStackTrace();
				Log.e(TAG, "Cannot startTorch.");
			}
			
			
		}
		
		public boolean isTorchOn(){
			
			return torchController.isTorchOn();
		}
		
		public void stopTorch(){
			
			Log.i(TAG, "stopTorch");
			
			try{
				// The torch is switched off before the camera is released, and the listener is
				// told only after both steps succeed; an exception skips the callback.
				if (torchController.isTorchOn()) {
					torchController.setTorch(false, false);
				}
				this.torchController.releaseCamera();
				this.torchController.setTorchEnabled(false);
				if (this.listener != null) {
					listener.onToggleDone();
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			Log.v(TAG, "onAttachedToWindow");
		}
		
	    @Override
	    protected void onDetachedFromWindow() {
	    	super.onDetachedFromWindow();
	    	Log.v(TAG, "onDetachedFromWindow");
	    }
	    
	    @Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
		}

		public void setICameraSurfaceView(TorchCallback listener) {
			
			this.listener = listener;
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

			Log.v(TAG, "surfaceChanged");
			
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.v(TAG, "surfaceCreated");
			this.lock.lock();
			try {
				this.surfaceHolder = holder;
				this.torchController.setPreviewHolder(this.surfaceHolder);
				this.surfaceReady.signalAll();
			} finally {
				this.lock.unlock();
			}
		}
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.v(TAG, "surfaceDestroyed");
			this.torchController.clearPreviewHolder();
			this.surfaceHolder = null;
		}
		
}
