/*
 * Handles incoming Firebase Cloud Messaging messages. For each message it records through
 * DataManager that an update is required and that a dialog should be shown, then posts a
 * notification titled with the app name and carrying the message body. Tapping the notification
 * opens SplashActivity.
 */
package com.JaldaTix.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.Quran_English_Translation.R;
import com.JaldaTix.Quran_English_Translation.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	private static final String TAG = "FCMCHECK";

	@Override
	public void onMessageReceived(RemoteMessage message) {
		Log.e(TAG, "From: " + message.getFrom());
		System.out.println("FCMCHECKonMessageReceived");
		if (message == null)
			return;

		// getNotification() returns null for data-only messages; they mark the update all the same.
		String body = message.getNotification() == null ? "" : message.getNotification().getBody().toString();
		System.out.println("message body1==>"+body);
		// These markers are set for every message that gets past the null check, whether or not it
		// carries a body.
		DataManager dataMgr = new DataManager(this.getApplicationContext());
		dataMgr.setUpdateNumber("updateRequire");
		dataMgr.setDataLoaded("showDialog");
		Show_Notification(this.getResources().getString(R.string.app_name),body);
	}




	/**
	 * Unlike the reminder and RSS notifications, the message goes in the content text rather than
	 * the sub-text.
	 */
	public void Show_Notification(String subject,String message) {
		// Id 0, the same id the app's other notification methods use, so a new post replaces
		// whichever of them is showing.
		int notificationnumber = 0;
		long when =System.currentTimeMillis();	
		NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Intent nextScreen_Clicked = new Intent(this, SplashActivity.class);
		nextScreen_Clicked.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 and flags 0: an existing PendingIntent for an equal Intent is returned
		// instead of a new one.
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, nextScreen_Clicked, 0);


		Notification.Builder builder = new Notification.Builder(this);

		builder.setSmallIcon(R.drawable.appicon)
		 .setContentTitle(subject)
		 .setWhen(when)
         .setContentText(message)
		 .setContentIntent(pendingNotificationIntent);
		Notification notification = builder.getNotification();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		mNM.notify(notificationnumber, notification);
		
		}

}
