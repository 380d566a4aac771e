/*
 * Serializable wrapper around a list of FacebookNewsFeed posts; the list is stored and returned as
 * given, with no copying.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;
import java.util.List;

public class FacebookNews implements Unobfuscatable, Serializable {

	private static final long serialVersionUID = 3360597426752377282L;
	
    private List<FacebookNewsFeed> data;

    public List<FacebookNewsFeed> getData() {
		return data;
	}

	public void setData(List<FacebookNewsFeed> data) {
		this.data = data;
	}

}
