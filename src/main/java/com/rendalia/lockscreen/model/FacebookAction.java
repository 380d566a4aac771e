package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;

/**
 * One entry of a feed post's "actions" ({"name": "Comment", "link": ...}); the link opens the post.
 */
public class FacebookAction implements Unobfuscatable, Serializable {

	/**
	 * Fixed so serialized forms stay compatible across class changes.
	 */
	private static final long serialVersionUID = 6345109877734212245L;

	private String link;

	public String getLink() {
		return link;
	}
}
