/*
 * Click handler for one suggestion row that forwards its email string to the presenter of the view
 * that owns the adapter.
 */
package unnamed;

import android.view.View;

class EmailHostClickListener implements View.OnClickListener {
    private final String email;

    final EmailHostAdapter  adapter;

    EmailHostClickListener( EmailHostAdapter adapter,  String email) {
        this.adapter=adapter;
        this.email=email;
    }

    @Override
    public void onClick(View view) {

        // Relies on the presenter having been attached, which EmailCompletePresenter's constructor
        // does.
        adapter.accountView.presenter.selectEmail(email);
    }
}
