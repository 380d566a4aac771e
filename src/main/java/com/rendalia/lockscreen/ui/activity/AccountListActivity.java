package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.email.MailUInfo;
import com.rendalia.lockscreen.twitter.TwitterOauthActivity;

import unnamed.AccountItemClickListener;
import unnamed.ErrorReporter;
import unnamed.LoginResult;
import unnamed.LoginStateUtils;
import unnamed.MailConfigManager;
import unnamed.RequestCodes;
import unnamed.SocialAccounts;
import unnamed.StringUtils;
import unnamed.TwitterPrefs;

/**
 * The accounts the lock screen reads messages from: email, Facebook and Twitter, one row each with
 * the signed-in account or an invitation to add one. A row opens the account's screen, or the
 * sign-in when the account is missing.
 */
public class AccountListActivity extends GuestureAppActivity {
	private TextView emailAccountText;
	private TextView facebookAccountText;
	private TextView twitterAccountText;

	public static void start(Context context) {
		Intent intent = new Intent(context, AccountListActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_list);
		initHeader();
		setHeaderTitle(R.string.lbl_accounts);

		emailAccountText = (TextView) findViewById(R.id.txtEmailAccount);
		facebookAccountText = (TextView) findViewById(R.id.txtFacebookAccount);
		twitterAccountText = (TextView) findViewById(R.id.txtTwitterAccount);

		findViewById(R.id.layoutEmailAccount).setOnClickListener(
				new AccountItemClickListener(this, SocialAccounts.EMAIL));
		findViewById(R.id.layoutFacebookAccount).setOnClickListener(
				new AccountItemClickListener(this, SocialAccounts.FACEBOOK));
		findViewById(R.id.layoutTwitterAccount).setOnClickListener(
				new AccountItemClickListener(this, SocialAccounts.TWITTER));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The account screens and sign-ins change the accounts, so every return refreshes the rows.
		refreshAccounts();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		refreshAccounts();
	}

	private void refreshAccounts() {
		MailUInfo mailInfo = MailConfigManager.getInstance().getFirstUserInfo();
		showAccount(emailAccountText, mailInfo != null ? mailInfo.getUserName() : null);

		String facebookName = null;
		if (LoginStateUtils.isLoggedIn(this)) {
			LoginResult login = LoginStateUtils.loadLoginInfo(this);
			facebookName = StringUtils.isNotEmpty(login.getAccountName()) ? login.getAccountName()
					: getString(R.string.lbl_account_signed_in);
		}
		showAccount(facebookAccountText, facebookName);

		String twitterName = null;
		if (TwitterPrefs.isLoggedIn(this)) {
			twitterName = TwitterPrefs.getScreenName(this);
			if (StringUtils.isEmpty(twitterName)) {
				twitterName = getString(R.string.lbl_account_signed_in);
			}
		}
		showAccount(twitterAccountText, twitterName);
	}

	private void showAccount(TextView view, String accountName) {
		if (StringUtils.isEmpty(accountName)) {
			view.setText(R.string.lbl_account_add);
		} else {
			view.setText(accountName);
		}
	}

	/** Opens the account of the given SocialAccounts type, or its sign-in when there is none. */
	public void openAccount(int accountType) {
		if (accountType == SocialAccounts.EMAIL) {
			if (MailConfigManager.getInstance().getFirstUserInfo() != null) {
				startActivityForResult(new Intent(this, EmailAccountInfoActivity.class),
						RequestCodes.REQUEST_ACCOUNT_DELETE);
			} else {
				AddEmailAccountActivity.start(this);
			}
		} else if (accountType == SocialAccounts.FACEBOOK) {
			if (LoginStateUtils.isLoggedIn(this)) {
				startActivityForResult(new Intent(this, FacebookAccountInfoActivity.class),
						RequestCodes.REQUEST_ACCOUNT_DELETE);
			} else {
				FacebookAuthActivity.start(this);
			}
		} else if (accountType == SocialAccounts.TWITTER) {
			if (TwitterPrefs.isLoggedIn(this)) {
				startActivityForResult(new Intent(this, TwitterAccountInfoActivity.class),
						RequestCodes.REQUEST_ACCOUNT_DELETE);
			} else {
				TwitterOauthActivity.start(this);
			}
		}
		ErrorReporter.logEvent("settings_account", "click_account_item",
				SocialAccounts.accountNames[accountType], null);
	}
}
