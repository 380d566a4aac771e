/*
 * Serializable list of FacebookCommentItem entries; FacebookMessage and FacebookNewsFeed each hold
 * one through their comments field.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;
import java.util.List;

public class FacebookComment implements Unobfuscatable, Serializable {

	private static final long serialVersionUID = 3274163517473139655L;
	
	/**
	 * Null until setData is called.
	 */
	private List<FacebookCommentItem> data;

    public List<FacebookCommentItem> getData() {
		return data;
	}

	public void setData(List<FacebookCommentItem> data) {
		this.data = data;
	}

}
