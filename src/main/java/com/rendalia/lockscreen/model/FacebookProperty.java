package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;

/**
 * One entry of a feed post's "properties" ({"name": ..., "text": ...}); for a shared story the text
 * names whom it was shared with.
 */
public class FacebookProperty implements Unobfuscatable, Serializable {

	/**
	 * Fixed so serialized forms stay compatible across class changes.
	 */
	private static final long serialVersionUID = 2093484716609953101L;

	private String text;

	public String getText() {
		return text;
	}
}
