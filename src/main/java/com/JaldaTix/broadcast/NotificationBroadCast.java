/*
 * On any broadcast it receives, schedules an inexact daily alarm that starts RSSPullService, first
 * at 9 PM of the current day. setInexactRepeating lets the system batch the alarm, so the actual
 * firing time can drift.
 */
package com.JaldaTix.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class NotificationBroadCast extends BroadcastReceiver {
	static final String ACTION = "android.intent.action.BOOT_COMPLETED";
	static final String ACTION_DATE = "android.intent.action.DATE_CHANGED";

	Context mContext;
	
	PendingIntent pendingIntent;

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("in broadcast");

		Intent rss_intent = new Intent(context, RSSPullService.class);
		AlarmManager am_rss = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// An equal PendingIntent replaces the alarm set on an earlier broadcast rather than adding
		// a second one.
		pendingIntent = PendingIntent.getService(context, 0, rss_intent, 0);
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 21); // 9 PM
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		am_rss.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, pendingIntent);

	}

	
}
