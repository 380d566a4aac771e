/*
 * List adapter for feedback email suggestions with the same shape as EmailHostAdapter, but with
 * its own row layout and a FeedBackCompleteView as owner. Rows are recycled and their text is set
 * from the string at that position. Each bind attaches a FeedBackEmailClickListener holding that
 * string.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.autocomplete.FeedBackCompleteView;

import java.util.List;

public class FeedBackEmailAdapter extends BaseAdapter {


    final FeedBackCompleteView feedBackView;
    private Context context;
    private List<String> emails;

    public FeedBackEmailAdapter(FeedBackCompleteView feedBackCompleteView,Context context, List emails) {
        this.feedBackView=feedBackCompleteView;
        this.context = context;
        this.emails = emails;
    }

    @Override
    public int getCount() {
        return this.emails.size();
    }

    @Override
    public Object getItem(int position) {
        return emails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_feed_back_email_tips, null);
        }
        String email = emails.get(position);
        TextView nameTextView = (TextView) view.findViewById(R.id.emailaccount);
        nameTextView.setText(email);
        // The listener is rebound each time so a recycled row doesn't report its old position's
        // email.
        view.setOnClickListener(new FeedBackEmailClickListener(this,email));
        return view;
    }

}
