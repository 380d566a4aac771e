package com.rendalia.lockscreen.twitter.info;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;

/**
 * A link in a tweet's text. indices holds the start and end offsets of the link in the text.
 */
public class UrlInfo implements Unobfuscatable, Serializable {

	private static final long serialVersionUID = 1L;

	public int[] indices;
}
