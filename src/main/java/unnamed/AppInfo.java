package unnamed;

import android.content.pm.PackageInfo;

/**
 * Holds an installed app's label, package name and PackageInfo. The enabled flag defaults to true.
 */
public class AppInfo {
	public String label;
	public String packageName;
	public PackageInfo packageInfo;
	public boolean enabled = true;
}
