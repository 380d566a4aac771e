/*
 * Exposes a key and a URL as two string accessors.
 */
package com.telsalix.bitmapcache.core;

public interface IURLKey {
	public String getKey();

	public String getUrl();
}
