/*
 * Lets a view report the width and height that PopupWindowHelper gives its popup.
 */
package unnamed;

public interface ViewSizeSensitive {


    int getViewWidth();


    int getViewHeight();
}
