/*
 * Entry field where the user types addresses that become chips. A comma, space, Enter or semicolon
 * key, or losing focus, hands the text to the listener through submitText and clears the field.
 * Delete on an empty field asks the listener to remove a chip. Cursor visibility is driven by
 * onLoseFocus, not by the platform's focus state.
 */
package com.rendalia.lockscreen.ui.view.mail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import unnamed.MailAddrsListener;
import unnamed.MailAddrsTextWatcher;

public class MailAddrsEditer extends EditText {

		private final String logTag = "MailAddrsEditer";
		private MailAddrsListener listener;

		private TextWatcher textWatcher = new MailAddrsTextWatcher(this);
		
		public MailAddrsEditer(Context context, AttributeSet attrs) {

			super(context, attrs);
			this.initView();
		}

		public MailAddrsEditer(Context context)  {
			
			super(context);
			this.initView();
		}
		
		private void initView(){
			
			this.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			this.addTextChangedListener(textWatcher);
			this.setCursorVisible(true);
			this.setMinWidth(200);
			
			this.setBackground(null);
			this.setFocusable(true);
			this.setFocusableInTouchMode(true);
			this.setTextSize(14);
			this.setTextColor(Color.parseColor("#ffffffff"));
		}

		@SuppressLint("NewApi")
		private void deleteLastMailAddrsIfEmpty() {
			
			if(listener != null){
				Log.i(logTag, "tryToDeleteLastMailAddrs");
				String text = getText().toString();
				// Only an empty field triggers deletion; with text present, Delete just removes a
				// character through the default handler.
				if (text.isEmpty()) {
					this.onLoseFocus(true);
					listener.onDeleteRequested();

				}
			}
		}
		
		@SuppressLint("NewApi")
		public void submitText(){
			
			if(listener != null){
				String text = getText().toString();
				if ((text != null) && (!text.isEmpty())) {
					
					Log.i(logTag, "submitResult");
					
					if ((text.endsWith(" ")) || (text.endsWith(",")) || (text.endsWith(";"))) {
						text = text.substring(0,
								text.length() - 1);
					}
					
					listener.onAddressAdded(text);
					
					// Clearing after the callback leaves the field empty for the next address;
					// empty text or a missing listener leaves the field as it is.
					this.setText("");
				}
			}
		}

		public void onLoseFocus(boolean loseFocus){
			
			Log.i(logTag, "onLoseFocus:" + (loseFocus ? "true" : "false"));
			if(!loseFocus){
				this.setCursorVisible(true);
			}else{
				this.setCursorVisible(false);
			}
		}

		@Override
		protected void onFocusChanged(boolean focused, int direction,Rect previouslyFocusedRect) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
			// Losing focus submits whatever is pending, so a half-typed address turns into a chip
			// when focus moves away.
			if(!focused){
				this.onLoseFocus(true);
				this.submitText();
			}
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			Log.i(logTag, "onKeyDown:" + keyCode);
			boolean result = false;

			switch (keyCode) {
				case KeyEvent.KEYCODE_COMMA:
				case KeyEvent.KEYCODE_SPACE:
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_SEMICOLON: {
					submitText();
					// Returning true consumes the separator key, so it isn't inserted into the
					// field.
					result = true;
					break;
				}
				case KeyEvent.KEYCODE_DEL: {
					// No break: after the delete check the key falls through to the default
					// handler, which deletes a character when there is text.
					deleteLastMailAddrsIfEmpty();
				}
				default: {
					result = super.onKeyDown(keyCode, event);
				}
			}
			
			return result;
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				Log.i(logTag, "onTouchEvent ACTION_DOWN");
				listener.onInputChanged();
				this.onLoseFocus(false);
			}
			return super.onTouchEvent(event);
		}
		
		public void setIMailAddrsEditer(MailAddrsListener listener){
			
			this.listener = listener;
		}

	}
