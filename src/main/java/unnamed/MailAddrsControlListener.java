/*
 * Lets a component bind to a MailAddrsViewControl and receive reset notifications.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.mail.MailAddrsViewControl;

public interface MailAddrsControlListener {

   void bindControl(MailAddrsViewControl control);

   void onReset();
}
