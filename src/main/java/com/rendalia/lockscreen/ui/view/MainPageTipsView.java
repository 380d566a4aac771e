/*
 * A FrameLayout that inflates the main-page tips layout into itself and exposes its tip text, jump
 * text and close image as public fields, which callers fill in and wire up.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

public class MainPageTipsView extends FrameLayout {

    public TextView tipsText;
    public TextView jumpText;
    public ImageView closeImage;

    public MainPageTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MainPageTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MainPageTipsView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Every constructor calls this, so the three fields are set as soon as the view exists; a
     * layout missing one of the ids would leave that field null.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_mainpage_tips, this);
        closeImage = (ImageView) findViewById(R.id.imgClose);
        tipsText = (TextView) findViewById(R.id.txtTips);
        jumpText = (TextView) findViewById(R.id.txtJump);
    }
}
