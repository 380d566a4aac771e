package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;
import java.util.List;

/**
 * A feed post's "likes": the users who liked it, null until Gson fills it.
 */
public class FacebookLike implements Unobfuscatable, Serializable {

	/**
	 * Fixed so serialized forms stay compatible across class changes.
	 */
	private static final long serialVersionUID = -2876590331650211574L;

	private List<FacebookFrom> data;

	public List<FacebookFrom> getData() {
		return data;
	}
}
