/*
 * A password field with a prefix icon or text, built by inflating a layout and starting with the
 * password hidden. The suffix image and the prefix area get click listeners built with this view.
 * The static togglePasswordVisibility and refreshClearButton methods give such listener objects
 * access to the private toggle and visibility logic. Once setShow has installed a focus wrapper
 * and a text watcher, the suffix appears only while the field is focused and holds text.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import unnamed.ShowPasswordClickListener;
import unnamed.FocusEditClickListener;
import unnamed.FocusChangeWrapper;
import unnamed.ClearTextWatcher;

public class PasswordEditTextEnhanced extends FrameLayout {
    public EditText editText;
    protected ImageView clearButton;
    protected TextView prefixText;
    protected ImageView prefixIcon;
    // 1 while the password is hidden, 0 while it is shown
    protected int inputMode;
    protected ViewGroup prefixContainer;


    private void togglePasswordVisible() {
        // Changing the input type moves the cursor, so afterwards it is placed at the end of the
        // text; an inputMode other than 0 or 1 changes only the selection.
        if (inputMode == 1) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            inputMode = 0;
            clearButton.setImageResource(R.drawable.edittext_suffix_text);
        } else if (inputMode == 0) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            inputMode = 1;
            clearButton.setImageResource(R.drawable.edittext_suffix_password);
        }
        Editable editable = editText.getEditableText();
        editText.setSelection(editable != null ? editable.toString().length() : 0);
    }

    public static void togglePasswordVisibility(PasswordEditTextEnhanced passwordEditTextEnhanced) {
        passwordEditTextEnhanced.togglePasswordVisible();
    }


    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_clearable_edittext_inhance, this);
        editText = (EditText) findViewById(R.id.edtContent);
        clearButton = (ImageView) findViewById(R.id.imgViewClear);
        prefixText = (TextView) findViewById(R.id.txtPrefix);
        prefixIcon = (ImageView) findViewById(R.id.imgViewPrefix);
        prefixContainer = (ViewGroup) findViewById(R.id.containerPrefix);
        // Must match inputMode = 1 and the password icon below, because the toggle picks the next
        // state from inputMode alone.
        editText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputMode = 1;
        clearButton.setOnClickListener(new ShowPasswordClickListener(this));
        prefixContainer.setOnClickListener(new FocusEditClickListener(this));
        clearButton.setImageResource(R.drawable.edittext_suffix_password);
    }

    public static void refreshClearButton(PasswordEditTextEnhanced passwordEditTextEnhanced) {
        passwordEditTextEnhanced.updateClearButton();
    }

    /**
     * Shows the suffix button only while the focused field has text
     */
    private void updateClearButton() {
        if (editText.hasFocus()) {
            // The button shows only while the field has focus and at least one character.
            String text = editText.getEditableText().toString();
            if (text == null || text.equals("")) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * The prefix is either an icon or text; setting one hides the other.
     */
    public void setEditImagePrefix(int drawableRid) {
        prefixIcon.setVisibility(View.VISIBLE);
        prefixText.setVisibility(View.GONE);
        prefixIcon.setImageResource(drawableRid);
    }

    public void setEditTipsPrefix(String tips) {
        prefixIcon.setVisibility(View.GONE);
        prefixText.setVisibility(View.VISIBLE);
        prefixText.setText(tips);
    }

    public void setShow(OnFocusChangeListener wrapped) {
        // Hides the suffix until focus and text arrive, and wraps the given focus listener instead
        // of replacing it. Each call adds another text watcher, so call this once.
        clearButton.setVisibility(GONE);
        editText.setOnFocusChangeListener(new FocusChangeWrapper(this, wrapped));
        editText.addTextChangedListener(new ClearTextWatcher(this));
    }

    public PasswordEditTextEnhanced(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public PasswordEditTextEnhanced(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PasswordEditTextEnhanced(Context context) {
        super(context);
        initViews();
    }
}
