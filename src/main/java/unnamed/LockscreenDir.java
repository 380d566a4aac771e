/*
 * Builds the app's lockscreen folder path under external storage, or returns null when no external
 * storage path is available.
 */
package unnamed;

public class LockscreenDir {
	public static String getLockscreenDir() {
		String sdCardRootDir = AndroidUtils.getExternalStoragePath();
		return sdCardRootDir != null ? sdCardRootDir + "/dotc/lockscreen/"
				: sdCardRootDir;
	}
}
