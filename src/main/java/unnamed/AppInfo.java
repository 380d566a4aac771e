package unnamed;

import android.content.pm.PackageInfo;

/**
 * Holds an installed app's label, the key it sorts by and its PackageInfo. The enabled flag
 * defaults to true.
 */
public class AppInfo {
	public String sortKey;
	public String appLabel;
	public PackageInfo packageInfo;
	public boolean enabled = true;
}
