package unnamed;

import com.rendalia.lockscreen.MainApplication;
import com.lidroid.xutils.DbUtils;

/**
 * Holds the app's database, which MainApplication opens on first use.
 */
public class AppDatabaseManager {
    private final MainApplication application;
    private final DbUtils dbUtils;

    public AppDatabaseManager(MainApplication application, DbUtils dbUtils) {
        this.application = application;
        this.dbUtils = dbUtils;
    }

    public static AppDatabaseManager getInstance() {
        return MainApplication.getInstance().getDbHelper();
    }

    public DbUtils getDbUtils() {
        return dbUtils;
    }
}
