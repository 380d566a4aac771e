/*
 * Drives email autocomplete: as the text in a field changes, it decides which host suggestions to
 * show in a popup and passes a tapped choice back through the view's callback. onTextChanged
 * splits the text at the first "@" and filters the configured host list by the typed domain
 * prefix. It then hands the account name and the matching hosts to the AutoCompleteView and shows
 * or hides the popup through PopupWindowHelper.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.autocomplete.AutoCompleteView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class EmailCompletePresenter {
    private PopupWindowHelper popupWindowHelper;

    private AutoCompleteView autoCompleteView;


    public EmailCompletePresenter(AutoCompleteView autoCompleteView, PopupWindowHelper helper) {
        this.autoCompleteView = autoCompleteView;
        this.popupWindowHelper = helper;
        // The row click listeners reach this presenter through the view's presenter field, so it
        // must be set before any suggestion is tapped.
        autoCompleteView.presenter = this;
    }

    /**
     * A tapped suggestion goes to the view's item listener, which fills the field and hides the
     * popup.
     */
    public void selectEmail(String email) {
        if (autoCompleteView.callback != null) {
            autoCompleteView.callback.onResult(email);
        }
    }


    private void showEmailHosts(String emailName, String[] emails, View target) {
        autoCompleteView.setEmailHosts(emailName, emails);
        // PopupWindowHelper ignores a show request while the popup is already up, so later
        // keystrokes only refresh the list content.
        popupWindowHelper.showPopup(target, 0, 0);
    }

    /**
     * Copies the configured mail types into an array; an empty configuration yields an empty
     * array.
     */
    public static String[] getEmailHosts() {
        ArrayList<String> mailTypes = MailConfigManager.getInstance().getMailTypes();
        String[] emails = new String[mailTypes.size()];
        mailTypes.toArray(emails);
        return emails;
    }

    private static String[] filterEmailHosts(String host) {
        host = host.toLowerCase();
        String[] allhost = getEmailHosts();
        Set<String> matchedHosts = new TreeSet<String>();
        for (int i = 0; i < allhost.length; i++) {
            if (allhost[i].startsWith("@" + host)) {
                matchedHosts.add(allhost[i]);
            }
        }
        Object[] hosts = matchedHosts.toArray();

        String[] emails = new String[hosts.length];
        for (int i = 0; i < emails.length; i++) {
            String email = (String) hosts[i];
            emails[i] = email;
        }
        return emails;
    }

    private void hidePopup() {

        popupWindowHelper.dismiss();
    }

    /**
     * Any exception from showing the popup is printed and swallowed, leaving the list content
     * already set.
     */
    private void showEmailList(List<String> emails, View target) {
        autoCompleteView.setEmails(emails);
        try {
            popupWindowHelper.showPopup(target, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissPopup() {
        popupWindowHelper.dismiss();
    }


    /**
     * For "bob@g" the name is "bob" and hosts are filtered by "g"; "bob@" and "bob" both offer
     * every host with "bob" as the name; null or empty text hides the popup. Only the first "@"
     * splits the text, so "a@b@c" filters by "b@c".
     */
    public void onTextChanged(Editable s, View target) {
        if (s != null && s.toString().contains("@")) {
            String emailWithout = s.toString();
            int positon = s.toString().indexOf("@");
            String emailName = s.toString().substring(0, positon);
            // An "@" as the last character means no domain has been typed yet, so every host is
            // offered.
            if (emailWithout.indexOf("@") != emailWithout.length() - 1) {
                emailWithout = emailWithout.substring(emailWithout.indexOf("@") + 1, emailWithout.length());
                String[] hosts = filterEmailHosts(emailWithout);
                // When no host matches the typed domain, the popup is hidden rather than shown
                // empty.
                if (hosts.length == 0) {

                    hidePopup();

                } else {
                    showEmailHosts(emailName, hosts, target);

                }
            } else {
                showEmailHosts(emailName, getEmailHosts(), target);
            }
        } else {
            if (s != null && !s.toString().equals("")) {
                showEmailHosts(s.toString(), getEmailHosts(), target);
            } else {

                hidePopup();
            }
        }
    }

    public void showEmails(List<String> emails, View target) {
        showEmailList(emails, target);
    }
}
