/*
 * Wraps a ServiceFloating so code in this package can get the service instance back from the
 * binder through getService.
 */
package unnamed;

import android.os.Binder;

import com.rendalia.lockscreen.locker.ServiceFloating;

public class FloatingBinder extends Binder {

	final ServiceFloating floating;
	
	public FloatingBinder(ServiceFloating floating){
		this.floating = floating;
	}
	
	ServiceFloating getService(){
		return floating;
	}
	
}
