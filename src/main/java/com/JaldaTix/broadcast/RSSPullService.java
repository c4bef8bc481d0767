/*
 * Fetches notifications from the server when the daily alarm starts it, compares the first fetched
 * item with the copy stored in SQLite, and posts a notification for new content. onHandleIntent
 * reads any stored list, then calls the AsyncTask's doInBackground and onPostExecute directly on
 * the IntentService worker thread, so both run in order before the service stops. doInBackground
 * fills the response and list_notification fields, and onPostExecute reads them together with
 * getting_notificationlist.
 */
package com.JaldaTix.broadcast;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.Notifications;
import com.JaldaTix.ConnectionUtils.ServiceHandler;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.Quran_English_Translation.QuranSurahListActivity;
import com.JaldaTix.Quran_English_Translation.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class RSSPullService extends IntentService {
	String response;
	int counter = 0;
	ServiceHandler serviceHandler;
	ProgressDialog pDialog;
	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	SqliteHelper db = new SqliteHelper(this);
	ArrayList<Notifications> list_notification = new ArrayList<Notifications>();
	ArrayList<Notifications> getting_notificationlist = new ArrayList<Notifications>();
	public RSSPullService() {
		super("Intent Service");
		serviceHandler = new ServiceHandler(this);

	}

	protected void onHandleIntent(Intent intent) {
		// The work runs here, on the IntentService worker thread, so the service stops only when
		// it is done.
		LoadingNotificationsData task = new LoadingNotificationsData();
		// Only when rows exist is the stored list read; otherwise getting_notificationlist stays
		// empty, which onPostExecute treats as the first run.
		if (db.getCountNotificationsApps() > 0) {
			getting_notificationlist = db.getNotificationsData();
			task.onPostExecute(task.doInBackground());
		}
		else{
			task.onPostExecute(task.doInBackground());
		}
	}


	private class LoadingNotificationsData extends
			AsyncTask<String, Void, Void> {
		

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Void doInBackground(String... arg0) {
			// Creating service handler class instance
			String url_notifications = getResources().getString(R.string.link_notifications);
			params = new ArrayList<NameValuePair>();
			serviceHandler = new ServiceHandler(RSSPullService.this);
			response = serviceHandler.makeServiceCall(url_notifications, 2,
					params);

			DataManager dmg = new DataManager(RSSPullService.this);
			// onPostExecute compares this parsed list by its first entry.
			list_notification = dmg.parseNotificationData(response);

			System.out.println(response);
			if (response.contains("!exist!")) {

				return null;
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			System.out.println("size of list=" + list_notification.size());
			System.out.println("size of db list="
					+ getting_notificationlist.size());
			
			// First run: nothing is stored and something was fetched, so the first fetched item is
			// shown. The next condition then fails on the empty stored list, and the else branch
			// saves the fetched list.
			if (getting_notificationlist.size() == 0&&list_notification.size()>0) {
				
				ShowNotification(list_notification.get(0).getTitle(), list_notification.get(0).getContent());
			}
			// Both stored and fetched lists are non-empty; replacement is then decided by date,
			// and when the first dates match nothing is written or shown.
			if (db.getCountNotificationsApps()  > 0 && list_notification.size()>0&&getting_notificationlist.size()>0) {
				
				// Replace the stored notifications only when the newest one has a different date
				if (!list_notification.get(0).getDate().equals(getting_notificationlist.get(0).getDate())) {
					db.delete_all_notifications_apps();
					
					
					db.addNotificationsData(list_notification);
					// The first row is read back from the table just written, so the notification
					// shows what was stored.
					ShowNotification(db.getNotificationsData().get(0).getTitle(),db.getNotificationsData().get(0).getContent());
				}
			}
			else{
				db.addNotificationsData(list_notification);
			}
		}
	}
	

	

	/**
	 * The subject is the title and the message the sub-text.
	 */
	public void ShowNotification(String subject,String message) {
		// Same id 0 as the other notifications, so this post replaces any of them still showing.
		int notificationnumber = 0;
		long when =System.currentTimeMillis();	
		Context context = getApplicationContext(); 
		NotificationManager mNM = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
		
		Intent nextScreen = new Intent(getApplicationContext(), QuranSurahListActivity.class);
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
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		mNM.notify(notificationnumber, notification);
		
		}


}
