package com.rendalia.lockscreen.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

/**
 * 加载提示控件
 */
public class LoadingView extends FrameLayout {

	/**
	 * Both views are looked up from layout_loading, so that layout must contain the ids view and
	 * txtMessage.
	 */
	public ImageView loadingImage;
	public TextView messageView;

	public LoadingView(Context context) {
		super(context);
		initViews();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * This inflates into this frame itself, so the layout's views become direct content of the
	 * control.
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.layout_loading, this);
		loadingImage = (ImageView) findViewById(R.id.view);
		messageView = (TextView) findViewById(R.id.txtMessage);
	}

	/**
	 * 显示播放动画
	 */
	public void showLoading(Animation animation) {
		loadingImage.setVisibility(View.VISIBLE);
		loadingImage.startAnimation(animation);
	}

	/**
	 * 动画停止
	 */
	@Override
	public void clearAnimation() {
		loadingImage.setVisibility(View.INVISIBLE);
		loadingImage.clearAnimation();
	}

	/**
	 * 消息提示
	 */
	public void setLoadingMessage(String message) {
		messageView.setText(message);
	}
}
