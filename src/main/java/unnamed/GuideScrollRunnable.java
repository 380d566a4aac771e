/*
 * Task that calls GuideScrollLayout.showHandOf on the layout it was built with.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.GuideScrollLayout;

public class GuideScrollRunnable implements Runnable {

	final GuideScrollLayout layout;
	public GuideScrollRunnable(GuideScrollLayout temp) {
		layout = temp;
	}

	@Override
	public void run() {
		GuideScrollLayout.showHandOf(layout);
	}

}
