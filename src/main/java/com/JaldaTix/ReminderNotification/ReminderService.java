/*
 * Runs when the reminder alarm fires: it posts a notification saying the user hasn't listened for
 * three days, which opens QuranSurahListActivity when tapped, then cancels the repeating alarm.
 * Cancelling rebuilds a PendingIntent with the same target class, request code 0 and flags 0 as
 * ReminderNotifyBroadCast, so the alarm manager matches and removes that alarm until the broadcast
 * schedules it again.
 */
package com.JaldaTix.ReminderNotification;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.JaldaTix.Quran_English_Translation.QuranSurahListActivity;
import com.JaldaTix.Quran_English_Translation.R;

public class ReminderService extends IntentService {
	
	PendingIntent pendingIntent_reminder;
 
	public ReminderService() {
		super("Intent Service");
	}  
	@Override
	protected void onHandleIntent(Intent intent) {
		ShowNotification("Reminder","You are not listening quran from Contineously 3 days");
        // Cancelling right after posting stops the repeating alarm from firing a second time.
        Cancel_Reminder_Service();
	}
	/**
	 * The subject is the title and the message the sub-text.
	 */
	public void ShowNotification(String subject,String message) {
		// Fixed id 0 with no tag, so a later post with id 0 from this app replaces the one showing
		// instead of stacking.
		int notificationnumber = 0;
		long when =System.currentTimeMillis();	
		Context context = getApplicationContext();         
		NotificationManager mNM;  
		mNM = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
		
		Intent nextScreen = new Intent(getApplicationContext(), QuranSurahListActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing QuranSurahListActivity on the back stack
        // rather than adding a new one.
        nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Create a PendingIntent to start the new Activity
        PendingIntent PendingIntent_News = PendingIntent.getActivity(
        getApplicationContext(), 0, nextScreen, 0); 
		
		Notification.Builder builder = new Notification.Builder(this);
		
		builder.setSmallIcon(R.drawable.appicon)
		 .setContentTitle(subject)
		 .setWhen(when)
         .setSubText(message)
		 .setContentIntent(PendingIntent_News);
		Notification notification = builder.getNotification();
		// AUTO_CANCEL removes the notification once it is tapped; DEFAULT_VIBRATE adds the
		// system's default vibration.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		mNM.notify(notificationnumber, notification);
		
		}
	public void Cancel_Reminder_Service(){
		Intent i = new Intent(this, ReminderService.class);
		AlarmManager am = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		pendingIntent_reminder = PendingIntent.getService(this, 0, i, 0);
		am.cancel(pendingIntent_reminder);
		
		
	}

}
