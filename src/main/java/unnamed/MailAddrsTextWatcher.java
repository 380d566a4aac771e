/*
 * Watches an address input field and asks its MailAddrsEditer to submit the typed text once a
 * separator is typed. The before and on-change callbacks do no more than log.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.rendalia.lockscreen.ui.view.mail.MailAddrsEditer;

public class MailAddrsTextWatcher implements TextWatcher {

   final MailAddrsEditer editor;

   public MailAddrsTextWatcher(MailAddrsEditer editer) {
      this.editor = editer;
   }

   @Override
   public void afterTextChanged(Editable s) {
      Log.i("MailAddrsEditer", "afterTextChanged:" + s.toString());
      // Empty text is skipped, so deleting everything never triggers a submit.
      if(s.length() > 0) {
         String end = s.toString();
         if(end.endsWith(" ") || end.endsWith(",") || end.endsWith(";")) {
            Log.i("MailAddrsEditer", "afterTextChanged after:" + s.toString());
            this.editor.submitText();
         }
      }

   }

   @Override
   @SuppressLint({"NewApi"})
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      Log.i("MailAddrsEditer", "onTextChanged:" + s.toString() + " start:" + start + " before:" + before + " count:" + count);
   }
}
