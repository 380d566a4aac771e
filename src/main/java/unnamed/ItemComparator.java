package unnamed;

import java.util.Comparator;

/**
 * Orders AppInfo items by sort key, case-sensitively; a null key throws.
 */
class ItemComparator implements Comparator {
    final InstalledAppManager owner;

    ItemComparator(InstalledAppManager owner) {
        this.owner = owner;
    }

    public int compareItems(AppInfo item1, AppInfo item2) {
        return item1.sortKey.compareTo(item2.sortKey);
    }

    /**
     * Any element that is not an AppInfo throws ClassCastException.
     */
    public int compare(Object object1, Object object2) {
        return compareItems((AppInfo) object1, (AppInfo) object2);
    }
}
