/*
 * Plain holder for three container views and three text labels, set and read directly by its users
 * with no logic of its own.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

class ViewHolder2 {
	public ViewGroup firstContainer;

	public ViewGroup secondContainer;
	public ViewGroup thirdContainer;

	public TextView firstLabel;

	public TextView secondLabel;

	public TextView thirdLabel;
}
