/*
 * A tap on the header area of its EmailFragment expands both address rows into the full multi-line
 * list.
 */
package unnamed;

import android.view.View;

class EmailHeaderClickListener implements View.OnClickListener{
    final EmailFragment fragment;

    EmailHeaderClickListener(EmailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.refreshAddresses(true);
    }
}
