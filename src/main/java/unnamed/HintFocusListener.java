/*
 * Hides an empty EditText's hint while it has focus by parking it in the view's tag, and restores
 * it on focus loss; non-empty text leaves the hint alone.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

class HintFocusListener implements View.OnFocusChangeListener {
final TweetDetailFragment fragment;

HintFocusListener(TweetDetailFragment fragment)
{
	this.fragment=fragment;
}

public void onFocusChange(View v, boolean hasFocus) 
{
	EditText editView=(EditText) v;
	String text=editView.getText().toString();
	if(text.length()>0)
	{
		return ;
	}
	if(hasFocus)
	{
		editView.setTag(editView.getHint().toString());
		editView.setHint("");
	}else
	{
		Object tag=editView.getTag();
		if(tag!=null)
			editView.setHint(tag.toString());
	}
}
}
