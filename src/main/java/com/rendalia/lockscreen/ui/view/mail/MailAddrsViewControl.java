/*
 * Flow-layout container for a mail address field, made of a title button at index 0, any number of
 * address chips, and an entry field kept last. New chips are inserted at getChildCount() - 1 so
 * the entry field stays at the end. onMeasure wraps the children into rows, and onLayout repeats
 * the same wrapping to place them, stretching the last child over the rest of its row. The
 * container listens to both the entry field and the chips: submitted text becomes a chip, Delete
 * on an empty field first selects a chip and then removes it, and touches clear the selection and
 * report this control to its own listener through bindControl.
 */
package com.rendalia.lockscreen.ui.view.mail;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import java.util.ArrayList;

import javax.mail.internet.InternetAddress;

import unnamed.MailAddrsButtonListener;
import unnamed.MailAddrsClickListener;
import unnamed.MailAddrsControlListener;
import unnamed.MailAddrsListener;

public class MailAddrsViewControl extends ViewGroup implements MailAddrsButtonListener ,MailAddrsListener {

		private MailAddrsControlListener listener;
		private Button titleButton;
		private MailAddrsEditer editer;
		private String logTag = "MailAddrsViewControl";
		/**
		 * Height of one row from the last onMeasure pass, equal to the tallest child plus one
		 * pixel; onLayout uses it for row spacing and vertical centring.
		 */
		private int rowHeight;
		/**
		 * Only ever increases, so each chip gets a distinct tag; a tag is also what lets a chip be
		 * found by the selection and deletion helpers.
		 */
		private int buttonCounter;

		public MailAddrsViewControl(Context context) {

			super(context);
			this.initView();
		}

		public MailAddrsViewControl(Context context, AttributeSet attrs) {

			super(context, attrs);
			this.initView();
		}

		/**
		 * Removing a chip forces a new measure and layout so the remaining chips reflow.
		 */
		private void removeMailAddrsButton(MailAddrsButton button) {
			removeView(button);
			requestLayout();
		}

		private void initView(){
			
			titleButton = new Button(this.getContext());
			titleButton.setTextSize(18);
			titleButton.setTextColor(Color.parseColor("#4cffffff"));
			titleButton.setGravity(Gravity.CENTER_VERTICAL);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
				titleButton.setBackgroundDrawable(null);
			} else {
				titleButton.setBackground(null);
			}
			titleButton.setOnClickListener(new MailAddrsClickListener(this));
			
			this.addView(titleButton);
			
			editer = new MailAddrsEditer(this.getContext());
			editer.setIMailAddrsEditer(this);
			editer.setGravity(Gravity.CENTER_VERTICAL);
			
