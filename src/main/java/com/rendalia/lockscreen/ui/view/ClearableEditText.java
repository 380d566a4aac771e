/*
 * A FrameLayout that inflates an edit field with a clear button and shows the button only while
 * the field has focus and holds text. setClearButtonShow wraps the caller's text watcher and focus
 * listener in ClearableTextWatcher and ClearableFocusListener, installs both on the field, and
 * applies the rule once for the current state.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rendalia.lockscreen.R;

import unnamed.ClearTextClickListener;
import unnamed.ClearableFocusListener;
import unnamed.ClearableTextWatcher;

public class ClearableEditText extends FrameLayout {

	public ImageView clearButton;
	public EditText editText;

	public ClearableEditText(Context context) {
		super(context);
		initView();
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * INVISIBLE rather than GONE keeps the button's space reserved in the layout.
	 */
	private void toggleClearButton(boolean show) {
		logDebug(hashCode() + "toggleClearButton show is " + show);
		clearButton.setVisibility(show ? VISIBLE : INVISIBLE);
	}

	/**
	 * Called from every constructor, so a subclass override runs before the subclass's own
	 * constructor body.
	 */
	protected void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_clearable_edittext, this);
		editText = (EditText) findViewById(R.id.edtContent);
		clearButton = (ImageView) findViewById(R.id.imgViewClear);
		clearButton.setOnClickListener(new ClearTextClickListener(this));
		toggleClearButton(false);
	}

	/**
	 * A null or empty Editable counts as no text, and an unfocused field always hides the button.
	 */
	public void checkShowClear() {
    	boolean isFocus = editText.hasFocus();
    	logDebug(this.hashCode()+":"+"checkShowClear--isFocus=" + isFocus);
    	if(isFocus){
    		Editable editable = editText.getEditableText(); 
    		if(editable == null || editable.toString().equals("")){
        		toggleClearButton(false);	
        	}else{
        		toggleClearButton(true);
        	}
    	}else{
    		toggleClearButton(false);
    	}
    }

	public static void logDebug(String s) {
	}

	public void setClearButtonShow(TextWatcher watcher, View.OnFocusChangeListener focusChangeListener) {
		ClearableTextWatcher clearableTextWatcher = new ClearableTextWatcher(this, watcher);
		ClearableFocusListener focusListener = new ClearableFocusListener(this, focusChangeListener);
		
		editText.addTextChangedListener(clearableTextWatcher);
		// This replaces any focus listener already on the field, whereas the text watcher is added
		// alongside any existing ones.
		editText.setOnFocusChangeListener(focusListener);
		checkShowClear();
	}

}
