package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Interface definition for a callback to be invoked when a list item is dismissed or appearing.
 */
public interface ItemActionListener {

    //called before a dismissed item is removed from the adapter
    void onItemDismissing(AdapterView<?> adapterView, View v, int position);
    //called before a collapsed item is deleted from the adapter by position
    void onItemDismissed(AdapterView<?> adapterView, View v, int position);
    //called when a child view is added to the list
    void onItemAppearing(AdapterView<?> adapterView, View v, int position);
}