			this.addView(editer);
			
		}
		
		private MailAddrsButton getSelectedMailAddrsButton(){
			
			int count = this.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = getChildAt(i);
				// Only tagged chips count, so the title button and entry field are never returned;
				// the first selected chip in child order wins.
				if ((v instanceof MailAddrsButton) && (v.getTag() != null)) {
					if (v.isSelected()) {
						return (MailAddrsButton) v;
					}
				}
			}
			
			return null;
		}
		
		private void selectLastMailAddrsButton(){
			
			// Walks from the end so the chip nearest the entry field is selected; index 0, the
			// title button, is never visited.
			for (int i = getChildCount(); i > 0; i--) {
				View v = getChildAt(i);
				if ((v instanceof MailAddrsButton) && (v.getTag() != null)) {
					v.setSelected(true);
					break;
				}
			}
		}


		@Override
		public void onButtonTouched() {

			// Pending typed text is submitted as a new chip, and every chip is deselected first;
			// the touched chip selects itself right after this callback returns.
			this.clearSelection();
			this.editer.submitText();
			this.editer.onLoseFocus(true);
			this.showSoftInput();
			if(listener != null){
				listener.bindControl(this);
			}
		}
		
		
		@Override
		public void onAddressAdded(String address) {

			this.addMailAddressText(address);
			// The control's listener is told to reset after each new chip.
			listener.onReset();
		}
		
		public void addMailAddress(InternetAddress addr){
			MailAddrsButton button = new MailAddrsButton(getContext());
			button.setMailAddrs(addr);
			button.setIMailAddrsButton(this);
			button.setGravity(Gravity.CENTER_VERTICAL);
			// Inserting before the last child keeps the entry field at the end of the flow.
			this.addView(button, getChildCount() - 1);
			
			// The tag is set after insertion; an untagged chip is skipped by
			// getSelectedMailAddrsButton and selectLastMailAddrsButton.
			button.setTag(buttonCounter++);
		}
		
		public void adjustHeight(boolean wrap){
			
			// Child 0 is the title button added first in initView, so the non-wrapping height is
			// one title-button row.
			int editHeight =  getChildAt(0).getMeasuredHeight();
			ViewGroup.LayoutParams p = this.getLayoutParams();
			if(wrap){
				p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}else{
				p.height = editHeight;
			}
			this.setLayoutParams(p);
			this.requestLayout();
		}
		

		@Override
		public void onDeleteRequested() {

			// Two Deletes on an empty field remove a chip: the first finds nothing selected and
			// selects the last chip, and the second removes that chip and shows the cursor again.
			MailAddrsButton button = this.getSelectedMailAddrsButton();
			if(button != null){
				this.removeMailAddrsButton(button);
				this.editer.onLoseFocus(false);
				listener.onReset();
			}else{
				this.selectLastMailAddrsButton();
			}
			
		}
		
		
		/**
		 * Same as addMailAddress, but the chip parses the text itself; text that doesn't parse
		 * still yields a chip, with a null address and the error background.
		 */
		public void addMailAddressText(String addr){
			MailAddrsButton button = new MailAddrsButton(getContext());
			button.setMailAddrs(addr);
			button.setIMailAddrsButton(this);
			button.setGravity(Gravity.CENTER_VERTICAL);
			this.addView(button, getChildCount() - 1);
			
			button.setTag(buttonCounter++);
		}
		
		@Override
		public void onInputChanged() {
			this.clearSelection();
			if(listener != null){
				listener.bindControl(this);
			}
		}
		
		/**
		 * Deselects every chip, tagged or not, so a later Delete starts again by selecting the
		 * last chip.
		 */
		public void clearSelection(){
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View v = getChildAt(i);
				if (v instanceof MailAddrsButton) {
					v.setSelected(false);
				}
			}
		}
		
		public void showSoftInput(){
			
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED asks for the keyboard even when the user didn't explicitly request it.
			imm.showSoftInput(this.editer, InputMethodManager.SHOW_FORCED);
		}
		
		public void focusEditer(){
			
			this.editer.requestFocus();
			this.editer.onLoseFocus(false);
		}
		
		
		/**
		 * Returns one entry per chip in display order, with null for chips whose text didn't
		 * parse.
		 */
		public ArrayList<InternetAddress> getMailsAddress(){
			
			ArrayList<InternetAddress> mails = new ArrayList<InternetAddress>();
			int count = this.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = getChildAt(i);
				if (v instanceof MailAddrsButton) {
					MailAddrsButton b = (MailAddrsButton)v;
					mails.add(b.getmInternetAddress());
				}
			}
			return mails;
		}
		
		public String getMailsAddressString(){
			
			StringBuilder builder = new StringBuilder();
			
			ArrayList<InternetAddress> mails = getMailsAddress();
			for(int i = 0; i < mails.size(); i++){
				// Each address is followed by a comma, including the last one; a null address from
				// a chip is skipped.
				if (mails.get(i) == null) {
					continue;
				}
				builder.append(mails.get(i).toString());
				builder.append(",");
			}
			
			return builder.toString();	
		}
		
		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			
			Log.i(logTag, "onInterceptTouchEvent");
			
			// Every touch on the group or its children moves focus to the entry field; returning
			// false lets the touched child still receive the event.
			this.editer.requestFocus();
			return false;
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			final int width = r - l;
			int xpos = getPaddingLeft();
			int ypos = getPaddingTop();

			for (int i = 0; i < getChildCount(); i++) {
				final View child = getChildAt(i);
				if (child.getVisibility() != View.GONE) {
					final int childw = child.getMeasuredWidth();
					final int childh = child.getMeasuredHeight();
					// Same wrap rule as onMeasure: a child that would cross the right edge starts
					// a new row at the left padding.
					if (xpos + childw > width) {
						xpos = getPaddingLeft();
						ypos += rowHeight;
					}
					
					int cw = childw;
					// The last child, the entry field, takes the remaining width of its row, e.g.
					// width 400 with xpos 260 gives it 140 pixels.
					if(i == getChildCount() -1){
						cw = width - xpos; 
					}
					
					// Centres each child vertically in its row; for the tallest child rowHeight
					// exceeds its height by one, so integer division gives offset 0.
					int offsetY = (rowHeight-childh)/2;
					child.layout(xpos, ypos + offsetY, xpos + cw, ypos + offsetY + childh);
					// Advances by the measured width plus an 8-pixel gap, not by the stretched
					// width given to the last child.
					xpos += (childw + 8);
				}
			}
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Initialize variables, which will be used several times later on
			final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
			assert (modeWidth != MeasureSpec.UNSPECIFIED);

			final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
					- getPaddingLeft() - getPaddingRight();
			final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
					- getPaddingTop() - getPaddingBottom();

			final int count = getChildCount();

			// Left edge at which the next view is placed
			int left = getPaddingLeft();

			// Top edge of the current row
			int top = getPaddingTop();

			final int childHeightMeasureSpec;
			// Children are limited to the available height only under AT_MOST; for EXACTLY and
			// UNSPECIFIED they are measured with no height limit.
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight,
						MeasureSpec.AT_MOST);
			} else {
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			}
			
			rowHeight = 0;
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				if (child.getVisibility() == View.GONE) 
					continue;

				final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(sizeWidth,
						MeasureSpec.AT_MOST);

				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
				int childw = child.getMeasuredWidth();
				
				// Row height is the tallest child measured so far
				rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + 1);
				// Only counts rows. For example, sizeWidth 400, no padding and child widths 100,
				// 150 and 200 give left values of 0, 108 and 266; since 266 + 200 exceeds 400, a
				// second row starts and the content height becomes 2 × rowHeight.
				if (left + childw > sizeWidth) {
					left = getPaddingLeft();
					top += rowHeight;
				}
				
				left += (childw + 8);
			}
			
			int finalHeight;
			
			int mode = MeasureSpec.getMode(heightMeasureSpec);
			// UNSPECIFIED takes all rows, AT_MOST caps them at the available height and EXACTLY
			// uses the given height; two pixels are then added in every case.
			if(mode == MeasureSpec.UNSPECIFIED){
				finalHeight = top + rowHeight;
			}else if(mode  == MeasureSpec.AT_MOST){
				if(top + rowHeight < sizeHeight){
					finalHeight = top + rowHeight;
				}else{
					finalHeight = sizeHeight;
				}
			}else{
				finalHeight = sizeHeight;
			}
			
			finalHeight += 2;
			
			setMeasuredDimension(sizeWidth, finalHeight);
	        
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			
			this.editer.requestFocus();
			return super.onTouchEvent(event);
		}
		
		public void setEditable(boolean editable){
			
			// A hidden field is INVISIBLE, not GONE, so it still counts in measuring and layout;
			// with its listener removed, submits and Delete requests reach no one.
			if(editable){
				this.editer.setVisibility(View.VISIBLE);
				this.editer.setIMailAddrsEditer(this);
			}else{
				this.editer.setVisibility(View.INVISIBLE);
				this.editer.setIMailAddrsEditer(null);
			}
			
			this.requestLayout();
			
		}

		public void setIMailAddrsViewControl(MailAddrsControlListener listener) {
			this.listener = listener;
		}

		public void setTitleText(String text) {
			
			titleButton.setText(text);
		}




	}
