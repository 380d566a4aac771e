/*
 * Sends one mail message off the UI thread and reports the outcome to the reply activity. It calls
 * showSending before the work, then onSendSuccess or onSendFail depending on the boolean from
 * MailSender.send, or onSendCancel if the task is cancelled.
 */
package unnamed;

import android.os.AsyncTask;

import com.rendalia.lockscreen.ui.activity.EmailReplyActivity;

public class EmailReplyTask extends AsyncTask<MailMessageData, Integer, Boolean> {
    final EmailReplyActivity activity;

    public EmailReplyTask( final EmailReplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(MailMessageData... mailMessageDataArray) {
        // Only the first argument is sent; a null or empty array yields false, which ends in
        // onSendFail.
        if (mailMessageDataArray != null && mailMessageDataArray.length > 0) {
            return MailSender.send(mailMessageDataArray[0]);
        } else {
            return Boolean.valueOf(false);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            activity.onSendSuccess();
        } else {
            activity.onSendFail();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showSending();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.onSendCancel();
    }
}
