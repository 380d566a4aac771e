/*
 * Selects the last row of the fragment's message list, using the row count at the moment the
 * runnable executes.
 */
package unnamed;

class ScrollRunnable implements Runnable {
    final TwitterMessageFragment fragment;

    ScrollRunnable(TwitterMessageFragment twitterMessageFragment) {
        this.fragment = twitterMessageFragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(fragment.listView.getCount() - 1);
    }
}
