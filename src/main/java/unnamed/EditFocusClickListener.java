/*
 * Reply-button handler: makes the fragment's edit box focusable and focused, pre-fills mentions
 * when it is empty, then opens the soft keyboard.
 */
package unnamed;

import android.view.View;

class EditFocusClickListener implements View.OnClickListener {
final TweetDetailFragment fragment;

EditFocusClickListener(TweetDetailFragment fragment)
{
	this.fragment=fragment;
}

public void onClick(View v) 
{
	fragment.contentEdit.setFocusable(true);
	fragment.contentEdit.setFocusableInTouchMode(true);
	fragment.contentEdit.requestFocus();
	fragment.prefillMentions();
	KeyboardUtils.showKeyboard(fragment.contentEdit);
}
}
