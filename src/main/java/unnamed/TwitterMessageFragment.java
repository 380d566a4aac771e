/*
 * Shows one direct-message conversation with the user named in the fragment arguments and lets the
 * user send replies. onCreate registers a receiver for new-message broadcasts, and onDestroy
 * unregisters it. onCreateView resets the in-memory message list, inflates the layout and wires
 * the list, input box and send button. loadMessages rebuilds the adapter from stored messages
 * merged with those sent in this view, and appendMessage adds one sent message at a time. Sending
 * goes through SendClickListener2 and SendResultCallback, which use the package-private fields and
 * methods here.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.twitter.info.TwitterMessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TwitterMessageFragment extends BaseLoadingFragment {

	/**
	 * Bundle key under which newInstance stores the other party's screen name, read back by
	 * initViews.
	 */
	public static String otherSideNameKey = "IKEY_THE_OTHER_SIDE_NAME";

	/**
	 * Messages appended while the current view exists. The list is recreated empty on each
	 * onCreateView and merged in by loadMessages.
	 */
	private List<TwitterMessageInfo> messages;

	private View rootView;

	private TwitterMessageAdapter messageAdapter;

	private TwitterStorageProxy messageStore;
	
	private BroadcastReceiver receiver = new TwitterMessageReceiver(this);
	
	private String myScreenName;

	private View sendButton;
	
	ListView listView;

	String otherSideName;

	EditText inputEdit;

	/**
	 * created_at is parsed into epoch milliseconds for the list item.
	 */
	private TwitterMessage toListItem(TwitterMessageInfo message) {
		String senderId = message.sender_screen_name;
		String receiverId = message.recipient_screen_name;
		String content = message.text;
		Date sendDate = TweetUtils.parseTwitterDate(message.created_at);
		long timestamp = sendDate.getTime();
		logDebug(" convert timestamp =" + timestamp);
		return new TwitterMessage(senderId, receiverId, content, timestamp);
	}

	private List<TwitterMessage> toListItems(List<TwitterMessageInfo> messages) {
		List<TwitterMessage> items = new ArrayList<TwitterMessage>();
		for (TwitterMessageInfo info : messages) {
			items.add(toListItem(info));
		}
		return items;
	}
	
	private List<TwitterMessageInfo> mergeMessages(List<TwitterMessageInfo> list1, List<TwitterMessageInfo> list2) {
		List<TwitterMessageInfo> allMessages = new ArrayList<TwitterMessageInfo>();
		allMessages.addAll(list1);
		allMessages.addAll(list2);
		// Sorting uses TwitterMessageInfo's own ordering. Messages present in both lists are kept
		// twice.
		Collections.sort(allMessages);
		return allMessages;
	}

	/**
	 * Order matters: messageStore, listView, otherSideName and myScreenName must all be set before
	 * loadMessages reads them.
	 */
	private void initViews() {
		messageStore = new TwitterStorageProxy(getActivity());
		listView = (ListView) rootView.findViewById(R.id.lstContent);
		listView.setOnTouchListener(new TouchListener(this));
		sendButton = rootView.findViewById(R.id.btn_send);
		otherSideName = getArguments().getString(otherSideNameKey);

		inputEdit = (EditText) rootView.findViewById(R.id.edit_content);
        inputEdit.setOnFocusChangeListener(new FocusListener(this));
		myScreenName = TwitterPrefs.getScreenName(getActivity());
		loadMessages();
		sendButton.setOnClickListener(new SendClickListener2(this));
	}

	/**
	 * The row is added and scrolled into view before the message is recorded in messages, so a
	 * later loadMessages includes it.
	 */
	final void appendMessage(TwitterMessageInfo message) {
		messageAdapter.addItem(toListItem(message));
		scrollToBottom();
		messages.add(message);
	}

	public static void logDebug(String content) {
	}

	private void registerMessageReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(TwitterPrefsHelper.messageNewAction);
		getActivity().registerReceiver(receiver, intentFilter);
	}


	public static TwitterMessageFragment newInstance(String otherSideName) {
		TwitterMessageFragment f = new TwitterMessageFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(otherSideNameKey, otherSideName);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate so it pairs with the unregister call in onDestroy, not with view
		// creation.
		registerMessageReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		messages = new ArrayList<TwitterMessageInfo>();
		rootView = inflater.inflate(R.layout.activity_twitter_message, null);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterMessageReceiver();
	}

	final void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG)
				.show();
	}

	private void unregisterMessageReceiver() {
		getActivity().unregisterReceiver(receiver);
	}
	
	final void loadMessages() {
		List<TwitterMessageInfo> sendedMessages = messageStore.getMessages(otherSideName);
		logDebug("messages is " + sendedMessages);
		List<TwitterMessageInfo> allMessages = mergeMessages(sendedMessages, messages);
		messageAdapter = new TwitterMessageAdapter(getActivity(), toListItems(allMessages),
		        myScreenName);

		listView.setAdapter(messageAdapter);
		listView.setSelection(listView.getBottom());
	}

	/**
	 * scrolls the list to its last item; posted so that it runs after the
	 * list has been laid out.
	 */
	final void scrollToBottom() {
	    listView.post(new ScrollRunnable(this));
	}

}
