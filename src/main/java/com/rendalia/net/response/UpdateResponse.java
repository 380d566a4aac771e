/*
 * Data holder for an update-check reply: version, descriptions, size, force flag, download URL and
 * checksum, each defaulting to empty or false.
 */
package com.rendalia.net.response;

import com.rendalia.lockscreen.util.Unobfuscatable;

public class UpdateResponse implements Unobfuscatable{

	public String version = "";
	public String verdesc = "";
	public String size = "";
	public String updatedesc = "";
	public boolean forceupdate = false;
	public boolean from = false;
	public String downloadurl = "";
	public String md5 = "";

}
