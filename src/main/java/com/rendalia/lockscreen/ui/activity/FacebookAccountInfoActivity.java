package com.rendalia.lockscreen.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import unnamed.AppConstants;
import unnamed.FacebookChangeAccountListener;
import unnamed.FacebookDeleteAccountListener;
import unnamed.FacebookReceiveMsgListener;
import unnamed.LoginStateUtils;

/**
 * The signed-in Facebook account: its name, the switch for receiving its messages on the lock
 * screen, and buttons to sign in with another account or to remove it. Closes with result 1 when
 * the account was changed or removed.
 */
public class FacebookAccountInfoActivity extends FbGuestureAppActivity {
	/** The default preferences, where the sign-in keeps the Facebook token and account. */
	private SharedPreferences prefs;

	public SharedPreferences getPrefs() {
		return prefs;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.activity_facebook_account_info);
		initHeader();
		setHeaderTitle(R.string.lbl_facebook);

		TextView receiveText = (TextView) findViewById(R.id.txtReceive);
		receiveText.setText(R.string.lbl_receive_message);

		Button changeButton = (Button) findViewById(R.id.btn_changeaccount);
		changeButton.setOnClickListener(new FacebookChangeAccountListener(this));

		Button deleteButton = (Button) findViewById(R.id.btn_deleteaccount);
		deleteButton.setOnClickListener(new FacebookDeleteAccountListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		TextView accountText = (TextView) findViewById(R.id.txtAccount);
		accountText.setText(LoginStateUtils.loadLoginInfo(this).getAccountName());

		CheckBox receiveCheckBox = (CheckBox) findViewById(R.id.cbReceive);
		// The listener is set after the stored state, so showing it saves nothing.
		receiveCheckBox.setOnCheckedChangeListener(null);
		receiveCheckBox.setChecked(prefs.getBoolean("facebook_receive_msg", false));
		receiveCheckBox.setOnCheckedChangeListener(new FacebookReceiveMsgListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A sign-in with another account replaced this one.
		if (requestCode == AppConstants.REQUEST_FACEBOOK_AUTH && resultCode == RESULT_OK) {
			setResult(1);
			finish();
		}
	}
}
