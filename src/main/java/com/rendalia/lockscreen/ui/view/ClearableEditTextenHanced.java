/*
 * A ClearableEditText whose layout adds a prefix area that shows either a text tip or an image. It
 * replaces the base initView to inflate that layout and find the prefix views. It also attaches
 * click listeners to the clear button and the prefix container.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import unnamed.EnhancedClearClickListener;
import unnamed.EnhancedFocusClickListener;

/**
 * 
 *         带清除功能的editText
 * 
 */
public class ClearableEditTextenHanced extends ClearableEditText {

	protected ImageView prefixImage;

	protected TextView prefixText;

	protected ViewGroup prefixContainer;

	public ClearableEditTextenHanced(Context context) {
		super(context);
		
	}

	public ClearableEditTextenHanced(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ClearableEditTextenHanced(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_clearable_edittext_inhance, this);
		editText = (EditText) findViewById(R.id.edtContent);
		clearButton = (ImageView) findViewById(R.id.imgViewClear);
		prefixText = (TextView) findViewById(R.id.txtPrefix);
		prefixImage = (ImageView) findViewById(R.id.imgViewPrefix);
		prefixContainer = (ViewGroup) findViewById(R.id.containerPrefix);
		clearButton.setOnClickListener(new EnhancedClearClickListener(this));
		prefixContainer.setOnClickListener(new EnhancedFocusClickListener(this));
	}

	/**
	 * 显示prefix为tips text
	 * 
	 * @param tip
	 */
	public void setEditTipsPrefix(String tip) {
		prefixImage.setVisibility(GONE);
		prefixText.setVisibility(VISIBLE);
		prefixText.setText(tip);
	}

	/**
	 * 显示prefix为tips image
	 * 
	 * @param drawableId
	 */
	public void setEditImagePrefix(int drawableId) {
		prefixImage.setVisibility(VISIBLE);
		prefixText.setVisibility(GONE);
		prefixImage.setImageResource(drawableId);
	}

}
