/*
 * Deferred task that shows the main-page tips popup on an AppHomeActivity unless the activity is
 * finishing. The popup is created once, stored on the activity and reused on later runs, then
 * given the current tip type and anchored to the content view; any exception is printed.
 */
package unnamed;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class DeferredInitRunnable implements Runnable {
    final AppHomeActivity activity;

    public DeferredInitRunnable(AppHomeActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        try{
            if(!activity.isFinishing()){
                if(AppHomeActivity.getTipsPopup(activity) == null){
                    AppHomeActivity.setTipsPopup(activity, new MainPageTipsPopup(activity));
                }
                AppHomeActivity.getTipsPopup(activity).showTip(MainPageTipsPopup.getCurrentTipType(activity));
                AppHomeActivity.getTipsPopup(activity).show(AppHomeActivity.getContentView(activity));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
