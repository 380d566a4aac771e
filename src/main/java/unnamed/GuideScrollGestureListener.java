/*
 * Gesture listener that turns horizontal scrolls into GuideScrollLayout.scrollTo calls, throttled
 * by a timestamp stored on the layout. onDown returns true so the down is reported as consumed,
 * and fling keeps the default behaviour.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.rendalia.lockscreen.ui.view.GuideScrollLayout;

public class GuideScrollGestureListener extends GestureDetector.SimpleOnGestureListener{
	final GuideScrollLayout layout;
	public GuideScrollGestureListener(GuideScrollLayout l){
		super();
		layout = l;
	}
	@Override
    public boolean onDown(MotionEvent e) {  
        return true;  
    }  
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {  
        return super.onFling(e1, e2, velocityX, velocityY);  
    }  
    @Override
    public  boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    	long cur = System.currentTimeMillis();
    	boolean ret = false;
    	// Throttle scroll updates to at most one per 30 ms
    	if(GuideScrollLayout.getTimestamp(layout) == 0 || cur - GuideScrollLayout.getTimestamp(layout)>30){
    		 // Moves of 5 px or less are dropped without updating the timestamp; distanceX is
    		 // previous minus current position, so a 12 px drag right gives -12 and subtracting it
    		 // adds 12 to the translation.
    		 if(Math.abs(distanceX)>5.0f ){
             	layout.scrollTo((GuideScrollLayout.customTranslationOf(layout)-distanceX) , true);
            	GuideScrollLayout.setTimestamp(layout, cur);
            	ret = true;
             }
    	}
        return ret;
    }  
}
