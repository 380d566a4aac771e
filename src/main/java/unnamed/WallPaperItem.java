package unnamed;

/**
 * One tile of the wallpaper screen. The adapter tells four kinds apart: the "add" tile that picks
 * a picture, the built-in wallpaper, a picture of the user's (path) and an online paper (url for
 * the preview, thumbUrl for the download and its file; path once it is the selected file).
 * WallPaperJsonItem is only the JSON form of an online paper.
 */
public class WallPaperItem {
    public static final int TYPE_ADD = 0;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_LOCAL = 2;
    public static final int TYPE_ONLINE = 3;

    /** The add tile at the head of the custom section. */
    public static final int TYPE_ADD_LOCAL = TYPE_ADD;
    /** The tile at the head of the recommended section: the built-in wallpaper. */
    public static final int TYPE_ADD_NET = TYPE_DEFAULT;
    /** A picture the user cropped; it is shown as a local paper. */
    public static final int TYPE_CUSTOM = TYPE_LOCAL;
    /** A selected wallpaper file that no listed paper has; shown as a selected online paper. */
    public static final int TYPE_SELECTED = TYPE_ONLINE;

    public int type;
    public String path;
    public String url;
    public String thumbUrl;
    public boolean selected;

    public WallPaperItem(int type) {
        this.type = type;
    }
}
