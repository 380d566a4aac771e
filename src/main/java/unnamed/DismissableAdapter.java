/*
 * Adds to BaseAdapter the calls the dismissable list makes: deletion by position or by item,
 * per-row swipe checks, clearing, a head-change check and refresh.
 */
package unnamed;

import android.widget.BaseAdapter;

public abstract class DismissableAdapter extends BaseAdapter {
    public abstract boolean deleteItemAt(int pos);
    public abstract boolean isSwipeable(int pos);
    public abstract boolean removeItem(Object item);
    public abstract boolean clearAll();
    public abstract boolean consumeHeadChanged(int position);
    public abstract void refresh();
}
