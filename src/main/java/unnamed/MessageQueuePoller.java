/*
 * Runnable posted on MessageManager's Handler. Each run takes at most one queued intent while the
 * manager is running, processes it, and reposts itself one second later, so a burst of five
 * intents takes about five seconds to reach the feed.
 */
package unnamed;

import android.content.Intent;

class MessageQueuePoller implements Runnable {

	final MessageManager manager;

	MessageQueuePoller(MessageManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			if (manager.state == 1) {
				Intent intent = manager.pendingIntents.poll();
				if (intent != null) {
					manager.processIntent(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reposted even after an exception, so one failing intent does not end the loop.
		manager.handler.postDelayed(this, 1000);
	}

}
