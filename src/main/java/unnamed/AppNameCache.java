package unnamed;

/**
 * Per-manager holder for app names. InstalledAppManager creates one and keeps it; nothing reads
 * from it yet.
 */
public class AppNameCache {

	public AppNameCache() {
	}
}
