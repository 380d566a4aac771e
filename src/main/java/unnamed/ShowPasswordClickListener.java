/*
 * On click, records a settings event through ErrorReporter, then switches whether the edit text
 * shows its password as plain text.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.PasswordEditTextEnhanced;

public class ShowPasswordClickListener implements View.OnClickListener {
	final PasswordEditTextEnhanced editText;

	public ShowPasswordClickListener(PasswordEditTextEnhanced editText) {
		this.editText = editText;
	}
	
	@Override
	public void onClick(View v) {
		 // log the click
        ErrorReporter.logEvent(
                "settings_account", "click_email_show_password", null, null);

        // toggle password visibility
        PasswordEditTextEnhanced.togglePasswordVisibility(editText);
	
	}
}
