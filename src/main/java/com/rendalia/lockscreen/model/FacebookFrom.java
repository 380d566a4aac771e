package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;

/**
 * A Graph API user reference ({"id": ..., "name": ...}): the "from" of a post or comment, and each
 * entry of a post's likes.
 */
public class FacebookFrom implements Unobfuscatable, Serializable {

	/**
	 * Fixed so serialized forms stay compatible across class changes.
	 */
	private static final long serialVersionUID = 4190672309384951812L;

	private String name;

	public String getName() {
		return name;
	}
}
