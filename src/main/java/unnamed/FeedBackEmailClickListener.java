/*
 * Forwards the tapped feedback suggestion to the owning view's presenter, and does nothing when no
 * presenter is attached.
 */
package unnamed;

import android.view.View;

class FeedBackEmailClickListener implements View.OnClickListener {

    final FeedBackEmailAdapter adapter;
    private final String email;

    FeedBackEmailClickListener( FeedBackEmailAdapter adapter, String email) {
        this.adapter=adapter;
        this.email=email;
    }

    @Override
    public void onClick(View view) {
        if(adapter.feedBackView.presenter!=null)
            adapter.feedBackView.presenter.selectEmail(email);
    }
}
