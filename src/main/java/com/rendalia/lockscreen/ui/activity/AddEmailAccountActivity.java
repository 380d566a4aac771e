package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;

import com.appsflyer.AppsFlyerLib;
import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.email.MailUInfo;
import com.rendalia.lockscreen.ui.activity.autocomplete.EmailAccountAutoComplete;
import com.rendalia.lockscreen.ui.view.ClearableEditTextenHanced;
import com.rendalia.lockscreen.ui.view.PasswordEditTextEnhanced;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddEmailLoginClickListener;
import unnamed.AndroidUtils2;
import unnamed.ChannelMgr;
import unnamed.EmailAddressFocusListener;
import unnamed.EmailAddressWatcher;
import unnamed.EmailCompletePresenter;
import unnamed.EmailHostSelectCallback;
import unnamed.ErrorReporter;
import unnamed.MailAccountCheckCallback;
import unnamed.MailConfigLookupRequest;
import unnamed.MailConfigManager;
import unnamed.MailManager;
import unnamed.MessageRequest;
import unnamed.PopupWindowHelper;
import unnamed.PreferenceHelper;
import unnamed.StringUtils;

/**
 * Adds the email account the lock screen reads: the address (with mail host suggestions) and the
 * password are checked against the domain's POP/IMAP and SMTP servers and, when both answer, saved
 * as the one active account. Returns RESULT_OK when an account was saved.
 */
public class AddEmailAccountActivity extends GuestureAppActivity {
	/** Request code of the page that lets the mail provider accept this app's sign-in. */
	private static final int REQUEST_GMAIL_PERMISSION = 10;

	private ClearableEditTextenHanced emailField;
	private PasswordEditTextEnhanced passwordField;
	private Button loginButton;
	private EmailCompletePresenter presenter;
	/** The account being checked, between the sign-in click and the check's answer. */
	private MailUInfo pendingInfo;

	public static void start(Context context) {
		Intent intent = new Intent(context, AddEmailAccountActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public ClearableEditTextenHanced getEmailField() {
		return emailField;
	}

	public PasswordEditTextEnhanced getPasswordField() {
		return passwordField;
	}

	public EmailCompletePresenter getPresenter() {
		return presenter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_email_account);

		initTitleBar();
		setHeaderTitle(R.string.lbl_add_email_account);

		emailField = (ClearableEditTextenHanced) findViewById(R.id.edtEmail);
		emailField.setEditTipsPrefix(getString(R.string.lbl_email));
		emailField.editText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailField.editText.setHint(R.string.lbl_email_address_hint);

		passwordField = (PasswordEditTextEnhanced) findViewById(R.id.edtPassword);
		passwordField.setEditTipsPrefix(getString(R.string.lbl_password));
		passwordField.editText.setHint(R.string.lbl_email_password_hint);
		passwordField.setShow(null);

		EmailAccountAutoComplete autoComplete = new EmailAccountAutoComplete(this);
		PopupWindowHelper popupHelper = new PopupWindowHelper(this);
		popupHelper.setView(autoComplete);
		presenter = new EmailCompletePresenter(autoComplete, popupHelper);
		autoComplete.setOnItemClickListener(new EmailHostSelectCallback(this));
		emailField.setClearButtonShow(new EmailAddressWatcher(this), new EmailAddressFocusListener(this));

		loginButton = (Button) findViewById(R.id.btnLogin);
		loginButton.setOnClickListener(new AddEmailLoginClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		presenter.dismissPopup();
	}

	/**
	 * Refuses an empty or malformed address and an empty password, then looks up the server
	 * config of the address's domain if none is known yet and checks the account.
	 */
	public void login() {
		String email = emailField.editText.getText().toString().trim();
		String password = passwordField.editText.getText().toString();
		if (StringUtils.isEmpty(email)) {
			AndroidUtils2.showToast(this, R.string.lbl_email_empty);
			emailField.editText.requestFocus();
			return;
		}
		if (!StringUtils.isEmail(email)) {
			AndroidUtils2.showToast(this, R.string.email_format_error);
			emailField.editText.requestFocus();
			return;
		}
		if (StringUtils.isEmpty(password)) {
			AndroidUtils2.showToast(this, R.string.lbl_password_empty);
			passwordField.editText.requestFocus();
			return;
		}
		if (!AndroidUtils2.hasNetworkConnection(this)) {
			AndroidUtils2.showToast(this, R.string.network_problem);
			return;
		}
		presenter.dismissPopup();

		MailUInfo info = new MailUInfo();
		info.setUserName(email);
		info.setPassword(password);
		pendingInfo = info;
		loginButton.setEnabled(false);
		postLoading(true);

		// The server's configs come with the periodic "mailConfig" request; a domain it has not
		// brought yet is asked for once more before falling back to pop./smtp. host names.
		MessageRequest configTask = ChannelMgr.getInstance().tasks.get("mailConfig");
		if (!MailConfigManager.getInstance().hasProtocol(MailConfigManager.getDomain(email))
				&& configTask != null && configTask.shouldFetch()) {
			ChannelMgr.getInstance().enqueueRequest(new MailConfigLookupRequest(this, configTask));
		} else {
			checkAccount();
		}
	}

	/** Fills the pending account's servers from its domain's config and checks it in the background. */
	public void checkAccount() {
		if (pendingInfo == null || isFinishing()) {
			return;
		}
		MailConfigManager.getInstance().fillProtocol(pendingInfo);
		MailManager.checkAccountAsync(pendingInfo, new MailAccountCheckCallback(this));
	}

	/**
	 * Handles the check's answer: code 0 saves the account, -2 (the provider wants a web sign-in
	 * first) opens the page that allows it, -3 (wrong name or password) and other failures are
	 * shown.
	 */
	public void onCheckResult(Object value) {
		if (isFinishing()) {
			return;
		}
		postLoading(false);
		loginButton.setEnabled(true);

		int code = -1;
		String msg = null;
		if (value instanceof String) {
			try {
				JSONObject json = new JSONObject((String) value);
				code = json.getInt("code");
				msg = json.optString("msg", null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (code == 0) {
			saveAccount();
			return;
		}
		ErrorReporter.trackEvent("settings_account", "bind_email_failed", msg, null);
		if (code == -2) {
			startActivityForResult(new Intent(this, EnableGmailPermissionActivity.class),
					REQUEST_GMAIL_PERMISSION);
		} else if (code == -3 || StringUtils.isEmpty(msg)) {
			AndroidUtils2.showToast(this, R.string.lbl_login_failed);
		} else {
			// MailManager already shortens long errors to "pop " + lbl_login_failed.
			AndroidUtils2.showToast(this, msg);
		}
	}

	/** Saves the checked account as the only active one and closes with RESULT_OK. */
	private void saveAccount() {
		MailUInfo info = pendingInfo;
		pendingInfo = null;
		info.setActivity(true);
		MailConfigManager.getInstance().saveUserInfo(info);
		MailConfigManager.getInstance().deactivateOthers(info);

		if (!PreferenceHelper.getBoolean("key_appsflyer_binded")) {
			AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(), "binded", "email");
			PreferenceHelper.putBoolean("key_appsflyer_binded", true);
		}
		MainApplication.getInstance().getAuthorityAction().setEmail(info.getUserName());
		ErrorReporter.trackEvent("settings_account", "bind_email_success", info.getEmailName(), null);

		setResult(RESULT_OK);
		finish();
	}
}
