/*
 * Draws an animated battery-charging icon by stepping through five frames, from the current level
 * up to the top frame, using either the normal or the dark frame set. The first setBatteryLevel
 * call sets the starting frame and starts BatteryAnimationTimer. Each onDraw then advances one
 * frame and starts the timer again while the view is attached, and detaching cancels it. The view
 * sizes itself to the first charging image.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.rendalia.lockscreen.R;

import unnamed.BatteryAnimationTimer;

public class BatteryView extends ImageView{
	public static String TAG = "BatteryView";

	public static int MODE_NORMAL = 0;
	public static int MODE_DARK = 1;

	public static int CHARGE_INTERVAL = 400;
	private int batteryLevel;

	private Drawable[] chargingDrawables;
	private Drawable[] darkChargingDrawables;
	private BatteryAnimationTimer chargeAnimator;

	/**
	 * Both stay -1 until the first setBatteryLevel call, and a frameIndex of -1 makes onDraw draw
	 * nothing.
	 */
	private int baseLevel = -1;
	private int frameIndex = -1;

	private int drawableWidth;
	private int drawableHeight;

	private boolean attached;

	private int currentUi;

	public BatteryView(Context context) {
		super(context);
		initDrawables();
	}

	public BatteryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawables();
	}

	public BatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawables();
	}

	/**
	 * A drawable that fails to load stays null and is skipped when drawing. If the size probe
	 * fails, the width and height stay 0.
	 */
	private void initDrawables() {
		int[] chargingIds = new int[] { R.drawable.stat_sys_battery_charging_0,
				R.drawable.stat_sys_battery_charging_1,
				R.drawable.stat_sys_battery_charging_2,
				R.drawable.stat_sys_battery_charging_3,
				R.drawable.stat_sys_battery_charging_4 };

		int[] darkChargingIds = new int[] {
				R.drawable.stat_sys_battery_dark_charging_0,
				R.drawable.stat_sys_battery_dark_charging_1,
				R.drawable.stat_sys_battery_dark_charging_2,
				R.drawable.stat_sys_battery_dark_charging_3,
				R.drawable.stat_sys_battery_dark_charging_4 };
		
		chargingDrawables = new Drawable[chargingIds.length];
		for (int i = 0; i < chargingIds.length; i++) {
			try {
				chargingDrawables[i] = getResources().getDrawable(chargingIds[i]);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		darkChargingDrawables = new Drawable[darkChargingIds.length];
		for (int i = 0; i < darkChargingIds.length; i++) {
			try {
				darkChargingDrawables[i] = getResources().getDrawable(darkChargingIds[i]);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}		
		
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.stat_sys_battery_charging_0);
			drawableWidth = bitmap.getWidth();
			drawableHeight = bitmap.getHeight();
			bitmap.recycle();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		chargeAnimator = new BatteryAnimationTimer(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;

		chargeAnimator.cancelFrames();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example with level 2: the first call sets frameIndex to 2, so the draws show frames 3
		// and 4. At 4 the wrap sets frameIndex to 1, and the increment gives 2, so the cycle
		// repeats 2, 3, 4. A new level is taken up only at that wrap point. Indexes stay within
		// the five frames only for levels 0 to 4.
		if (frameIndex != -1) {
			if (frameIndex >= 4) {
				frameIndex = baseLevel - 1;
			}

			if (frameIndex == baseLevel - 1) {
				if (batteryLevel != baseLevel) {
					baseLevel = batteryLevel;
					frameIndex = baseLevel - 1;
				}
			}

			frameIndex++;

			Drawable drawable = chargingDrawables[frameIndex];
			
			if(currentUi == MODE_DARK){
				drawable = darkChargingDrawables[frameIndex];
			}

			// ImageView's own onDraw is not called, so this frame is the only thing painted. A
			// null frame leaves the view blank for that tick.
			if (drawable != null) {
				drawable.setBounds(new Rect(0, 0, drawableWidth,
						drawableHeight));
				drawable.draw(canvas);
			}

			if (attached) {
				chargeAnimator.start(CHARGE_INTERVAL);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the measure specs and reports the size read from the first charging bitmap.
		setMeasuredDimension(drawableWidth, drawableHeight);
	}

	public void setBatteryLevel(int level) {
		Log.v(TAG, "set battery level ,level is " + level);
		batteryLevel = level;

		if (baseLevel == -1) {
			baseLevel = batteryLevel;
			frameIndex = baseLevel;

			chargeAnimator.start(0);
		}
	}
	
	public void setCurrentUI(int e){
		currentUi = e;
	}

}
