/*
 * Performs one tick. It passes the milliseconds since the previous tick to the timer's listener,
 * records the new time, and reposts itself after frameDelay while running is true.
 */
package unnamed;

import android.os.SystemClock;

class FrameTickRunnable implements Runnable {
	final FrameTimer timer;

	FrameTickRunnable(FrameTimer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		long currentFrameTime = SystemClock.elapsedRealtime();
		long elapsed = currentFrameTime - timer.lastFrameTime;
		timer.listener.onFrame(elapsed);
		timer.lastFrameTime = currentFrameTime;
		if (timer.running) {
			timer.handler.postDelayed(this, timer.frameDelay);
		} else {
			// Once stop has cleared running, the chain ends here instead of reposting.
			timer.handler.removeCallbacks(this);
		}
	}
}
