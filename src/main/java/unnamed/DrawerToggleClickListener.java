/*
 * On click, opens the drawer if it is closed and closes it if it is open. Taps are ignored while
 * the drawer reports it is moving.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.SlidingDrawer;

public class DrawerToggleClickListener implements View.OnClickListener {
    final SlidingDrawer drawer;

    private DrawerToggleClickListener(SlidingDrawer drawer) {
        this.drawer = drawer;
    }

    public DrawerToggleClickListener(SlidingDrawer drawer, DrawerToggleClickListener unused) {
        this(drawer);
    }

    @Override
    public void onClick(View v) {
    	if(!SlidingDrawer.isMoving(drawer))
    	{
	        if (SlidingDrawer.isOpened(drawer))
	        	this.drawer.close();
	        else
	        	this.drawer.open();
    	}
    }
}
