/*
 * Holds a parsed wallpaper list with its version; clearDefault removes, in place, each item whose
 * is_default flag is set, and does nothing when the list is null.
 */
package com.rendalia.lockscreen.wallpaper;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.util.Iterator;
import java.util.List;

public class WallPaperJson implements Unobfuscatable {
	public int version;
	public List<WallPaperJsonItem> papers;

	public void clearDefault() {
		if (papers != null) {
			Iterator<WallPaperJsonItem> iterator = papers.iterator();
			while (iterator.hasNext()) {
				WallPaperJsonItem next = iterator.next();
				if (next.is_default) {
					iterator.remove();
				}
			}
		}
	}
}
