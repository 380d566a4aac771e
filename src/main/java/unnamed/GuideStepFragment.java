/*
 * Runs the guide's last page, which has two setup rows (notification access and a
 * third-party-locker check) and a start button. Step state lives as bits in stepFlags: onAttach
 * and onResume set or clear the notification bit from NotificationCache, onCreateView sets bits
 * and wires the row listeners, and updateStepViews turns the bits into row icons and the button
 * style. GetStartClickListener reads the bits, and flashBackground highlights an unmet row through
 * four chained listeners. Apart from the notification bit, this class only ever sets bits and
 * never clears them.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appsflyer.AppsFlyerLib;
import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.GuideActivity;
import com.telsalix.bitmapcache.utils.BitmapUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

public class GuideStepFragment extends Fragment {

	private String TAG = GuideStepFragment.class.getSimpleName();
    /**
     * Bit set indexed by NOTIFICATION and REMOVE_3RD_APP; with both set, the value is 2 | 8 = 10.
     */
    private int stepFlags = 0;
    static final int REMOVE_3RD_APP = 3;
    static final int NOTIFICATION = 1;

    RelativeLayout notificationLayout;
    RelativeLayout compatibilityLayout;
    private Button startButton;
    private View.OnClickListener notificationClickListener = new OpenNotificationClickListener(this);
    private View.OnClickListener removeLockerClickListener = new GuideFlagClickListener(this);
    private View.OnClickListener openRemove3rdClickListener = new OpenRemove3rdLockerClickListener(this);
    private View.OnClickListener getStartClickListener = new GetStartClickListener(this);

    /**
     * Called from onAttach and onResume, so the notification bit follows NotificationCache in both
     * directions each time the page comes back.
     */
    private void refreshNotificationFlag() {
		if(NotificationCache.getInstance().isNotificationEnabled()) setFlag(NOTIFICATION);
		else clearFlag(NOTIFICATION);
	}

		private boolean needsRemove3rdLocker()
    {
        // True when LockerUtils finds no third-party locker.
        return !LockerUtils.hasThirdPartyLocker(getActivity());
    }

    private void updateStepViews()
    {
    	// Returns early before onCreateView has produced a view, because the row and button fields
    	// are only assigned there.
    	if(getView() == null) return;
    	ImageView notificationImage = (ImageView)notificationLayout.findViewById(R.id.img_right);
    	// The notification icon reads NotificationCache directly rather than the bit. When
    	// notifications are enabled, "1" is also passed to setNotfi_sign on the application's
    	// authority action.
    	boolean f = NotificationCache.getInstance().isNotificationEnabled();
        if(f)
        	MainApplication.getInstance().getAuthorityAction().setNotfi_sign("1");
        notificationImage.setBackgroundResource(f? R.drawable.selected : R.drawable.right);

        ImageView compatibilityImage = (ImageView)compatibilityLayout.findViewById(R.id.img_right);
        if (hasFlag(REMOVE_3RD_APP)) {
        	compatibilityImage.setBackgroundResource(R.drawable.selected);
        }
        else
        {
        	compatibilityImage.setBackgroundResource(R.drawable.right);
        }
        
        // The button looks active only with both bits set, which is the same check
        // GetStartClickListener makes on click.
        boolean startable = hasFlag(NOTIFICATION) && hasFlag(REMOVE_3RD_APP);
        startButton.setBackgroundResource(startable ? R.drawable.btn_style : R.drawable.btn_gray_style);
    }

		/**
		 * The index is a bit position; Java masks int shift distances to five bits, so an index of
		 * 32 would land on bit 0 again.
		 */
		public void setFlag(int index) {
        stepFlags |= (1 << index);
    }

    public boolean hasFlag(int index)
    {
        return (stepFlags & (1 << index)) != 0;
    }

    public void clearFlag(int index)
    {
        stepFlags = stepFlags & (~(1 << index));
    }

    public void flashBackground(final View preView) {
        // Four 100 ms animators played in sequence act as timers. Their end listeners switch the
        // row gray, white, gray and white, giving two flashes over about 400 ms and leaving the
        // row white.
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1).setDuration(100);
        anim.addListener(new FirstGrayFlashListener(this,preView));

        ValueAnimator anim2 = ValueAnimator.ofFloat(0, 1).setDuration(100);
        anim2.addListener(new FirstWhiteFlashListener(this,preView));

        ValueAnimator anim3 = ValueAnimator.ofFloat(0, 1).setDuration(100);
        anim3.addListener(new SecondGrayFlashListener(this,preView));

        ValueAnimator anim4 = ValueAnimator.ofFloat(0, 1).setDuration(100);
        anim4.addListener(new SecondWhiteFlashListener(this,preView));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(anim,anim2,anim3,anim4);
        animatorSet.start();
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		refreshNotificationFlag();
	}

	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.layout_guide_2, container, false);

		ImageView imgBg = (ImageView)v.findViewById(R.id.imgBg);
		// The background is scaled from guide_2 to the screen width reported by DensityUtil.
		imgBg.setImageBitmap(BitmapUtils.resizeBitmap(getResources(), R.drawable.guide_2, DensityUtil.getScreenWidth(getActivity()), true));

		GuideActivity.setItem(v, R.id.layoutOpenNotification, R.string.lbl_open_notification, R.string.lbl_open_notification_hint, null);
		GuideActivity.setItem(v, R.id.layoutCompatibility, R.string.lbl_remove_3rd_lockscreen, R.string.lbl_remove_3rd_lockscreen_hint, null);

		notificationLayout = (RelativeLayout)v.findViewById(R.id.layoutOpenNotification);
		compatibilityLayout = (RelativeLayout)v.findViewById(R.id.layoutCompatibility);
        startButton = (Button)v.findViewById(R.id.btn_get_start);

        notificationLayout.setOnClickListener(notificationClickListener);
        compatibilityLayout.setOnClickListener(openRemove3rdClickListener);
        startButton.setOnClickListener(getStartClickListener);
        // The notification row is hidden once access is already on, and the bit is set so the
        // start check passes.
        notificationLayout.setVisibility(NotificationCache.getInstance().isNotificationEnabled() ? View.GONE : View.VISIBLE);
        if(NotificationCache.getInstance().isNotificationEnabled())
            setFlag(NOTIFICATION);
        // The compatibility row shows only when LockerUtils reports a third-party locker; when
        // none is found, the bit is set so that step already counts as done.
        compatibilityLayout.setVisibility(!needsRemove3rdLocker() ? View.VISIBLE : View.GONE);
        if(needsRemove3rdLocker())
            setFlag(REMOVE_3RD_APP);
        updateStepViews();

		return v;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		refreshNotificationFlag();
		updateStepViews();
		
		// The AppsFlyer event is sent at most once while the stored boolean under this key
		// persists, because the flag is written right after the first send.
		if(NotificationCache.getInstance().isNotificationEnabled())
		{
			final String KEY_APPSFLYER_OPENED_NOTIFICATION = "key_appsflyer_opened_notification";
			if(!PreferenceHelper.getBoolean(KEY_APPSFLYER_OPENED_NOTIFICATION))
			{
                AppsFlyerLib.sendTrackingWithEvent(getActivity().getApplicationContext(), "opened_notification", "");
				PreferenceHelper.putBoolean(KEY_APPSFLYER_OPENED_NOTIFICATION, true);
			}
		}
		Log.i(TAG, "" + hasFlag(NOTIFICATION));
		Log.i(TAG, "" + hasFlag(REMOVE_3RD_APP));
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


}
