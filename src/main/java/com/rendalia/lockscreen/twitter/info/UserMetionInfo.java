package com.rendalia.lockscreen.twitter.info;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;

/**
 * A user mentioned in a tweet's text. indices holds the start and end offsets of "@screen_name" in
 * the text.
 */
public class UserMetionInfo implements Unobfuscatable, Serializable {

	private static final long serialVersionUID = 1L;

	public String screen_name;
	public int[] indices;
}
