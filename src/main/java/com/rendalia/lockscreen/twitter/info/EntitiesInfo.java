package com.rendalia.lockscreen.twitter.info;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;
import java.util.List;

/**
 * A tweet's "entities" (or "extended_entities") object. A list is null when the JSON has no such
 * key.
 */
public class EntitiesInfo implements Unobfuscatable, Serializable {

	private static final long serialVersionUID = 1L;

	public List<HashTagInfo> hashtags;
	public List<UserMetionInfo> user_mentions;
	public List<UrlInfo> urls;
	public List<SymbolInfo> symbols;
	public List<MediaInfo> media;
}
