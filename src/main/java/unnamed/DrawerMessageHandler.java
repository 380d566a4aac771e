/*
 * Runs on the thread whose looper the handler is bound to. Message code 1000 triggers the drawer's
 * animation-tick step, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rendalia.lockscreen.ui.view.SlidingDrawer;

public class DrawerMessageHandler extends Handler {
    final SlidingDrawer drawer;

    private DrawerMessageHandler(SlidingDrawer drawer) {
        this.drawer = drawer;
    }

    public DrawerMessageHandler(SlidingDrawer drawer, DrawerMessageHandler unused) {
        this(drawer);
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what)
        {
            case 1000:
            	 SlidingDrawer.handleAnimationTick(drawer);
                break;
        }
    }
}
