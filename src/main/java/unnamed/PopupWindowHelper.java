/*
 * Owns one GuardedPopupWindow and tracks whether it is showing, so a repeated show or dismiss
 * request is logged and ignored instead of reaching the window twice. setView must be called
 * first: it reads the content view's own width and height and builds the window. After that,
 * showPopup drops the window below a target view and dismiss closes it. The showing flag is
 * cleared both by dismiss and by PopupDismissListener, which also forwards the event to
 * onDismissListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowHelper {
    //是否显示
    boolean showing;
    //视图
    private View contentView;
    //宽度
    private int width;
    //高度
    private int height;
    //视图尺寸监听
    private ViewSizeSensitive sizeSensitiveView;
    //popUpWindow 本体
    private GuardedPopupWindow popupWindow;

    private Context context;

    public PopupWindowHelper(Context context) {
        this.context = context;
    }

    private PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);

    /**
     * Optional outside listener called after each dismissal; it is package-visible and set
     * directly.
     */
    PopupWindow.OnDismissListener onDismissListener;


    private void buildPopupWindow() {

        popupWindow = new GuardedPopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Not focusable, so the view the popup is anchored to keeps input focus while suggestions
        // are shown.
        popupWindow.setFocusable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The guard must be raised here, or GuardedPopupWindow rejects the setOnDismissListener
        // call below.
        popupWindow.showGuard = true;
        popupWindow.setOnDismissListener(dismissListener);
        showing = false;

    }


    /**
     * Throws unless the view implements ViewSizeSensitive. Each call builds a new window and
     * resets showing to false.
     */
    public PopupWindow setView(View view) {

        if (view instanceof ViewSizeSensitive) {
            this.contentView = view;
            sizeSensitiveView = (ViewSizeSensitive) view;
            width = sizeSensitiveView.getViewWidth();
            height = sizeSensitiveView.getViewHeight();
            buildPopupWindow();
            return popupWindow;
        } else {
            throw new RuntimeException("View must be instanceof ISizeSensitive.");
        }


    }

    public void dismiss() {
        if (!showing) {
            AppLog.warn("PopupWindow isn't showing.Return immediately");
        } else {
            popupWindow.showGuard = true;
            popupWindow.dismiss();
            showing = false;
        }
    }


    /**
     * Needs setView to have been called, since popupWindow is null until then. x and y are offsets
     * from the target's bottom-left corner.
     */
    public void showPopup(View target, int x, int y) {
        if (showing) {
            AppLog.warn("PopupWindow is Showing.Return immediately");
        } else {
            popupWindow.showGuard = true;
            popupWindow.showAsDropDown(target, x, y);
            showing = true;
        }

    }
}
