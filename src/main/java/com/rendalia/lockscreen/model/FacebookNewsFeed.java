/*
 * Serializable record of one news feed post with its text fields, author, likes, comments, actions
 * and properties. Every field is filled and read through its own setter and getter, with no
 * checking or conversion, so a field left unset stays null.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;
import java.util.List;

public class FacebookNewsFeed implements Unobfuscatable, Serializable {

	private static final long serialVersionUID = 8022270032542419867L;
	
    /**
     * List getters return the stored list itself, so a caller that changes it changes this post.
     */
    private List<FacebookAction> actions;
    private String caption;
    /**
     * Same FacebookComment wrapper that FacebookMessage uses for its thread comments.
     */
    private FacebookComment comments;
    /**
     * Both created_time and updated_time are kept as unparsed strings, so comparing posts by time
     * means parsing them first.
     */
    private String created_time;
    private String description;
    private FacebookFrom from;
    /**
     * The post id is a string, not a number.
     */
    private String id;
    private FacebookLike likes;
    private String link;
    /**
     * message, story, name, caption and description are separate text fields, and any of them can
     * be null for a given post.
     */
    private String message;
    private String name;
    private List<FacebookProperty> properties;
    private String status_type;
    private String story;
    /**
     * type and status_type are free strings; nothing here limits them to known values.
     */
    private String type;
    private String updated_time;

    public List<FacebookAction> getActions() {
        return actions;
    }

    public String getCaption() {
        return caption;
    }

    public FacebookComment getComments() {
        return comments;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getDescription() {
        return description;
    }

    public FacebookFrom getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public FacebookLike getLikes() {
        return likes;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public List<FacebookProperty> getProperties() {
        return properties;
    }

    public String getStatus_type() {
        return status_type;
    }

    public String getStory() {
        return story;
    }

    public String getType() {
        return type;
    }

    public String getUpdated_time() {
        return updated_time;
    }

	public void setActions(List<FacebookAction> actions) {
		this.actions = actions;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setComments(FacebookComment comments) {
		this.comments = comments;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFrom(FacebookFrom from) {
		this.from = from;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLikes(FacebookLike likes) {
		this.likes = likes;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProperties(List<FacebookProperty> properties) {
		this.properties = properties;
	}

	public void setStatus_type(String status_type) {
		this.status_type = status_type;
	}

	public void setStory(String story) {
		this.story = story;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdated_time(String updated_time) {
		this.updated_time = updated_time;
	}
}
