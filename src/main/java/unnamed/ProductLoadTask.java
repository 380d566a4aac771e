/*
 * Background task that builds the rows for the lock-compatibility screen. onPreExecute shows the
 * loading state. doInBackground runs loadProducts off the UI thread, and onPostExecute hands the
 * result to showResult. loadProducts first adds a system-lock row when the system lock is enabled,
 * then fetches product.json and keeps only the listed apps that are installed. showResult stores
 * both lists on the activity before building the adapter, because the adapter reads them back from
 * there.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.report.ConfigMgr;
import com.rendalia.lockscreen.report.ConfigMgr.LockerProductInfos;
import com.rendalia.lockscreen.report.ConfigMgr.ProductInfo;
import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;
import com.google.gson.Gson;

import java.util.List;
import com.rendalia.lockscreen.util.ServerSetting;

public class ProductLoadTask extends AsyncTask {
	final Remove3rdLockerActivity activity;


	public ProductLoadTask(Remove3rdLockerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any exception ends loading early, but rows already added are still returned, so the screen
	 * can show a partial list.
	 */
	protected ProductLoadResult loadProducts(Integer... params) {
		ProductLoadResult result = new ProductLoadResult();
		try {
			PackageManager pm = activity.getPackageManager();
			List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
			
			// number of server products that are installed
			int installedCount = 0;

			// The first time this runs, the system-lock state is logged once and the first-open
			// flag is cleared. Later runs only record the current enabled state.
			if(Remove3rdLockerActivity.isSystemLockEnabled(activity)){
				if(Remove3rdLockerActivity.isFirstSysLockOpen(activity)) {
					
					ErrorReporter.logEvent("lock_compatibitity", "first_sys_lock_status", "isOpen", null);
					Remove3rdLockerActivity.setFirstSysLockStatus(activity, false);
					Remove3rdLockerActivity.setSysLockOpen(activity, true);
				}else{
					Remove3rdLockerActivity.setSysLockEnabled(activity, true);
				}
				
				// The system row has type 1 and uses one string for both label and name. Being
				// added first, it is always row 0 when present.
				ProductInfo systemInfo = new ProductInfo();
				systemInfo.type = 1;
				systemInfo.label = activity.getString(R.string.lbl_close_system_lockscreen);
				systemInfo.name = activity.getString(R.string.lbl_close_system_lockscreen);
				result.products.add(systemInfo);
				result.icons.add(activity.getResources().getDrawable(R.drawable.close_set));
			}else{
				if(Remove3rdLockerActivity.isFirstSysLockOpen(activity)) {
					ErrorReporter.logEvent("lock_compatibitity", "first_sys_lock_status", "isClose", null);
					Remove3rdLockerActivity.setFirstSysLockStatus(activity, false);
					Remove3rdLockerActivity.setSysLockOpen(activity, false);
				}else{
					Remove3rdLockerActivity.setSysLockEnabled(activity, false);
				}
			}

			// An empty or missing config text skips the server products, leaving at most the
			// system row.
			String json = new ConfigString(activity, "product.json",
					ServerSetting.resolve("http://api.config-host.example/json/product.json")).getText();
			if (!StringUtils.isEmpty(json)) {
				Gson gson = new Gson();
				LockerProductInfos productInfos = gson.fromJson(json, LockerProductInfos.class);
				// Only a non-empty app list replaces the ConfigMgr product infos and updates the
				// installed count. Otherwise the count keeps its earlier value.
				if (productInfos != null && productInfos.apps != null
						&& productInfos.apps.size() > 0) {
					ConfigMgr.getInstance().setProductInfos(productInfos);
					for (ProductInfo productInfo : productInfos.apps) {
						// Apps are matched by package name against the device's installed
						// packages. Apps that are not installed are skipped.
						PackageInfo packageInfo = AndroidUtils2.findPackageInfo(packageInfos,
								productInfo.name);
						if (packageInfo != null) {
							installedCount++;
							// The server label is replaced by the installed app's own label.
							// Example: if three apps are listed and two are installed,
							// installedCount becomes 2 and two rows follow any system row.
							productInfo.label = pm.getApplicationLabel(
									packageInfo.applicationInfo).toString();
							result.products.add(productInfo);
							// The icon is added right after its product, which keeps index
							// alignment with result.products.
							result.icons.add(WallpaperCache.getInstance()
									.getPackageIcon(packageInfo));
						}
					}
					Remove3rdLockerActivity.setInstalledCount(activity, installedCount);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void showResult(ProductLoadResult result) {
		super.onPostExecute(result);
		// The loading state is cleared before the new lists and adapter are installed.
		activity.postLoading(false);
		Remove3rdLockerActivity.setProductInfos(activity, result.products);
		Remove3rdLockerActivity.setProductIcons(activity, result.icons);
		// The adapter is created only after both lists are set, since getCount and getView read
		// them through the activity.
		Remove3rdLockerActivity.setProductAdapter(activity, new ProductListAdapter(this));
		Remove3rdLockerActivity.getListView(activity).setAdapter(Remove3rdLockerActivity.getProductAdapter(activity));
		activity.refreshListView();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Passes the execute arguments along; loadProducts does not read them.
		return loadProducts((Integer[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((ProductLoadResult)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.postLoading(true);
	}

}
