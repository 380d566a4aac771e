/*
 * One wallpaper cell: an image plus overlays (selected mark, delete, download and add icons, a
 * progress bar and a text label) inflated from a layout. Constructors inflate and cache the child
 * views. The setters then switch single overlays between VISIBLE and GONE, and click listeners go
 * on the image, delete and download icons. setShowAddItem switches the cell between an add
 * placeholder and a normal wallpaper. hideIcons clears every overlay except the add icon and
 * leaves the image as it is.
 */
package com.rendalia.lockscreen.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

public class WallPaperView extends FrameLayout {

	private ImageView selectedIcon, downloadIcon, deleteIcon, addIcon;
	private TextView toastView;
	private ProgressBar progressBar;
	public ImageView wallPaperImage;

	public WallPaperView(Context context) {
		super(context);
		initViews();
	}

	public WallPaperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public WallPaperView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_wall_paper_item, this);
		wallPaperImage = (ImageView) findViewById(R.id.imgViewWallPaper);
		selectedIcon = (ImageView) findViewById(R.id.imgViewSelected);
		deleteIcon = (ImageView) findViewById(R.id.imgViewDelete);
		downloadIcon = (ImageView) findViewById(R.id.imgViewDownload);
		addIcon = (ImageView) findViewById(R.id.imgAdd);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		toastView = (TextView) findViewById(R.id.txtToast);
	}

	/** shows or hides the selected mark **/
	public void setSelectedIcon(boolean isShow) {
		selectedIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/** shows or hides the delete icon **/
	public void setDeleteIcon(boolean isShow) {
		deleteIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/** shows or hides the download icon **/
	public void setDownloadIcon(boolean isShow) {
		downloadIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/** shows the progress bar with the given progress, or hides it **/
	public void setLoadingProgress(boolean isShow, int progress) {
		progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
		if (isShow) {
			// Progress is only written while shown; a hidden bar keeps its last value until the
			// next show.
			progressBar.setProgress(progress);
		}
	}

	public void setOnDeleteClickListener(OnClickListener l) {
		deleteIcon.setOnClickListener(l);
	}

	public void setOnDownloadClickListener(OnClickListener l) {
		downloadIcon.setOnClickListener(l);
	}

	public void setOnWallPaperClickListener(OnClickListener l) {
		wallPaperImage.setOnClickListener(l);
	}

	/** shows or hides the toast view **/
	public void setReadDownloadIcon(boolean isShow) {
		toastView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/** hide all indication icons **/
	public void hideIcons() {
		selectedIcon.setVisibility(View.GONE);
		deleteIcon.setVisibility(View.GONE);
		downloadIcon.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		toastView.setVisibility(View.GONE);
	}

	/** show the "+" icon instead of a wall paper **/
	public void setShowAddItem(boolean isShow) {
		if (isShow) {
			wallPaperImage.removeCallbacks(null);
			addIcon.setVisibility(View.VISIBLE);
			deleteIcon.setVisibility(View.GONE);
			selectedIcon.setVisibility(View.GONE);
			downloadIcon.setVisibility(View.GONE);
			// CENTER leaves the image at its own size in the middle instead of cropping it to
			// fill, as CENTER_CROP does for a wallpaper.
			wallPaperImage.setScaleType(ImageView.ScaleType.CENTER);
		} else {
			// INVISIBLE, not GONE, so the add icon keeps its space; the download icon is left as
			// it was, unlike in the show branch.
			addIcon.setVisibility(View.INVISIBLE);
			deleteIcon.setVisibility(View.GONE);
			selectedIcon.setVisibility(View.GONE);
			wallPaperImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
	}
}
