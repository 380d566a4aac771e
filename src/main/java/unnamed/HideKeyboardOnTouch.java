/*
 * Touch listener on the comment list that hides the keyboard; returning false leaves the touch for
 * the list to handle.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardOnTouch implements View.OnTouchListener {
final TweetDetailFragment fragment;

HideKeyboardOnTouch(TweetDetailFragment fragment)
{
	this.fragment=fragment;
}

public boolean onTouch(View v, MotionEvent event) 
{
	KeyboardUtils.hideKeyboard(fragment.contentEdit);
	return false;
}
}
