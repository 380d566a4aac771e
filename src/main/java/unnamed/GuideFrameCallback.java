/*
 * Page-scroll callbacks for the guide frame: reset, start with a duration, and progress.
 */
package unnamed;

public interface GuideFrameCallback {
	public void onScrollReset();
	public void onScrollStart(int duration);
	public void onScrollProgress(int progress);
}
