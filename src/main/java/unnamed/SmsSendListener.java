/*
 * Sends the typed reply to the current conversation's sender, stores it as a sent message, and
 * appends it to the open conversation. Afterwards the input is cleared. Any exception is caught
 * and printed, leaving the input as typed.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.SmsMessageActivity;

public class SmsSendListener implements View.OnClickListener {
	private final Activity activity;

	public SmsSendListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try{
			String reply = SmsMessageActivity.replyInput.getText().toString();
			// Nothing happens when the reply is empty or the sender is null, and the text stays in
			// the box.
			if (SmsMessageActivity.currentItem.getSender() != null && reply != null && !reply.equals("")) {
	            Intent sentIntent = new Intent("com.rendalia.lockscreen.SEND_SMS");
	            // A one-shot broadcast with the SEND_SMS action and request code 0 is passed as
	            // the sent-status intent.
	            PendingIntent sentPI = PendingIntent.getBroadcast(SmsMessageActivity.appContext, 0, sentIntent, PendingIntent.FLAG_ONE_SHOT);
	            
	            PhoneStateObserver.sendSms(activity, SmsMessageActivity.currentItem.getSender(), reply, sentPI, null);
	            
	            // The same timestamp goes to the stored message and the displayed one, so the two
	            // match.
	            long currentTimeStamp = System.currentTimeMillis();
	            PhoneStateObserver.saveSms(activity, SmsMessageActivity.currentItem.getSender(), reply, currentTimeStamp, SmsContract.TYPE_SENT, 0);
	            
	            if(SmsMessageActivity.getCurrentReplyAdapter() != null){
	            	// The first field is empty and the sender goes second. Received messages built
	            	// in SmsPagerAdapter put the sender first.
	            	TwitterMessage twitterMessage = new TwitterMessage("",SmsMessageActivity.currentItem.getSender(), reply, currentTimeStamp);
	            	SmsMessageActivity.getCurrentReplyAdapter().addItem(twitterMessage);
	            }
	            SmsMessageActivity.replyInput.setText("");
	        }
		}catch(Exception e){
			e.printStackTrace();
		}

	}
}
