/*
 * Shows one configured mail account: its user name, a receive-mail checkbox taken from isActivity,
 * and delete and change buttons, all given the same MailUInfo. When the request made with
 * RequestCodes.REQUEST_EMAIL_ACCOUNT returns, whatever its result code, the screen sets result 1
 * and closes.
 */
package com.rendalia.lockscreen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.email.MailUInfo;

import java.util.Map;

import unnamed.ChangeAccountListener;
import unnamed.DeleteAccountListener;
import unnamed.MailConfigManager;
import unnamed.ReceiveCheckListener;
import unnamed.RequestCodes;

public class EmailAccountInfoActivity extends GuestureAppActivity {
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == RequestCodes.REQUEST_EMAIL_ACCOUNT) {
			setResult(1);
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_account_info);

		initTitleBar();
		setHeaderTitle(R.string.lbl_email);

		TextView txtReceiveMail = (TextView) findViewById(R.id.txtReceive);
		txtReceiveMail.setText(R.string.lbl_receiveemail);
				
		CheckBox cbReceiveMail = (CheckBox) findViewById(R.id.cbReceive);
		TextView txtAccount = (TextView) findViewById(R.id.txtAccount);
		// Stays null when no accounts are configured. The listeners below then receive null, and
		// the name and checkbox keep their layout state.
		MailUInfo tmpUInfo = null;
		
		// only the first account is shown
		for(Map.Entry<String,MailUInfo> itemEntry : MailConfigManager.getInstance().getUserInfos().entrySet()){
			// The account picked is whichever entry the map's iteration order yields first.
			tmpUInfo = itemEntry.getValue();
			txtAccount.setText(tmpUInfo.getUserName());
			cbReceiveMail.setChecked(tmpUInfo.isActivity());			
			break;
		}
		
		cbReceiveMail.setOnClickListener(new ReceiveCheckListener(this, cbReceiveMail, tmpUInfo));
		
		Button btnDelete = (Button) findViewById(R.id.btn_deleteaccount);
		btnDelete.setOnClickListener(new DeleteAccountListener(this, tmpUInfo));
		
		Button btnChange = (Button) findViewById(R.id.btn_changeaccount);
		btnChange.setOnClickListener(new ChangeAccountListener(this, tmpUInfo));
	}
}
