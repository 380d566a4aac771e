/*
 * Composes a reply to the MessageItem passed in the "email" extra. onCreate finds the views and
 * fills in the subject, the quoted body and the To/Cc addresses from the source message.
 * setExpanded switches between single-line summaries and the editable MailAddrsViewControl panels,
 * and copies the controls' addresses into the summaries when expanding. sendEmail builds a
 * MailMessageData from the summaries and the body and runs it on an EmailReplyTask. The onSend
 * callbacks then hide the loading dialog, clear sendTask and report the outcome.
 */
package com.rendalia.lockscreen.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.email.MailUInfo;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.message.email.EmailMessageItem;
import com.rendalia.lockscreen.ui.view.mail.MailAddrsViewControl;

import javax.mail.internet.InternetAddress;

import unnamed.EmailMessageProcessor;
import unnamed.EmailReplyFocusListener;
import unnamed.EmailReplySendListener;
import unnamed.EmailReplyTask;
import unnamed.MailConfigManager;
import unnamed.MailAddrsControlListener;
import unnamed.MailMessageData;
import unnamed.MailSender;
import unnamed.WallpaperCache;
import unnamed.ReplyBackClickListener;
import unnamed.ReplySendClickListener;
import unnamed.ToPanelClickListener;
import unnamed.SubjectClickListener;
import unnamed.BodyClickListener;
import unnamed.SubjectWatcher;

