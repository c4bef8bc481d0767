/*
 * Schedules a repeating wake-up alarm that starts ReminderService three days from today at hour
 * 16, then again every three days. Any broadcast this receiver gets triggers the scheduling. The
 * PendingIntent is built with request code 0 and flags 0 for ReminderService, the same as the one
 * ReminderService builds to cancel the alarm, so both refer to one alarm.
 */
package com.JaldaTix.ReminderNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class ReminderNotifyBroadCast extends BroadcastReceiver {
	static final String ACTION = "android.intent.action.BOOT_COMPLETED";
	static final String ACTION_DATE = "android.intent.action.DATE_CHANGED";

	Context mContext;
	private static int NOTIFICATION_DELAY_DAYS = 3; // Number of days
													// between reminder
													// notifications
	PendingIntent pendingIntent;

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("in broadcast");
		Start_Reminder_Service(context);

	}

	/**
	 * Builds the target date by adding the delay to today's day of month and carrying into the
	 * next month and year when it runs past the month's end.
	 */
	public void Start_Reminder_Service(Context myContext) {
		
		Intent i = new Intent(myContext, ReminderService.class);
		AlarmManager am = (AlarmManager) myContext
				.getSystemService(Context.ALARM_SERVICE);
		pendingIntent = PendingIntent.getService(myContext, 0, i, 0);
		Calendar c = Calendar.getInstance();
		int intYear = c.get(Calendar.YEAR);
		int intMonth = c.get(Calendar.MONTH);
		int intDay = c.get(Calendar.DAY_OF_MONTH);
		int maxDate = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		intDay=intDay+NOTIFICATION_DELAY_DAYS;
		// Roll over into the next month (and year) when the target day passes the month's end
		if (intDay >= maxDate) {
			intMonth = intMonth + 1;
			System.out.println("in check");
			// On day 30 of a 31-day month: 30 + 3 = 33, difference is 2, so the alarm falls on day
			// 2 of the next month.
			int difference = intDay - maxDate;
			System.out.println("difference=" + difference);
			if (difference == 0) {
				intDay = 0 + NOTIFICATION_DELAY_DAYS;
			} else if (difference > 0) {

				intDay = 0 + difference;
			}
			// Calendar months are 0-based, so moving past DECEMBER (11) resets to January (0) of
			// the next year.
			if (intMonth > Calendar.DECEMBER) {
				intYear = intYear + 1;
				intMonth = 0;
			}
		}
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, intYear);
		cal.set(Calendar.MONTH, intMonth);
		cal.set(Calendar.DAY_OF_MONTH, intDay);
		// Only the hour is set; minute and second keep the values taken from the current time by
		// getInstance.
		cal.set(Calendar.HOUR_OF_DAY, 16); 
		// Repeats every INTERVAL_DAY times the delay, every three days, and RTC_WAKEUP wakes the
		// device to fire.
		am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY * NOTIFICATION_DELAY_DAYS, pendingIntent);
	}
}
