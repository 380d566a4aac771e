package unnamed;

/**
 * Told by GuideFrameLayout once the guide's pages have finished translating and the scroll is at
 * rest again.
 */
public interface OnPageTranslatedListener {
	public void onScrollReset();
}
