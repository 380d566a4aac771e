/*
 * On every click, asks the bound MailAddrsViewControl to adjust its height, passing true.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.mail.MailAddrsViewControl;

public class MailAddrsClickListener implements View.OnClickListener {

   final MailAddrsViewControl control;

   public MailAddrsClickListener(MailAddrsViewControl viewControl) {
      this.control = viewControl;
   }

   @Override
   public void onClick(View v) {
      this.control.adjustHeight(true);
   }
}
