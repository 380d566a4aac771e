package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;

/**
 * One comment of a post, or one message of an inbox thread: who wrote what and when. Times are kept
 * as the strings given, e.g. "2015-03-01T08:00:00+0000".
 */
public class FacebookCommentItem implements Unobfuscatable, Serializable {

	/**
	 * Fixed so serialized forms stay compatible across class changes.
	 */
	private static final long serialVersionUID = -5523960410270145730L;

	private String id;
	private FacebookFrom from;
	private String message;
	private String created_time;

	public String getId() {
		return id;
	}

	public FacebookFrom getFrom() {
		return from;
	}

	public String getMessage() {
		return message;
	}

	public String getCreated_time() {
		return created_time;
	}
}
