/*
 * Plain data record for one wallpaper entry: full and thumbnail image URLs, size and default flag.
 */
package com.rendalia.lockscreen.wallpaper;

import com.rendalia.lockscreen.util.Unobfuscatable;

public class WallPaperJsonItem implements Unobfuscatable {
	public String originalurl;
	public String thumburl;
	public String size;
	public boolean is_default;
}
