/*
 * Calls a FrameListener repeatedly on the thread that created the timer. start records the start
 * time and posts the first tick, and each tick reposts itself until stop clears running.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

public class FrameTimer {
	FrameListener listener;
	long lastFrameTime;
	Handler handler = new Handler();
	private Runnable frameRunnable;
	long frameDelay;
	boolean running;
	public static String label="Fresher";

	public FrameTimer(int framesPerSecond) {
		// Integer division: 30 fps gives a 33 ms delay, and 0 fps throws ArithmeticException.
		this.frameDelay=1000/framesPerSecond;
		frameRunnable=new FrameTickRunnable(this);
	}

	public void stop() {
		if(running) handler.removeCallbacks(frameRunnable);
		running=false;
	}

	public void start(FrameListener listener) {
		// A start call while already running is ignored, including the new listener.
		if(!running)
		{
			this.listener = listener;
			lastFrameTime=SystemClock.elapsedRealtime();
			handler.postDelayed(frameRunnable, frameDelay);
			running=true;
		}
	}

	public  boolean isRunning(){return running;}
}
