/*
 * PopupWindow subclass that rejects show calls and setOnDismissListener unless a one-shot flag has
 * been raised first. PopupWindowHelper sets showGuard to true right before each such call. Every
 * guarded method clears the flag after its call succeeds, and a call made while the flag is down
 * throws a RuntimeException.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class GuardedPopupWindow extends PopupWindow {
     /**
      * One-shot permission flag, left package-visible so PopupWindowHelper can raise it; dismiss
      * isn't guarded in this class.
      */
     boolean showGuard;

    public GuardedPopupWindow(Context context) {
        super(context);
    }


    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        if (showGuard) {
            super.setOnDismissListener(onDismissListener);
            showGuard = false;
        } else {
            throw new RuntimeException("Warning,Depracated!,Please use PopupWindowProcessor.setOnDismissListener() instead.");
        }

    }

    @Override
    public void showAsDropDown(View anchor) {
        if (showGuard) {
            super.showAsDropDown(anchor);
            showGuard = false;
        } else {
            throw new RuntimeException("Warning,Depracated!,Please use PopupWindowProcessor.setOnDismissListener() instead.");
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (showGuard) {
            super.showAsDropDown(anchor, xoff, yoff);
            showGuard = false;
        } else {
            throw new RuntimeException("Warning,Depracated!,Please use PopupWindowProcessor.setOnDismissListener() instead.");
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (showGuard) {
            super.showAtLocation(parent, gravity, x, y);
            showGuard = false;

        } else {
            throw new RuntimeException("Warning,Depracated!,Please use PopupWindowProcessor.setOnDismissListener() instead.");
        }
    }
}
