/*
 * Database upgrade callback whose onUpgrade does nothing, so a version change runs no migration
 * step here.
 */
package unnamed;

import com.rendalia.lockscreen.MainApplication;
import com.lidroid.xutils.DbUtils;

public class DbNoOpUpgradeListener implements DbUtils.DbUpgradeListener {
    final MainApplication application;

    public DbNoOpUpgradeListener( final MainApplication application) {
        this.application = application;
    }

    /**
     * Both version numbers are ignored, and the stored application reference is never read.
     */
    @Override
    public void onUpgrade(DbUtils arg0, int oldVersion, int currentVersion) {
    }
}
