/*
 * List adapter for a message conversation. A row shows its text on the incoming side when the
 * sender id differs from selfId, and on the outgoing side otherwise. A time header appears above
 * the first message and above any message that comes more than five minutes after the previous
 * one. Rows are inflated once, and their views are cached in a ViewHolder2 kept as the row's tag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TwitterMessageAdapter extends BaseAdapter
{
	private String selfId=null;
	private Context context=null;
	private List<TwitterMessage> items=null;
	public TwitterMessageAdapter(Context context, List<TwitterMessage> items,String selfId)
	{
		this.context=context;
		this.items=items;
		this.selfId=selfId;
		// A null list becomes an empty one, so getCount and addItem need no null checks.
		if(this.items==null)
			this.items=new ArrayList<TwitterMessage>();
	}
	
	void applyTextStyle(TextView t) {
	}
	public void addItem(TwitterMessage message)
	{
		// Appends at the end and refreshes the list.
		items.add(message);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) 
	{
		// Recycled rows already carry their holder in the tag; only new rows are inflated and
		// looked up.
		if(convertView==null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_twitter_message, null);
			ViewHolder2 holder=new ViewHolder2();
			holder.firstContainer=(ViewGroup) convertView.findViewById(R.id.rlSender);
			holder.secondContainer=(ViewGroup) convertView.findViewById(R.id.rlReceiver);
			holder.firstLabel=(TextView) convertView.findViewById(R.id.txtSender);
			holder.secondLabel=(TextView) convertView.findViewById(R.id.txtReciever);
			holder.thirdContainer=(ViewGroup) convertView.findViewById(R.id.timeContainer);
			holder.thirdLabel=(TextView)convertView.findViewById(R.id.txtTime);
			convertView.setTag(holder);
		}
		// Any exception while binding is printed, and the row is returned as it stands.
		try
		{
			TwitterMessage message=items.get(pos);
			ViewHolder2 holder=(ViewHolder2) convertView.getTag();
			
			if(isIncoming(message))
			{
				// Both containers are set on every bind because a recycled row keeps the
				// visibility from its last use.
				holder.firstContainer.setVisibility(View.GONE);
				holder.secondContainer.setVisibility(View.VISIBLE);
				holder.secondLabel.setText(message.text);
				applyTextStyle(holder.secondLabel);
			}
			else
			{
				holder.firstContainer.setVisibility(View.VISIBLE);
				holder.secondContainer.setVisibility(View.GONE);
				holder.firstLabel.setText(message.text);
				applyTextStyle(holder.firstLabel);
			}
			bindTimeHeader(pos,convertView);
		}
		catch(Exception err)
		{
			err.printStackTrace();
		}
		return convertView;
	}

	private boolean isIncoming(TwitterMessage message) {
		// A null selfId makes every message incoming; a null senderId throws here and is caught in
		// getView.
		return !message.senderId.equals(selfId);
	}

	@SuppressLint("SimpleDateFormat")
	private String formatTime(Date date)
	{
		// Formats 24-hour time with no date, for example 14:05, using a new formatter on each
		// call.
		return new SimpleDateFormat("HH:mm").format(date);
	}
	private void bindTimeHeader(int pos, View convertView) {
		ViewHolder2 holder=(ViewHolder2) convertView.getTag();
		TwitterMessage message=items.get(pos);
		boolean show=false;
		if(pos==0)
			show=true;
		else
		{
			TwitterMessage previous=items.get(pos-1);
			// The gap must exceed 300000 ms: 12:00:00 followed by 12:05:01 shows a header, while
			// 12:05:00 exactly does not.
			if(message.timestamp-previous.timestamp>5*60*1000)
			{
				show=true;
			}
		}
		if(show)
		{
			// Hiding the header in the else branch matters because a recycled row may still be
			// showing it.
			holder.thirdContainer.setVisibility(View.VISIBLE);
			holder.thirdLabel.setText(formatTime(new Date(message.timestamp)));
		}
		else
			holder.thirdContainer.setVisibility(View.GONE);
	}
}
