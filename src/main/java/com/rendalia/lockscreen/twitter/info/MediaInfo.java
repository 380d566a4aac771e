package com.rendalia.lockscreen.twitter.info;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;

/**
 * A photo attached to a tweet. media_url is the image itself; indices holds the start and end
 * offsets of its link in the text.
 */
public class MediaInfo implements Unobfuscatable, Serializable {

	private static final long serialVersionUID = 1L;

	public String media_url;
	public int[] indices;
}
