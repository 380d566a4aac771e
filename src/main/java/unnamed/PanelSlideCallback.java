package unnamed;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The sliding panel's listener as the lock screen's callbacks implement it.
 */
public interface PanelSlideCallback extends SlidingUpPanelLayout.PanelSlideListener {
}
