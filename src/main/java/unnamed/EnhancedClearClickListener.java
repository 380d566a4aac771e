/*
 * Click handler that records a click_email_inputclear_button event under settings_account through
 * ErrorReporter.trackEvent, then empties the inner editText.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.ClearableEditTextenHanced;

public class EnhancedClearClickListener implements View.OnClickListener {
    final ClearableEditTextenHanced editText;
    public EnhancedClearClickListener(ClearableEditTextenHanced clearableEditTextenHanced) {
        this.editText = clearableEditTextenHanced;
    }

    @Override
    public void onClick(View v) {
        ErrorReporter.trackEvent("settings_account", "click_email_inputclear_button", null,null);
        this.editText.editText.setText("");
    }
}
