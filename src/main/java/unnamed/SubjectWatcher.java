package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rendalia.lockscreen.ui.activity.EmailReplyActivity;

/**
 * Keeps the collapsed subject line equal to the subject being edited; sendEmail reads the subject
 * from the collapsed line.
 */
public class SubjectWatcher implements TextWatcher {
    final EmailReplyActivity activity;

    public SubjectWatcher(EmailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.subjectView.setText(s.toString());
    }
}
