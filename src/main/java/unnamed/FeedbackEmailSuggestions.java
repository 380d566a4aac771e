package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.rendalia.lockscreen.email.MailUInfo;
import com.rendalia.lockscreen.ui.activity.autocomplete.FeedBackCompleteView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The address suggestions of the feedback screen, in a popup under the email row: the user's own
 * addresses (the mail accounts added in the app and the device's accounts) that start with what
 * was typed, else the typed name completed with the known mail hosts.
 */
public class FeedbackEmailSuggestions {
    private final Context context;
    private final EmailCompletePresenter presenter;

    /**
     * @param onSelect gets the address the user tapped
     */
    public FeedbackEmailSuggestions(Context context, StringCallback onSelect) {
        this.context = context;
        FeedBackCompleteView view = new FeedBackCompleteView(context);
        PopupWindowHelper popupHelper = new PopupWindowHelper(context);
        popupHelper.setView(view);
        presenter = new EmailCompletePresenter(view, popupHelper);
        view.setOnItemClickListener(onSelect);
    }

    /** Shows the suggestions for the typed text below anchor, or hides them when none fits. */
    public void show(Editable text, View anchor) {
        String typed = text == null ? "" : text.toString().trim().toLowerCase(Locale.US);
        List<String> matches = new ArrayList<String>();
        for (String email : getOwnEmails()) {
            String lower = email.toLowerCase(Locale.US);
            if (lower.startsWith(typed) && !lower.equals(typed) && !matches.contains(email)) {
                matches.add(email);
            }
        }
        if (matches.size() > 0) {
            presenter.showEmails(matches, anchor);
        } else {
            presenter.onTextChanged(text, anchor);
        }
    }

    public void clear() {
        presenter.dismissPopup();
    }

    private List<String> getOwnEmails() {
        List<String> emails = new ArrayList<String>();
        for (MailUInfo info : MailConfigManager.getInstance().getActiveUserInfos()) {
            if (StringUtils.isEmail(info.getUserName())) {
                emails.add(info.getUserName());
            }
        }
        try {
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (StringUtils.isEmail(account.name)) {
                    emails.add(account.name);
                }
            }
        } catch (SecurityException e) {
            // Without the accounts permission only the app's own mail accounts are offered.
        }
        return emails;
    }
}
