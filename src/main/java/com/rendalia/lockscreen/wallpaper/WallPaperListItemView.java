/*
 * One row of the wallpaper grid, holding three WallPaperView cells and a gap view inflated from a
 * layout. Every constructor inflates and looks up the children, starting with all three cells
 * invisible and the gap gone. reset returns a row to that state and also clears each cell's image,
 * so a reused row shows nothing old until it is filled again. wallPaperViews lists the cells in
 * order 1, 2, 3 so callers can fill them by index.
 */
package com.rendalia.lockscreen.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rendalia.lockscreen.R;

import java.util.ArrayList;
import java.util.List;

public class WallPaperListItemView extends FrameLayout {
	public WallPaperView wallPaperView1, wallPaperView2, wallPaperView3;
	public View gapView;
	public List<WallPaperView> wallPaperViews;

	public WallPaperListItemView(Context context) {
		super(context);
		initViews();
	}

	public WallPaperListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public WallPaperListItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.list_item_wall_paper,
				this);
		wallPaperViews = new ArrayList<WallPaperView>();
		wallPaperView1 = (WallPaperView) findViewById(R.id.wallPaper1);
		wallPaperViews.add(wallPaperView1);
		wallPaperView2 = (WallPaperView) findViewById(R.id.wallPaper2);
		wallPaperViews.add(wallPaperView2);
		wallPaperView3 = (WallPaperView) findViewById(R.id.wallPaper3);
		wallPaperViews.add(wallPaperView3);
		gapView = (View) findViewById(R.id.viewGap);
		// INVISIBLE rather than GONE, so hidden cells still take up their space in the layout.
		wallPaperView1.setVisibility(INVISIBLE);
		wallPaperView2.setVisibility(INVISIBLE);
		wallPaperView3.setVisibility(INVISIBLE);
		gapView.setVisibility(GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void reset() {
		wallPaperView1.setVisibility(INVISIBLE);
		wallPaperView2.setVisibility(INVISIBLE);
		wallPaperView3.setVisibility(INVISIBLE);
		gapView.setVisibility(GONE);
		// reset image
		wallPaperView1.wallPaperImage.setImageDrawable(null);
		wallPaperView2.wallPaperImage.setImageDrawable(null);
		wallPaperView3.wallPaperImage.setImageDrawable(null);
	}
}