public class EmailReplyActivity extends BaseActivity implements
		MailAddrsControlListener {
	private final String logTag = EmailReplyActivity.class.getSimpleName();

	MessageItem sourceMessage;

	View rootView;

	FrameLayout toPanel;
	FrameLayout ccPanel;

	public MailAddrsViewControl toControl;
	public MailAddrsViewControl ccControl;

	RelativeLayout toCloseLayout;
	RelativeLayout ccCloseLayout;

	RelativeLayout subjectPanel;
	TextView toView;
	TextView ccView;
	EditText bodyEdit;

	EditText subjectEdit;

	TextView toCountView;

	TextView ccCountView;

	Handler handler3 = new Handler();
	public TextView subjectView;

	private View.OnClickListener subjectClickListener = new SubjectClickListener(this);

	private View.OnClickListener bodyClickListener = new BodyClickListener(this);

	private TextView titleView;

	private TextWatcher subjectWatcher = new SubjectWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Null when the extra is missing; bindReplyData and sendEmail then do nothing.
		this.sourceMessage = getIntent().getParcelableExtra("email");

		// Android requires requestWindowFeature to be called before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_email_reply);

		// initViews must come first, because bindReplyData writes into the views it looks up.
		this.initViews();

		this.bindReplyData();

		// expanded already starts false, so this call changes nothing and the views keep the
		// visibility the layout gives them.
		this.setExpanded(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the body regains focus whenever the screen becomes visible
		// again.
		bodyEdit.requestFocus();
	}

	private void initViews() {
		this.rootView = findViewById(R.id.main);
		this.titleView = (TextView) findViewById(R.id.txt_title);

		this.toPanel = (FrameLayout) findViewById(R.id.panel_email_to);
		this.ccPanel = (FrameLayout) findViewById(R.id.panel_email_cc);

		this.toControl = (MailAddrsViewControl) findViewById(R.id.panel_email_to_expand);
		this.toControl.setTitleText(this.getResources().getString(
				R.string.txt_email_to_hint));
		this.toControl.setEditable(true);
		// Registering this activity lets each control call bindControl and onReset on it.
		this.toControl.setIMailAddrsViewControl(this);

		this.ccControl = (MailAddrsViewControl) findViewById(R.id.panel_email_cc_expand);
		this.ccControl.setTitleText(this.getResources().getString(
				R.string.txt_email_cc_hint));
		this.ccControl.setEditable(true);
		this.ccControl.setIMailAddrsViewControl(this);

		this.toCloseLayout = (RelativeLayout) findViewById(R.id.panel_email_to_close);

		this.ccCloseLayout = (RelativeLayout) findViewById(R.id.panel_email_cc_close);

		this.subjectPanel = (RelativeLayout) findViewById(R.id.panel_email_subject);

		this.toView = (TextView) findViewById(R.id.txt_email_to);
		this.ccView = (TextView) findViewById(R.id.txt_email_cc);

		this.subjectView = (TextView) findViewById(R.id.txt_email_subject);
		this.subjectEdit = (EditText) findViewById(R.id.edt_email_subject);

		this.bodyEdit = (EditText) findViewById(R.id.txt_email_body);

		this.toCountView = (TextView) findViewById(R.id.txt_email_to_count);
		this.ccCountView = (TextView) findViewById(R.id.txt_email_cc_count);

		this.subjectEdit.addTextChangedListener(subjectWatcher);

		findViewById(R.id.btn_back).setOnClickListener(
				new ReplyBackClickListener(this));
		findViewById(R.id.btn_reply).setOnClickListener(
				new ReplySendClickListener(this));
		findViewById(R.id.main).setBackgroundDrawable(
				WallpaperCache.getInstance()
						.getDefaultWallpaperDrawable());

		this.toPanel.setOnClickListener(new ToPanelClickListener(this));
		this.ccPanel.setOnClickListener(new EmailReplySendListener(this));
		this.subjectPanel.setOnClickListener(subjectClickListener);
		this.bodyEdit.setOnClickListener(bodyClickListener);
		this.bodyEdit.setOnFocusChangeListener(new EmailReplyFocusListener(this));
	}

	private void bindReplyData() {
		if (this.sourceMessage != null) {
			this.titleView.setText(getResources().getString(
					R.string.lbl_mail_reply));

			// Set on both the summary label and the edit field, so the subject shows in either
			// mode.
			this.subjectView.setText("Re:" + sourceMessage.getTitle());
			this.subjectEdit.setText("Re:" + sourceMessage.getTitle());
			EmailMessageProcessor.showContent(this, bodyEdit, sourceMessage);
			
			// Inserted after the content is shown, so the separator sits above the quoted text;
			// the cursor at 0 lets the user type above it.
			bodyEdit.getText().insert(0, "\n\n------------------------------------------------\n\n");
			bodyEdit.setSelection(0);
		} else {
			return;
		}

		// Addresses are filled only for email data: To from the MessageItem's sender and Cc from
		// the EmailMessageItem's sender.
		if (sourceMessage.getData() instanceof EmailMessageItem) {
			final EmailMessageItem emailMessageItem = (EmailMessageItem) sourceMessage
					.getData();

			this.toView.setText(sourceMessage.getSender());
			this.ccView.setText(emailMessageItem.getSender());

			final InternetAddress[] toArray = MailSender
					.parseAddresses(sourceMessage.getSender());
			final InternetAddress[] ccArray = MailSender
					.parseAddresses(emailMessageItem.getSender());

			// A null parse result leaves the control empty and the counter untouched. With three
			// addresses the counter reads "& 2 more"; with one it is hidden.
			if (toArray != null) {
				for (int i = 0; i < toArray.length; i++) {
					this.toControl.addMailAddress(toArray[i]);
				}

				if (toArray.length > 1) {
					toCountView.setVisibility(View.VISIBLE);
					final String hint = String.format("& %d more",
							toArray.length - 1);
					toCountView.setText(hint);
				} else {
					toCountView.setVisibility(View.GONE);
				}
			}

			if (ccArray != null) {
				for (int i = 0; i < ccArray.length; i++) {
					this.ccControl.addMailAddress(ccArray[i]);
				}

				if (ccArray.length > 1) {
					ccCountView.setVisibility(View.VISIBLE);
					final String hint = String.format("& %d more",
							ccArray.length - 1);
					ccCountView.setText(hint);
				} else {
					ccCountView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Copies the controls' addresses into the summary views that sendEmail reads.
	 */
	private void refreshAddresses() {
		this.toView.setText(this.toControl.getMailsAddressString());
		this.ccView.setText(this.ccControl.getMailsAddressString());
	}

	AsyncTask<MailMessageData, Integer, Boolean> sendTask = null;

	/**
	 * Returns a new EmailReplyTask tied to this activity; the message data reaches it when
	 * sendEmail calls execute.
	 */
	AsyncTask<MailMessageData, Integer, Boolean> createSendTask(
			MailMessageData data) {
		return new EmailReplyTask(this);
	}

	/**
	 * Sends only when the source data is an EmailMessageItem. Its folder serves both as the key
	 * for the sending account's MailUInfo and as the From value. To, Cc and subject are read from
	 * the summary views, so the addresses match the controls only as of the last refreshAddresses.
	 */
	public void sendEmail() {
		EmailMessageItem emailMessage;

		if (sourceMessage == null) {
			return;
		}

		if (sourceMessage.getData() instanceof EmailMessageItem) {
			emailMessage = ((EmailMessageItem) sourceMessage.getData());
			final String folder = emailMessage.getFolder();
			final MailUInfo info = MailConfigManager.getInstance()
					.getUserInfo(folder);

			MailMessageData data = new MailMessageData(info);
			data.setBody(this.bodyEdit.getText().toString());
			data.setFrom(folder);
			data.setTo(this.toView.getText().toString());
			data.setCc(this.ccView.getText().toString());
			data.setSubject(this.subjectView.getText().toString());
			sendTask = createSendTask(data);
			sendTask.execute(data);
		}
	}

	@Override
	public void bindControl(MailAddrsViewControl control) {
		// Clears the selection in whichever control did not report, so at most one address panel
		// holds a selection.
		if (this.ccControl == control) {
			this.toControl.clearSelection();
		} else {
			this.ccControl.clearSelection();
		}
	}

	private boolean expanded = false;

	public void setExpanded(boolean isExpanded) {
		// The guard makes a repeated call with the same state a no-op. Expanding refreshes the
		// summaries first, then shows the controls and the subject edit field; collapsing shows
		// the close layouts and the subject label instead.
		if (this.expanded != isExpanded) {
			this.expanded = isExpanded;

			if (isExpanded) {
				this.refreshAddresses();
				this.toControl.setVisibility(View.VISIBLE);
				this.ccControl.setVisibility(View.VISIBLE);

				this.toCloseLayout.setVisibility(View.GONE);
				this.ccCloseLayout.setVisibility(View.GONE);

				this.subjectView.setVisibility(View.GONE);
				this.subjectEdit.setVisibility(View.VISIBLE);
			} else {
				this.toControl.setVisibility(View.GONE);
				this.ccControl.setVisibility(View.GONE);

				this.toCloseLayout.setVisibility(View.VISIBLE);
				this.ccCloseLayout.setVisibility(View.VISIBLE);

				this.subjectView.setVisibility(View.VISIBLE);
				this.subjectEdit.setVisibility(View.GONE);
			}

			// Asks the root to re-measure, since several children changed visibility.
			this.rootView.requestLayout();
		}
	}

	public void showSending() {
		// Goes through the base handler rather than showing the dialog directly, with the sending
		// label as its text.
		sendHandlerMessage(true, getString(R.string.lbl_email_sending));
	}

	@Override
	public void onReset() {
		this.refreshAddresses();
	}

	/**
	 * Each outcome hides the loading dialog and clears sendTask. Only success closes the screen;
	 * failure and cancel leave it open with the draft intact.
	 */
	public void onSendSuccess() {
		postLoading(false);
		this.sendTask = null;
		Toast.makeText(this, "success", Toast.LENGTH_SHORT).show();
		finish();
	}

	public void onSendFail() {
		postLoading(false);
		this.sendTask = null;
		Toast.makeText(this, "fail", Toast.LENGTH_SHORT).show();
	}

	public void onSendCancel() {
		postLoading(false);
		this.sendTask = null;
		Toast.makeText(this, "cancel", Toast.LENGTH_SHORT).show();
	}

}
