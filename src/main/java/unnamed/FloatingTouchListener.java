/*
 * Touch listener tied to a ServiceFloating that consumes every touch it receives by returning
 * true, without acting on the event or on the stored service.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.rendalia.lockscreen.locker.ServiceFloating;

public class FloatingTouchListener implements View.OnTouchListener {

	final ServiceFloating floating;

	public FloatingTouchListener(ServiceFloating floating) {
		this.floating = floating;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
}
