/*
 * Holds the combined feed as a list kept in descending timeStamp order. Type 1 entries are removed
 * by id and type 2 entries by user name.
 */
package unnamed;

import com.rendalia.lockscreen.message.twitter.TwitterMessageDataInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TweetMessageList 
{
  public List<TwitterMessageDataInfo> messages;

  TweetMessageList()
  {
    messages = new ArrayList<TwitterMessageDataInfo>();
  }

  public int indexOf(TwitterMessageDataInfo data)
  {
    // Scans to the end, so with duplicates the last matching index is returned; the result is -1
    // when nothing matches.
    int index = -1;
    for (int i = 0; i < messages.size(); i++)
    {
      if (messages.get(i).equals(data))
      {
        index = i;
      }
    }
    return index;
  }

  public void insertSorted(TwitterMessageDataInfo data) 
  {
    // The new entry goes before the first older one. With timestamps 30, 20, 10, inserting 20
    // lands at index 2, after the existing 20.
    for (int i = 0; i < messages.size(); i++)
    {
      if (messages.get(i).timeStamp < data.timeStamp) 
      {
        messages.add(i, data);
        return;
      }
    }
    messages.add(data);
  }

  public void removeIncoming(String idStr) 
  {
    // Removal goes through the iterator so the list can shrink while it is being walked.
    Iterator<TwitterMessageDataInfo> iter = messages.iterator();
    while(iter.hasNext())
    {
      TwitterMessageDataInfo data = iter.next();
      // message type 1: tweet
      if ((data.messageType == 1) && (data.idStr.equals(idStr)))
      {
        iter.remove();
      }
    }
  }

  public void removeOutgoing(String userName) 
  {
    Iterator<TwitterMessageDataInfo> iter = messages.iterator();
    while(iter.hasNext())
    {
      TwitterMessageDataInfo data = iter.next();
      // message type 2: direct message
      if ((data.messageType == 2) && 
          (data.userName.equals(userName)))
      {
        iter.remove();
      }
    }
  }
}
