/*
 * Shows the linked Twitter account's screen name with a receive-messages checkbox and buttons to
 * change or delete the account. The screen name and checkbox are read from TwitterPrefs in
 * onResume rather than onCreate, so they show fresh values each time the screen returns, for
 * example after the account was changed.
 */
package com.rendalia.lockscreen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import unnamed.RequestCodes;
import unnamed.TwitterChangeClickListener;
import unnamed.TwitterDeleteClickListener;
import unnamed.TwitterPrefs;
import unnamed.TwitterSwitchListener;

public class TwitterAccountInfoActivity extends GuestureAppActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twitter_account_info);
		initHeader();
		setHeaderTitle(R.string.lbl_twitter);
		
        TextView receiveText = (TextView) findViewById(R.id.txtReceive);
        receiveText.setText(R.string.lbl_receive_message);
        
        Button changeAccountBtn = (Button)findViewById(R.id.btn_changeaccount);
        changeAccountBtn.setOnClickListener(new TwitterChangeClickListener(this));
        
        Button deleteAccountBtn = (Button)findViewById(R.id.btn_deleteaccount);
        deleteAccountBtn.setOnClickListener(new TwitterDeleteClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the delete request, whatever its resultCode, ends this screen and
		// reports result 1 to the caller.
		if (requestCode == RequestCodes.REQUEST_ACCOUNT_DELETE) {
			setResult(1);
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
        TextView accountText = (TextView) findViewById(R.id.txtAccount);
    	accountText.setText(TwitterPrefs.getScreenName(this));
        
        CheckBox receiveCheckBox = (CheckBox) findViewById(R.id.cbReceive);
        receiveCheckBox.setChecked(TwitterPrefs.isReceiveMessage(this));
        // The listener is attached after setChecked, so applying the stored value on the first
        // resume does not report a change.
        receiveCheckBox.setOnCheckedChangeListener(new TwitterSwitchListener(this));
	}

}
