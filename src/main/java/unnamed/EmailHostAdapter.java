/*
 * Supplies one row per suggested email string to a list, reusing recycled rows and putting the
 * string into a single text view. Each bind attaches a new EmailHostClickListener that carries
 * that row's string, and a tap is routed through the owning view's presenter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.autocomplete.EmailAccountAutoComplete;

import java.util.List;

public class EmailHostAdapter extends BaseAdapter {
    /**
     * Kept so the row listeners can reach the view's presenter.
     */
    final EmailAccountAutoComplete  accountView;

    private Context context;
    private List<String> emails;

    /**
     * The list is held by reference, so later changes to it appear once the list is redrawn.
     */
    public EmailHostAdapter(EmailAccountAutoComplete accountView,Context context, List emails) {
        this.accountView=accountView;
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
        String email = emails.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_email_host, null);
        }
        TextView nameTextView = (TextView) view.findViewById(R.id.emailaccount);
        nameTextView.setText(email);
        // The listener is replaced on every bind because a recycled row would otherwise keep the
        // email of its previous position.
        view.setOnClickListener(new EmailHostClickListener(this,email)); //设置监听,选择邮箱地址时,通过此监听设置
        return view;
    }

}
