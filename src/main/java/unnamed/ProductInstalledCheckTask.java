package unnamed;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.report.ConfigMgr;
import com.rendalia.lockscreen.ui.activity.InitSettingActivity;
import com.google.gson.Gson;

import java.util.List;

/**
 * Checks off the UI thread whether none of the other lockers listed in the product.json asset is
 * installed, which is when the remove-other-lockers step is done (as the guide counts it, see
 * LockerUtils). The icon and click handler are then updated on the UI thread.
 */
public class ProductInstalledCheckTask extends AsyncTask<Integer, Integer, Boolean> {
    final InitSettingActivity activity;
    private final ImageView statusIcon;
    private final RelativeLayout statusLayout;

    public ProductInstalledCheckTask(InitSettingActivity activity, ImageView statusIcon, RelativeLayout statusLayout) {
        super();
        this.activity = activity;
        this.statusIcon = statusIcon;
        this.statusLayout = statusLayout;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        // Empty, missing or unparsable product lists give true, except that exceptions give false.
        // Only a listed package that is installed yields false.
        boolean result = true;
        try {
            String productsJson = FileStorage.getInstance().readAssetFile(this.activity, "product.json");
            ConfigMgr.LockerProductInfos infos = new Gson().fromJson(productsJson, ConfigMgr.LockerProductInfos.class);
            if(infos != null && infos.apps != null && infos.apps.size() > 0) {
                // The installed package list is fetched once and searched for each product,
                // instead of querying per product.
                List<PackageInfo> packageInfos = this.activity.getPackageManager().getInstalledPackages(0);
                for (ConfigMgr.ProductInfo productInfo : infos.apps) {
                    PackageInfo packageInfo = AndroidUtils2.findPackageInfo(packageInfos, productInfo.name);
                    if (packageInfo != null) {
                        result = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading indicator is turned on here and always turned off in onPostExecute, whatever
        // the result.
        this.activity.postLoading(true);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        this.activity.postLoading(false);

        if(aBoolean) {
            this.statusIcon.setBackgroundResource(R.drawable.selected);
            // When no other locker is installed, the row's listener is removed so it stops being
            // actionable.
            statusLayout.setOnClickListener(null);
        } else {
            this.statusIcon.setBackgroundResource(R.drawable.right);
            statusLayout.setOnClickListener(InitSettingActivity.getClickListener(this.activity));
        }
    }
}
