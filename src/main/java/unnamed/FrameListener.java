package unnamed;

/**
 * Receives the ticks of a FrameTimer.
 */
public interface FrameListener {

	/**
	 * Called on each frame with the milliseconds since the previous frame (or since start).
	 */
	void onFrame(long elapsedMillis);
}
