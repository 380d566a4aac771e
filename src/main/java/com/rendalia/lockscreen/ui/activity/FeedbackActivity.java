package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.view.ClearableEditTextenHanced;

import unnamed.FeedbackEmailSuggestions;
import unnamed.FeedbackFocusListener;
import unnamed.FeedbackHideRunnable;
import unnamed.FeedbackSubmitListener;
import unnamed.FeedbackTextCallback;

/**
 * Sends the user's feedback with a reply address. While the address field has focus, addresses
 * to pick from are suggested under it.
 */
public class FeedbackActivity extends GuestureAppActivity {
	private View emailContainer;
	private ClearableEditTextenHanced emailField;
	private EditText feedbackEdit;
	private FeedbackEmailSuggestions autoComplete;
	private final Runnable hideSuggestions = new FeedbackHideRunnable(this);

	public FeedbackEmailSuggestions getAutoComplete() {
		return autoComplete;
	}

	/** The email row, under which the suggestions open. */
	public View getEmailContainer() {
		return emailContainer;
	}

	public ClearableEditTextenHanced getEmailField() {
		return emailField;
	}

	public EditText getEmailEdit() {
		return emailField.editText;
	}

	public EditText getFeedbackEdit() {
		return feedbackEdit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initHeader();
		setHeaderTitle(R.string.lbl_feedback);

		emailContainer = findViewById(R.id.layout_feedback_email);
		emailField = (ClearableEditTextenHanced) findViewById(R.id.edt_feedback_email);
		emailField.setEditTipsPrefix(getString(R.string.lbl_email));
		emailField.editText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailField.editText.setHint(R.string.lbl_feedback_email_hint);
		feedbackEdit = (EditText) findViewById(R.id.edt_feedback_content);

		autoComplete = new FeedbackEmailSuggestions(this, new FeedbackTextCallback(this));
		emailField.setClearButtonShow(new EmailTextWatcher(), new FeedbackFocusListener(this));

		findViewById(R.id.btn_feedback_submit).setOnClickListener(new FeedbackSubmitListener(this));
	}

	/** The suggestion popup must not outlive the screen's window. */
	@Override
	protected void onPause() {
		super.onPause();
		hideSuggestions.run();
	}

	/** Suggests addresses for what is typed into the focused email field. */
	private class EmailTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (emailField.editText.hasFocus()) {
				autoComplete.show(s, emailContainer);
			}
		}
	}
}
