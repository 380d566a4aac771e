/*
 * Show and hide callbacks for guide views; show receives an integer offset.
 */
package unnamed;

public interface GuideVisibilityListener {
	public void show(int offset);
	public void hide();
}
