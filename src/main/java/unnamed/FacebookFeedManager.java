/*
 * Turns Facebook home-feed and inbox responses into FacebookInfor entries, stores them in a
 * database, and broadcasts the newest unread ones to the lock screen as type 4 MessageItems.
 * isReceiveEnabled must run first, because it loads the access token and user name that the URLs
 * and the parsing use. parseHomeFeed collects comment, like and share entries into newInfors and
 * then requests the inbox. parseMessages adds unread chats and calls saveGathered, which saves the
 * whole batch and clears it. An entry counts as new only if its converted local time is at or
 * after lastSyncTime.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.model.FacebookChat;
import com.rendalia.lockscreen.model.FacebookCommentItem;
import com.rendalia.lockscreen.model.FacebookInfor;
import com.rendalia.lockscreen.model.FacebookMessage;
import com.rendalia.lockscreen.model.FacebookNews;
import com.rendalia.lockscreen.model.FacebookNewsFeed;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.AsyncHttpClient;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FacebookFeedManager {

	Context context;
	/**
	 * Gathers the items of one pass and is cleared once they are saved; items seen again in a
	 * later pass are skipped by the id lookup before saving.
	 */
	List<FacebookInfor> newInfors = new ArrayList<FacebookInfor>();
	List<FacebookNewsFeed> newsFeeds;
	DbUtils db = AppDatabaseManager.getInstance().getDbUtils();
	SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Lower bound for new entries, as a timeFormat string. HomeFeedTask and MessageTask set it to
	 * thirty minutes before now when it is null. It must be set before saveInfors runs, or parsing
	 * it throws and every entry is skipped.
	 */
	String lastSyncTime;
	/**
	 * Filled by isReceiveEnabled from preferences, and read directly by HomeFeedTask and
	 * MessageTask to build their URLs.
	 */
	String accessToken;
	/**
	 * Filled by isReceiveEnabled. parseHomeFeed compares author names against it, so it must be
	 * non-null by then.
	 */
	private String userName;

	/**
	 * Result of the last unread query: up to five entries, newest first. It keeps its old contents
	 * when a query fails.
	 */
	List<FacebookInfor> unreadInfors = new ArrayList<FacebookInfor>();

	public FacebookFeedManager(Context context) {
		super();
		this.context = context;
		
	}
	
	
	/**
	 * Wraps one entry in a type 4 MessageItem and sends it as a local broadcast. The item id is
	 * the hash of the entry id, and the item time is the entry's local time string parsed back to
	 * milliseconds. Any failure, such as an unparseable time, is reported and the entry is not
	 * sent.
	 */
	void sendDataToScreen(Context context, FacebookInfor info) {
		try {
			MessageItem projectItem = new MessageItem(4);
			projectItem.setData(info);
			projectItem.setId(info.getId().hashCode());
			// The processor tells entries apart by title: the entry's id.
			projectItem.setTitle(info.getId());
			projectItem.setType(4);
			projectItem.setTime(timeFormat.parse(info.getTime()).getTime());
			Intent newDayIntent = MessageItem.toIntent(projectItem);
			newDayIntent.setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
			LocalBroadcastManager.getInstance(context).sendBroadcast(newDayIntent);
		} catch (Exception e) {
			ErrorReporter.report(e, true);
			Log.e("sendDataToScreen", AndroidUtils2.getErrorMessage(e));
		}

	}

	/**
	 * Saves each entry that is not older than lastSyncTime and not already stored, then
	 * rebroadcasts the stored unread entries. A failure on one entry is reported, and only that
	 * entry is skipped.
	 */
	private void saveInfors(Context context, List<FacebookInfor> list){
		
		try {
			for (FacebookInfor info : list) {
				// Facebook times arrive as date, "T", time, "+0000". Swapping the "T" for a space
				// and dropping the suffix gives the timeFormat pattern.
				String givenTime = info.getTime().replace("T", " ");
				givenTime = givenTime.replace("+0000", "");
				try {
					Date givenDate = timeFormat.parse(givenTime);
					// "+0000" is not a zone ID that TimeZone recognises, so getTimeZone returns
					// GMT and this zone adds a zero offset.
					TimeZone givenTimeZone = TimeZone.getTimeZone("+0000");
					TimeZone currentTimeZone = TimeZone.getDefault();
					String currentTime = convertTimeZone(givenDate, timeFormat,
							givenTimeZone, currentTimeZone);
					Date inforDate = timeFormat.parse(currentTime);
					// Positive when the entry is older than lastSyncTime. For example, a last sync
					// at 10:00:00 and an entry at 10:05:00 give -300000 ms, so the entry is kept.
					long time = timeFormat.parse(lastSyncTime).getTime()
							- inforDate.getTime();
					if (time <= 0) {

						// The local-time string is what gets stored, so later queries and
						// sendDataToScreen compare and parse local times.
						info.setTime(currentTime);

						// replace an earlier unread chat entry from the same sender
						if (info.getType() == 3) {
							FacebookInfor result = db.findFirst(Selector.from(
									FacebookInfor.class).where(WhereBuilder.b("name", "=",
									info.getName())
									.and("type", "=", "3")
									.and("isReaded", "=", "N")));
							if (result != null) {
								// The delete matches every unread type 3 row for that name, not
								// only the one found. After the save, at most one unread chat row
								// per sender remains.
								db.delete(
										FacebookInfor.class,
										WhereBuilder.b("name", "=",
												result.getName())
												.and("type", "=",
														"3").and("isReaded", "=", "N"));
							}
						}

						// Ids already stored are not saved again, which keeps repeated passes
						// from making duplicates.
						FacebookInfor in = db.findById(FacebookInfor.class,
								info.getId());
						if (in == null) {
							db.save(info);
						}
					}
				} catch (Exception e) {
					ErrorReporter.report(e, true);
					e.printStackTrace();

					Log.e("setDataToSqlite", AndroidUtils2.getErrorMessage(e));
				}

			}
		} catch (Exception e) {
			ErrorReporter.report(e, true);
			Log.e("setDataToSqlite", AndroidUtils2.getErrorMessage(e));
		}
		
		
		try {
			// The second orderBy argument requests descending order. The result can include
			// entries saved in earlier passes, not just this one.
			unreadInfors = db.findAll(Selector.from(FacebookInfor.class)
					.where(WhereBuilder.b("time", ">", lastSyncTime).and("isReaded", "=", "N"))
					.orderBy("time", true).limit(5));
		} catch (DbException e) {
			ErrorReporter.report(e, true);
			Log.e("setDataToSqlite", AndroidUtils2.getErrorMessage(e));
		}
		if(unreadInfors != null){
			// Walking backwards broadcasts the oldest of the five first and the newest last.
			for (int i = unreadInfors.size() - 1; i >= 0; i--) {
				sendDataToScreen(context, unreadInfors.get(i));
			}

		}
	}
	
	/**
	 * Builds entries from the user's own posts and from other people's shares of the user's
	 * content, then requests the inbox so that parseMessages saves everything together. A null or
	 * "false" body, or a parse failure, returns without requesting, and gathered entries wait for
	 * a later parseMessages.
	 */
	void parseHomeFeed(String responseStr){
		if (responseStr == null || responseStr.equalsIgnoreCase("false")) {
			return;
		}
		FacebookNews news = null;
		try {
			news = new Gson().fromJson(responseStr,
					FacebookNews.class);
		} catch (Exception e) {
			if (e != null) {
				Log.e("onHomeFeedResponse", e.getMessage());
			}
		}
		if (news != null) {
			newsFeeds = news.getData();
			if (newsFeeds != null) {
				for (FacebookNewsFeed info : newsFeeds) {
					String nameStr = "";
					if(info.getFrom() != null){
						nameStr = info.getFrom().getName();
					}
					// For the user's own non-share posts, each comment by someone else becomes a
					// type 0 entry. Likes are used only when the post has no comments object: each
					// other liker then becomes a type 1 entry.
					if (userName.equals(nameStr)
							&& !"shared_story".equals(info.getStatus_type())) {
						if (info.getComments() != null) {
							int count = info.getComments().getData()
									.size();
							// A failure on one comment, such as a missing author, is logged and
							// that comment is skipped.
							for (int i = 0; i < count; i++) {
								try {
									FacebookInfor inforItem = new FacebookInfor();
									inforItem
											.setId(info.getComments()
													.getData().get(i)
													.getId());
									String nameCommentor = info
											.getComments()
											.getData().get(i)
											.getFrom().getName();
									if (!userName
											.equals(nameCommentor)) {
										inforItem
												.setName(nameCommentor);
										if(StringUtils.isNotEmpty(info.getStory())){
											inforItem
													.setMessage(info.getStory());
										} else if(StringUtils.isNotEmpty(info.getMessage())){
											inforItem
													.setMessage(info.getMessage());
										}
										inforItem
												.setTime(info.getComments()
														.getData().get(i)
														.getCreated_time());
										inforItem.setMessageCount(0);
										inforItem.setType(0);
										inforItem
												.setComment(info
														.getComments()
														.getData().get(i)
														.getMessage());
										// An actions list that exists but is empty leaves the link
										// unset; the code does not fall back to the post link.
										if (info.getActions() != null) {
											if (info.getActions().size() > 0) {
												inforItem.setLink(info
														.getActions().get(0)
														.getLink());
											}

										} else if(StringUtils.isNotEmpty(info.getLink())){
											inforItem.setLink(info.getLink());
										}

										newInfors.add(inforItem);
									}
								} catch (Exception e) {
									Log.e("getCommentName", e.getMessage());
								}
							}
						} else if (info.getLikes() != null) {
							int count = info.getLikes().getData().size();
							for (int i = 0; i < count; i++) {
								try {
									FacebookInfor inforItem = new FacebookInfor();
									// Likes have no ids of their own, so the index is appended to
									// the post id: post "12_34" with index 2 gives "12_342".
									inforItem.setId(info.getId()+ i);
									inforItem.setType(1);
									inforItem.setMessageCount(0);
									inforItem.setTime(info.getUpdated_time());
									String nameLike = info
											.getLikes().getData().get(i)
											.getName();
									if (!userName.equals(nameLike)) {
										inforItem
												.setName(nameLike);
										if(StringUtils.isNotEmpty(info.getStory())){
											inforItem
													.setMessage(info.getStory());
										} else if(StringUtils.isNotEmpty(info.getMessage())){
											inforItem
													.setMessage(info.getMessage());
										}
										if (info.getActions() != null) {
											if (info.getActions().size() > 0) {
												inforItem.setLink(info
														.getActions().get(0)
														.getLink());
											}

										} else if(StringUtils.isNotEmpty(info.getLink())){
											inforItem.setLink(info.getLink());
										}
										newInfors.add(inforItem);
									}
								} catch (Exception e) {
									Log.e("getCommentName", e.getMessage());
								}
							}
						}
					} else if (!userName.equals(nameStr)
							&& "shared_story".equals(info.getStatus_type())) {
						if (userName.equals(info.getName())) {
							FacebookInfor inforItem = new FacebookInfor();
							inforItem.setId(info.getId());
							if(StringUtils.isNotEmpty(info.getDescription())){
								inforItem
										.setMessage(info.getDescription());
							} else {
								inforItem
										.setMessage( info.getCaption());
							}
							String shareName = info
									.getFrom().getName();
							if (userName.equals(shareName)) {
								continue;
							}
								
							inforItem.setName(shareName);
							inforItem.setTime(info.getUpdated_time());
							inforItem.setMessageCount(0);
							inforItem.setType(2);

							if (info.getActions() != null) {
								if (info.getActions().size() > 0) {
									inforItem.setLink(info
											.getActions().get(0).getLink());
								}

							} else if(StringUtils.isNotEmpty(info.getLink())) {
								inforItem.setLink(info.getLink());
							}

							newInfors.add(inforItem);
						} else if (info.getProperties() != null
								&& userName.equals(info.getProperties()
										.get(0).getText())) {
							FacebookInfor inforItem = new FacebookInfor();
							inforItem.setId(info.getId());
							if(StringUtils.isNotEmpty(info.getDescription())){
								inforItem
										.setMessage(info.getDescription());
							} else {
								inforItem
										.setMessage( info.getCaption());
							}
							String shareName = info
									.getFrom().getName();
							if (userName.equals(shareName)) {
								continue;
							}
								
							inforItem.setName( info.getFrom().getName());
							inforItem.setTime(info.getUpdated_time());
							inforItem.setMessageCount(0);
							inforItem.setType(2);

							if (info.getActions() != null) {
								if (info.getActions().size() > 0) {
									inforItem.setLink(info
											.getActions().get(0).getLink());
								}

							} else if(StringUtils.isNotEmpty(info.getLink())) {
								inforItem.setLink(info.getLink());
							}

							newInfors.add(inforItem);
						}

					}
					// The for-each holds its own iterator, so clearing the field here does not end
					// the loop.
					newsFeeds = null;
				}
			}
			requestMessages(accessToken);
		}
	}
	
	/**
	 * Requires a nonzero start time read as seconds since the epoch, and fewer than 5108888
	 * seconds (about 59 days) since then. When the switch is on, it loads accessToken and userName
	 * even if it returns false.
	 */
	final boolean isReceiveEnabled(){
		// enabled when receiving is switched on and the long-lived token is set and not expired
		boolean retBool = false;
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		if(sharedPreferences.getBoolean("facebook_receive_msg", false)){
			accessToken = sharedPreferences.getString("long_access_token", "");
			userName = sharedPreferences.getString("facebook_user_name", "");
			Long starTime = sharedPreferences.getLong("long_access_token_starttime", 0l);
			Long currentTime = System.currentTimeMillis()/1000;
			Long delayTime = currentTime - starTime;
			if (StringUtils.isNotEmpty(accessToken) && starTime!= 0
					&& delayTime < 5108888L) {
				retBool = true;
		}
		}
		return retBool;
	}
	
	

	/**
	 * Adds one type 3 entry for each conversation with unread messages, then saves the gathered
	 * batch. Every exit calls saveGathered, including empty, "false" or unparseable bodies, so
	 * home-feed entries are saved even when the inbox yields nothing.
	 */
	final void parseMessages(String responseStr) {

		if (StringUtils.isEmpty(responseStr) || responseStr.equalsIgnoreCase("false")) {
			saveGathered();
			return;
		}
		FacebookChat chat = null;
		List<FacebookMessage> messages = null;
		try {
			chat = new Gson().fromJson(responseStr, FacebookChat.class);
			if (chat == null) {
				saveGathered();
				return;
			}
			messages = chat.getData();
			if (messages == null) {
				saveGathered();
				return;
			}
		} catch (Exception e) {
			if (e != null) {
				Log.e("onMessageResponse", e.getMessage());
			}
		}
		if (messages != null) {
			for (FacebookMessage message : messages) {
				try {
					if (message.getUnread() > 0) {
						List<FacebookCommentItem> comments = message
								.getComments().getData();
						int count = comments.size();
						
						FacebookInfor inforItem = new FacebookInfor();
						// The last comment in the list supplies the id, text, sender and time. A
						// conversation with no comments makes get(-1) throw, which is caught, and
						// that conversation is skipped.
						inforItem.setId(comments.get(count - 1).getId());
						if (StringUtils.isNotEmpty(comments.get(count - 1).getMessage())) {
							inforItem
									.setMessage(comments.get(count - 1).getMessage());
						} else {
							inforItem.setMessage("send u an image");
						}
						inforItem.setName(comments.get(count - 1)
								.getFrom().getName());
						inforItem.setTime(comments.get(count - 1)
								.getCreated_time());
						inforItem.setMessageCount(message.getUnread()); // 未读评论数
						inforItem.setType(3);
						inforItem.setLink(FacebookConfig.messagesUrl);

						newInfors.add(inforItem);
						
					
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		saveGathered();
		

	}

	/**
	 * Clearing after saving starts the next pass empty. Entries that reach saveInfors again are
	 * filtered out by their stored ids.
	 */
	private void saveGathered() {
		saveInfors(context, newInfors);
		newInfors.clear();
	}
	
	/**
	 * Each call creates a new client with a 60-second timeout and puts the token into the inbox
	 * URL's first placeholder. The response arrives later in MessagesResponseHandler, which calls
	 * parseMessages.
	 */
	private void requestMessages(String accessToken) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(60000);
		try {
			client.get(
					MessageFormat.format(FacebookConfig.inboxUrl,
							accessToken), new MessagesResponseHandler(this));
		} catch (Exception e) {
			Log.e("getMessages", AndroidUtils2.getErrorMessage(e));
		}

	}

	/**
	 * Shifts the instant by the difference of the two raw offsets, then formats it, which moves
	 * the wall-clock text. For example, with a given offset of 0 and a current offset of +2 hours,
	 * "10:00:00" comes back as "12:00:00". If this fails, the time stays 0 and the epoch is
	 * formatted.
	 */
	public String convertTimeZone(Date date, DateFormat format,
			TimeZone givenTimeZone, TimeZone currentTimeZone) {
		Long modifiedTime = 0l;
		try {
			long givenTimeZoneTime = date.getTime();
			modifiedTime = givenTimeZoneTime
					- givenTimeZone.getRawOffset()
					+ currentTimeZone.getRawOffset();
		} catch (Exception e) {
			ErrorReporter.report(e, true);
			Log.e("dateTransformBetweenTimeZone",
					AndroidUtils2.getErrorMessage(e));
		}
		return format.format(new Date(modifiedTime));
	}

	/**
	 * Updates only the isReaded column of this entry. It then deletes every entry, read or not,
	 * whose time is more than thirty minutes before now.
	 */
	public void markInforRead(FacebookInfor info) {

		try {
			info.setIsReaded("Y");
			db.update(info, WhereBuilder.b("id", "=", info.getId()),
					"isReaded");

			SimpleDateFormat clearFB_format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MINUTE, -30);

			String clearFB_time = clearFB_format.format(calendar.getTime());

			// The text comparison works because the fixed-width, zero-padded pattern sorts in time
			// order: "09:59:59" sorts before "10:00:00".
			db.delete(FacebookInfor.class, WhereBuilder.b("time", "<", clearFB_time));
		} catch (DbException e) {
			ErrorReporter.report(e, true);
			Log.e("deleteData", AndroidUtils2.getErrorMessage(e));
		}

	}
	
	/**
	 * Only type 4 items, the kind sendDataToScreen creates, carry a FacebookInfor. A database
	 * error stops the loop and leaves the remaining items unmarked.
	 */
	public void markMessagesRead(List<MessageItem> list) {

		try {
			for(MessageItem item : list){
				if(item.getType() == 4){
					FacebookInfor facebookInfor = (FacebookInfor) item.getData();
					facebookInfor.setIsReaded("Y");
					db.update(facebookInfor, WhereBuilder.b("id", "=", facebookInfor.getId()),
							"isReaded");
					
				}
			}
			
		} catch (DbException e) {
			ErrorReporter.report(e, true);
			Log.e("clearFbDatas", AndroidUtils2.getErrorMessage(e));
		}

	}
}
