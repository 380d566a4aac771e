/*
 * Holds the views of one Facebook row and the processor that created it;
 * FacebookMessageProcessor.getView fills these public fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class FacebookViewHolder {

	public ImageView icon;
	public TextView name;
	public TextView message;
	public TextView time;
	public TextView comment;
	public TextView count;
	final FacebookMessageProcessor processor;
	public FacebookViewHolder(FacebookMessageProcessor processor){
		super();
		this.processor = processor;
	}

}
