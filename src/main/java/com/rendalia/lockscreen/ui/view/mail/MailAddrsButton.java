/*
 * Address chip that shows one mail address and marks it as valid or not by swapping between a
 * normal and an error background. Both setMailAddrs overloads follow the same rule: a personal
 * name, when present, is shown and counts as valid; otherwise the bare address is shown and
 * checked with StringUtils.isValidEmail. A touch notifies the listener and then selects the chip,
 * and MailAddrsViewControl reads that selection to pick the chip to delete.
 */
package com.rendalia.lockscreen.ui.view.mail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import com.rendalia.lockscreen.R;

import javax.mail.internet.InternetAddress;

import unnamed.MailAddrsButtonListener;
import unnamed.MailSender;
import unnamed.StringUtils;

public class MailAddrsButton extends Button {

		private String logTag = "MailAddrsButton";
		private InternetAddress mailAddress;

		private MailAddrsButtonListener listener;

		private Drawable normalBackground;
		private Drawable errorBackground;

		@SuppressWarnings("deprecation")
	    public MailAddrsButton(Context context) {
			super(context, null, R.style.MailButton);
			this.initView();
		}
		
		private void initView(){
			 
			normalBackground = getResources().getDrawable(R.drawable.mail_compose_normal_btn);
			errorBackground = getResources().getDrawable(R.drawable.mail_compose_error_btn);
			this.setFocusable(true);
			this.setFocusableInTouchMode(true);
			this.setTextSize(14);
		}

		public InternetAddress getmInternetAddress() {
			return mailAddress;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Every event is consumed, so the default button click handling never runs; only
			// ACTION_DOWN notifies the listener and selects the chip, in that order.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				Log.i(logTag, "onTouchEvent ACTION_DOWN");
				listener.onButtonTouched();
				this.setSelected(true);
			}
			return true;
		}


		public void setIMailAddrsButton(MailAddrsButtonListener listener) {
			
			this.listener = listener;
		}
		
		@SuppressLint("NewApi")
		public void setMailAddrs(String dispText){
			
			// Only the first parsed address is kept. If parsing gives null or an empty array, the
			// raw text is shown, the stored address becomes null and the error background is used.
			InternetAddress[] address = MailSender.parseAddresses(dispText);
			boolean valid = false;
			if(address != null && address.length >= 1){
				this.mailAddress =  address[0];
				// A personal name is accepted without validating the address behind it; if neither
				// name nor address is set, valid stays false and the earlier text is left in
				// place.
				if(mailAddress.getPersonal() != null ){
					this.setText(mailAddress.getPersonal());
					valid = true;
				}else{
					if(mailAddress.getAddress() != null){
						this.setText(mailAddress.getAddress());
						valid = StringUtils.isValidEmail(mailAddress.getAddress());
					}
				}				
			}else{
				setText(dispText);
				mailAddress = null;
				valid = false;
			}
			
			if(valid){
				
				// setBackground exists only from Jelly Bean, so older devices use the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
					this.setBackgroundDrawable(normalBackground);
				} else {
					this.setBackground(normalBackground);
				}
			}else{
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
					this.setBackgroundDrawable(errorBackground);
				} else {
					this.setBackground(errorBackground);
				}
			}
		}
		
		public void setMailAddrs(InternetAddress mailAddr){
			boolean valid = false;
			if(mailAddr != null){
				this.mailAddress =  mailAddr;
				if(mailAddress.getPersonal() != null ){
					this.setText(mailAddress.getPersonal());
					valid = true;
				}else{
					if(mailAddress.getAddress() != null){
						this.setText(mailAddress.getAddress());
						valid = StringUtils.isValidEmail(mailAddress.getAddress());
					}
				}				
			}else{
				// A null address clears the text and the stored address, and shows the error
				// background.
				setText(null);
				mailAddress = null;
				valid = false;
			}
			
			if(valid){
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
					this.setBackgroundDrawable(normalBackground);
				} else {
					this.setBackground(normalBackground);
				}
			}else{
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
					this.setBackgroundDrawable(errorBackground);
				} else {
					this.setBackground(errorBackground);
				}
			}
		}
		
		public void setmInternetAddress(InternetAddress mailAddress) {
			this.mailAddress = mailAddress;
		}

		
	}
