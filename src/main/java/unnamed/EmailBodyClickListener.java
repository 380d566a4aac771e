/*
 * A tap on the message body collapses the address rows of its EmailFragment back to single-line
 * summaries.
 */
package unnamed;

import android.view.View;

class EmailBodyClickListener implements View.OnClickListener {
    final EmailFragment fragment;

    EmailBodyClickListener(EmailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.refreshAddresses(false);
    }
}
