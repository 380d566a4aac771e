package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the wallpaper list: a section title, or up to three tiles. type is the row's view
 * type in WallPaperAdapter.
 */
public class WallPaperGroup {
    public static final int VIEW_TYPE_TITLE = 0;
    public static final int VIEW_TYPE_ITEMS = 1;
    public static final int VIEW_TYPE_COUNT = 2;

    public final int type;
    public final String title;
    public final List<WallPaperItem> items;

    public WallPaperGroup(String title) {
        this.type = VIEW_TYPE_TITLE;
        this.title = title;
        this.items = new ArrayList<WallPaperItem>();
    }

    /** The list is kept as given, so tiles added to it later belong to this row. */
    public WallPaperGroup(List<WallPaperItem> items) {
        this.type = VIEW_TYPE_ITEMS;
        this.title = null;
        this.items = items;
    }
}
