/*
 * Runnable that fills the tips screen by type: type 1 shows the account tip images and accounts
 * title, any other type the notification tip images and title.
 */
package unnamed;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.TipsActivity;

public class TipsTitleUpdater implements Runnable {
	final TipsActivity activity;
	public TipsTitleUpdater(TipsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if(TipsActivity.getType(activity) == 1){
			TipsActivity.showImageResources(activity, TipsActivity.getAccountTipImages(activity));
			TipsActivity.getTitleView(activity).setText(R.string.lbl_accounts);
		}else{
			TipsActivity.showImageResources(activity, TipsActivity.getNotificationTipImages(activity));
			TipsActivity.getTitleView(activity).setText(R.string.appnotification);
		}
	}
}
