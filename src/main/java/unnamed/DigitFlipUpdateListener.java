package unnamed;

import android.widget.TextView;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Flips the text edge-on and back, swapping in the new text at the turn.
 */
public class DigitFlipUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LockScreenOneViewActivity activity;
    private final TextView textView;
    private final String text;

    boolean textApplied;

    public DigitFlipUpdateListener(LockScreenOneViewActivity activity,TextView textView, String text) {
        this.activity = activity;
        this.textView = textView;
        this.text = text;
        textApplied = false;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float maxAngle = 270;
        float currentAngle = (Float) (animation.getAnimatedValue());
        float currentStateAngle;
        // Values below 180 map to 0–90. From 180 the angle jumps to 270 and climbs, e.g. 270 → 315
        // and 360 → 360, so the back side is never drawn.
        if (currentAngle < 180) {
            currentStateAngle = currentAngle / 2;
        } else {
            currentStateAngle = maxAngle + (currentAngle - 180) / 2;
        }
        // The flag limits setText to a single call, on the first frame at 90 or beyond.
        if (!textApplied && currentStateAngle >= 90) {
            textApplied = true;
            textView.setText(text);
        }
        ViewHelper.setRotationX(textView, currentStateAngle);
        final float alpha;
        // Alpha is the distance to the nearest edge-on angle over 90. So 0 and 360 give 1, while
        // 45 and 315 give 0.5.
        if (currentStateAngle > 90) {
            alpha = Math.abs(currentStateAngle - maxAngle) / (maxAngle / 3);
        } else {
            alpha = Math.abs(90 - currentStateAngle) / (maxAngle / 3);
        }
        ViewHelper.setAlpha(textView, alpha);
    }
}
