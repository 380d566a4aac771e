package com.rendalia.lockscreen.twitter.info;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;

/**
 * A hashtag in a tweet's text. indices holds the start and end offsets of "#tag" in the text.
 */
public class HashTagInfo implements Unobfuscatable, Serializable {

	private static final long serialVersionUID = 1L;

	public int[] indices;
}
