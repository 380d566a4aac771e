/*
 * Serializable chat container that pairs a list of FacebookMessage threads with a
 * FacebookChatSummary, set and read only through plain accessors.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;
import java.util.List;

public class FacebookChat implements Unobfuscatable, Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -3785270029781067266L;
	
	
    private List<FacebookMessage> data;
    private FacebookChatSummary summary;

    public List<FacebookMessage> getData() {
		return data;
	}

	public FacebookChatSummary getSummary() {
        return summary;
    }

    public void setData(List<FacebookMessage> data) {
		this.data = data;
	}

	public void setSummary(FacebookChatSummary summary) {
        this.summary = summary;
    }

}
