package unnamed;

/**
 * Page-translated listener of the guide's hand demonstration: when the pages come to rest it
 * schedules the next run of the demonstration.
 */
public interface GuideHandCallback extends OnPageTranslatedListener {
	public void scheduleHide();

	@Override
	public default void onScrollReset() {
		scheduleHide();
	}
}
