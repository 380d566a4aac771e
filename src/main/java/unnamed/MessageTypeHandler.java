/*
 * Per-type feed behaviour that MessageManager looks up by message type. acceptIntent turns intents
 * into adapter items, getView and bindView draw rows, and onItemOpen and onItemClose react to
 * gestures. refresh is called on the handler of the last opened type, and canClear answers for
 * each item.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;

public abstract class MessageTypeHandler {
	public abstract long getItemId(MessageItem item);

	public abstract void refresh(MessageAdapter adapter);

	public abstract void bindView(MessageAdapter adapter, int position,
			View view, ViewGroup parent);

	/**
	 * Called from MessageManager.attachHandlers for every registered handler; it does nothing
	 * unless a subclass overrides it.
	 */
	public void onAttach(MessageAdapter adapter, Context context,
			AdapterView<?> parent) {

	}

	public abstract void onItemClose(MessageAdapter adapter, Context context,
			AdapterView<?> parent, View view, int position);

	public abstract void onItemOpen(MessageAdapter adapter, Context context,
			AdapterView<?> parent, View view, int position);

	public abstract boolean canClear(MessageItem item);

	public abstract boolean acceptIntent(MessageAdapter adapter, Intent intent);

	public abstract View getView(MessageAdapter adapter, int position,
			View convertView, ViewGroup parent);
}
