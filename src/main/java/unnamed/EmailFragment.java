/*
 * Renders one email as a pager page: subject, body, a date line and to and cc rows, with a header
 * that toggles between compact and full address views. onCreateView binds and fills the views and
 * installs EmailHeaderClickListener and EmailBodyClickListener, which call refreshAddresses(true)
 * and refreshAddresses(false). refreshAddresses relies on the views bound in onCreateView and
 * prints any exception, leaving the views as they were.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.message.email.EmailMessageItem;

import javax.mail.internet.InternetAddress;

public class EmailFragment extends Fragment {
    View rootView;
    TextView subjectView, bodyView, dateView, toView, ccView, toCountView, ccCountView;
    View toPanel, ccPanel;
    LinearLayout headerLayout;
    ImageView separatorImage;
    /**
     * Stays null in a fragment rebuilt through the no-arg constructor; onCreateView then leaves
     * the text views empty.
     */
    MessageItem messageItem = null;

    private View.OnClickListener headerClickListener = new EmailHeaderClickListener(this);
    private View.OnClickListener bodyClickListener = new EmailBodyClickListener(this);

    /**
     * Android needs a public no-argument constructor to re-create a fragment when restoring state.
     */
    public EmailFragment(){

    }

    public EmailFragment(MessageItem messageItem){
        this.messageItem = messageItem;
    }

    /**
     * false gives the compact form: raw header strings on one line plus an "& N more" counter;
     * true lists every parsed address, display name first, on separate lines with the counters
     * hidden.
     */
    public void refreshAddresses(boolean expand){
        try {
            // A null item, or data that is not an EmailMessageItem, throws here and ends in the
            // catch.
            EmailMessageItem emailMessageItem = (EmailMessageItem)messageItem.getData();

            // The to row comes from getTitle and the cc row from getSender; a null parse result
            // hides that row's counter when compact and keeps its old text when expanded.
            InternetAddress[] toAddress = MailSender.parseAddresses(emailMessageItem.getTitle());
            InternetAddress[] ccAddress = MailSender.parseAddresses(emailMessageItem.getSender());

            if (!expand) {
                toView.setText(emailMessageItem.getTitle());
                ccView.setText(emailMessageItem.getSender());
                dateView.setText(emailMessageItem.getSnippet());

                if (toAddress != null && toAddress.length >= 2) {
                    // One address counts as shown, so 3 parsed addresses give "& 2 more" while 0
                    // or 1 hide the counter.
                    int size = toAddress.length - 1;
                    String countString = String.format("& %d more", size);
                    toCountView.setText(countString);
                    toCountView.setVisibility(View.VISIBLE);
                } else {
                    toCountView.setVisibility(View.GONE);
                    toCountView.setText("");
                }

                if (ccAddress != null && ccAddress.length >= 2) {
                    int size = ccAddress.length - 1;
                    String countString = String.format("& %d more", size);
                    ccCountView.setText(countString);
                    ccCountView.setVisibility(View.VISIBLE);
                } else {
                    ccCountView.setText("");
                    ccCountView.setVisibility(View.GONE);
                }
            } else {
                // Counters keep their old text while hidden; the next compact refresh rewrites it.
                toCountView.setVisibility(View.GONE);
                ccCountView.setVisibility(View.GONE);

                if (toAddress != null){
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each entry adds its display name plus a newline when present, then its
                    // address, with no newline after the last address: [(Ann, A), (none, B)] gives
                    // Ann, A and B on three lines.
                    for (int i = 0; i < toAddress.length; i++) {
                        if (toAddress[i].getPersonal() != null) {
                            stringBuilder.append(toAddress[i].getPersonal());
                            stringBuilder.append("\n");
                        }
                        if (toAddress[i].getAddress() != null) {
                            stringBuilder.append(toAddress[i].getAddress());
                            if(i != toAddress.length - 1){
                                stringBuilder.append("\n");
                            }
                        }
                    }
                    toView.setText(stringBuilder.toString());
                }

                if (ccAddress != null){
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.delete(0, stringBuilder.length());
                    for (int i = 0; i < ccAddress.length; i++) {
                        if (ccAddress[i].getPersonal() != null) {
                            stringBuilder.append(ccAddress[i].getPersonal());
                            stringBuilder.append("\n");
                        }
                        if (ccAddress[i].getAddress() != null) {
                            stringBuilder.append(ccAddress[i].getAddress());
                            if(i != ccAddress.length - 1){
                                stringBuilder.append("\n");
                            }
                        }
                    }
                    ccView.setText(stringBuilder.toString());
                }
            }

            // Both address rows and the subject are one-line when compact and may wrap when
            // expanded.
            toView.setSingleLine(!expand);
            ccView.setSingleLine(!expand);
            subjectView.setSingleLine(!expand);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's XML layout parameters are not applied; the fragment
        // manager adds the returned view to the container.
        rootView = inflater.inflate(R.layout.fragment_email, null);

        headerLayout = (LinearLayout)rootView.findViewById(R.id.layout_header);
        toPanel = rootView.findViewById(R.id.panel_email_to);
        ccPanel = rootView.findViewById(R.id.panel_email_cc);
        toView = (TextView)rootView.findViewById(R.id.txt_email_to);
        ccView = (TextView)rootView.findViewById(R.id.txt_email_cc);
        subjectView = (TextView)rootView.findViewById(R.id.txt_email_subject);
        dateView = (TextView)rootView.findViewById(R.id.txt_email_date);
        bodyView = (TextView)rootView.findViewById(R.id.txt_email_body);
        toCountView = (TextView)rootView.findViewById(R.id.txt_email_to_count);
        ccCountView = (TextView)rootView.findViewById(R.id.txt_email_cc_count);
        separatorImage = (ImageView)rootView.findViewById(R.id.img_separator_1);

        // The cc row and its separator stay hidden unless the item's sender string is non-empty.
        ccPanel.setVisibility(View.GONE);
        separatorImage.setVisibility(View.GONE);

        if(messageItem != null){
            subjectView.setText(messageItem.getTitle());
            EmailMessageProcessor.showContent(getActivity(), bodyView, messageItem);
            // Date and address rows are filled only for email data; other item types show subject
            // and body alone.
            if(messageItem.getData() instanceof EmailMessageItem){
                EmailMessageItem emailMessageItem = (EmailMessageItem)messageItem.getData();
                dateView.setText(emailMessageItem.getSnippet());

                refreshAddresses(false);

                if(!StringUtils.isEmpty(emailMessageItem.getSender())){
                    ccPanel.setVisibility(View.VISIBLE);
                    separatorImage.setVisibility(View.VISIBLE);
                }
            }
        }

        headerLayout.setOnClickListener(headerClickListener);
        bodyView.setOnClickListener(bodyClickListener);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
