/*
 * Validates and submits the feedback form: the email must pass isEmail and the opinion must not be
 * blank after trimming. On bad input a toast is shown and focus moves to the offending field.
 * Valid input starts the loading indicator and sends the user id, email and content through
 * ServerApi.sendFeedback, with FeedbackCallback handling the reply.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.FeedbackActivity;

public class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    public FeedbackSubmitListener( final FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        String email = activity.getEmailEdit().getText().toString();
        String opinion = activity.getFeedbackEdit().getText().toString();
        if (StringUtils.isEmail(email)) {
            // The email is checked first, so with both fields invalid only the email error
            // appears; an opinion of only spaces counts as empty.
            if (StringUtils.isEmpty(opinion.trim())) {
                AndroidUtils2.showToast(activity, R.string.content_check);
                activity.getFeedbackEdit().requestFocus();
                return;
            }
            activity.postLoading(true);
            FeedbackCallback callback = new FeedbackCallback(this);
            ParamItem params = new ParamItem();
            params.userId = UserInfoManager.getInstance().getUserId();
            params.email = email;
            params.content = opinion;
            ServerApi.sendFeedback(params, callback);
            return;
        }
        AndroidUtils2.showToast(activity, R.string.email_format_error);
        activity.getEmailEdit().requestFocus();
    }
}
