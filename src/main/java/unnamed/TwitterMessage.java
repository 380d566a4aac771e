/*
 * Plain message record holding the sender id and name, the text, and a millisecond timestamp that
 * TwitterMessageAdapter uses to place time headers.
 */
package unnamed;

public class TwitterMessage  {
	public TwitterMessage(String sender,String senderName,String text,long timestamp)
	{
		this.senderId=sender;
		this.senderName=senderName;
		this.text=text;
		this.timestamp=timestamp;
	}
	public String senderId;
	public String senderName;
	public String text;
	public long   timestamp;
}
