/*
 * Receives the feedback submission result for the activity of FeedbackSubmitListener. Both
 * outcomes show a toast, clear the loading indicator and record a trackEvent entry. Only success
 * closes the activity, so after a failure the form stays open and the user can resend.
 */
package unnamed;

import com.rendalia.lockscreen.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FeedbackCallback extends RequestCallBack<String> {
    final FeedbackSubmitListener owner;

    FeedbackCallback(FeedbackSubmitListener feedbackSubmitListener) {
        owner = feedbackSubmitListener;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // The toast shows the failure message string passed in by the HTTP library.
        AndroidUtils2.showToast(owner.activity, arg1);
        owner.activity.postLoading(false);
        ErrorReporter.trackEvent("settings_feedback", "send_feedback", "Failed", null);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        AndroidUtils2.showToast(owner.activity, R.string.lbl_send_feedback_success);
        owner.activity.postLoading(false);
        ErrorReporter.trackEvent("settings_feedback", "send_feedback", "Success", null);
        owner.activity.finish();
    }
}
