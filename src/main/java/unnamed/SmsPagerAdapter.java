/*
 * Pager adapter with one page per entry in SmsMessageActivity.messageItems. Each page is a list of
 * the conversation, built from messages stored during the last day plus any messages bundled in
 * the item's SmsMessageItem. The page's adapter and list view are written into the activity's
 * static lists at the page index, which lets SmsSendListener append to the visible conversation.
 * Pages are plain views, so isViewFromObject compares by identity and destroyItem removes the
 * view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.message.sms.SmsMessageItem;
import com.rendalia.lockscreen.ui.activity.SmsMessageActivity;

import java.util.ArrayList;
import java.util.List;

public class SmsPagerAdapter extends PagerAdapter {
	final SmsMessageActivity activity;
	
	public SmsPagerAdapter(SmsMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	    container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return SmsMessageActivity.messageItems.size();
	}

    @SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent because the view is added to the container on the next line.
		View view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.fragment_sms, null);
		container.addView(view);
	    ListView listView = (ListView)view.findViewById(R.id.list_sms);
	    MessageItem messageItem = SmsMessageActivity.messageItems.get(position);
	    TwitterMessageAdapter replyAdapter = new TwitterMessageAdapter(activity.getBaseContext(), new ArrayList<TwitterMessage>(), "");
	    
	    try 
	    {
	    	// The session id must parse as an integer; a non-numeric id throws, is caught, and
	    	// leaves only the bundled messages. The time bound is now minus 1000*3600*24 =
	    	// 86,400,000 ms, one day, and 10 is passed as the last argument.
	    	List<MessageItem> results = PhoneStateObserver.queryMessages(SmsMessageActivity.appContext, Integer.parseInt(messageItem.getSessionId()), (int)messageItem.getId(), System.currentTimeMillis() - (1000*3600*24), 10);
	        if(results != null)
	        {
	        	for(MessageItem item : results)
	        	{
	        		TwitterMessage twitterMessage = new TwitterMessage(item.getSender(), "", item.getContent(), item.getTime());
	        		replyAdapter.addItem(twitterMessage);
	        	}
	        }
	    } 
	    catch (Exception e) 
	    {
	    	e.printStackTrace();
	    }
	    
	    // The instanceof check already rejects null. Bundled messages are appended after the
	    // queried ones.
	    if(messageItem.getData() != null && messageItem.getData() instanceof SmsMessageItem)
	    {
	    	SmsMessageItem item = (SmsMessageItem)messageItem.getData();
	    	if(item.getMessageItems() != null)
	    	{
	    		for(MessageItem msg : item.getMessageItems())
	    		{
	    			TwitterMessage twitterMessage = new TwitterMessage(msg.getSender(), "", msg.getContent(), msg.getTime());
	    			replyAdapter.addItem(twitterMessage);
	    		}
	    	}
	    }
	    
	    listView.setAdapter(replyAdapter);
	    
	    // Scrolls to the newest message. This is skipped on an empty list, where the index would
	    // be -1.
	    if(replyAdapter.getCount() > 0)
	    {
	    	listView.setSelection(replyAdapter.getCount() - 1);
	    }
	    
	    // set needs both lists to already hold an entry at this position.
	    SmsMessageActivity.replyAdapters.set(position, replyAdapter);
	    SmsMessageActivity.listViews.set(position, listView);
	    
	    return view;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}	
}
