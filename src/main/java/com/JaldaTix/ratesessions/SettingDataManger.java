/*
 * Persists settings in private SharedPreferences files: three AppSetting fields in
 * "Appsetting_pref", and three int bookmark positions, each in its own file. Every store clears
 * its file before writing and commits synchronously, so a file holds only the latest values. Every
 * getter supplies a default when a key is absent.
 */
package com.JaldaTix.ratesessions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class is use to save different setting values in shared preference of
 * app
 * 
 */

public class SettingDataManger {

	private SharedPreferences pref;
	private android.content.SharedPreferences.Editor prefEditor;
	private Context mContext;

	public SettingDataManger(Context context) {

		this.mContext = context;
	}

	public void storeAppSetting(AppSetting settings) {

		prefEditor = getSharedPrefEditor("Appsetting_pref");

		// clear() drops every key in the file, so only the three keys written below survive a
		// store.
		prefEditor.clear();
		prefEditor.putString("penqobj", settings.getPenQOBJ());
		prefEditor.putString("currentdate", settings.getCurrent_date());
		prefEditor.putString("pen", settings.getPenshowornot());
		prefEditor.commit();

		// The editor is dropped after use, and the next store fetches a fresh one.
		prefEditor = null;

	}

	/**
	 * Defaults when absent: penqobj "0", pen "show", currentdate "124".
	 */
	public AppSetting getAppSetting() {

		AppSetting settings = new AppSetting();
		pref = getSharedPref("Appsetting_pref");
		settings.setPenQOBJ(pref.getString("penqobj", "0"));
		settings.setPenshowornot(pref.getString("pen", "show"));
		settings.setCurrent_date(pref.getString("currentdate","124"));
		pref = null;
		return settings;

	}

	/**
	 * Clears then writes, so the file keeps a single key; pos is saved as given, negatives
	 * included.
	 */
	public void setfavBookmark(int pos) {

		SharedPreferences pref = mContext.getSharedPreferences("set_favbook",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.clear();
		edit.putInt("favbook", pos);
		edit.commit();

	}

	public int getfavBookMark() {

		int bookid;

		SharedPreferences pref = mContext.getSharedPreferences("set_favbook",
				Context.MODE_PRIVATE);
		// -1 is returned when nothing has been saved, and it can't be told apart from a saved -1.
		bookid = pref.getInt("favbook", -1);

		return bookid;
	}
	
	/**
	 * Same pattern as the favourite bookmark, in a separate file with its own key.
	 */
	public void setgirlzBookmark(int pos) {

		SharedPreferences pref = mContext.getSharedPreferences("set_girlsbook",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.clear();
		edit.putInt("girlsbook", pos);
		edit.commit();

	}

	public int getgirlzBookMark() {

		int bookid;

		SharedPreferences pref = mContext.getSharedPreferences("set_girlsbook",
				Context.MODE_PRIVATE);
		bookid = pref.getInt("girlsbook", -1);

		return bookid;
	}

	/**
	 * Same pattern again, in the "set_topicbook" file.
	 */
	public void setTopicBookmark(int pos) {

		SharedPreferences pref = mContext.getSharedPreferences("set_topicbook",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.clear();
		edit.putInt("topicbook", pos);
		edit.commit();

	}

	public int getTopicBookMark() {

		int bookid;

		SharedPreferences pref = mContext
				.getSharedPreferences("set_topicbook", Context.MODE_PRIVATE);
		bookid = pref.getInt("topicbook", -1);

		return bookid;
	}

	private SharedPreferences getSharedPref(String name) {
		return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private android.content.SharedPreferences.Editor getSharedPrefEditor(
			String name) {
		return mContext.getSharedPreferences(name, Context.MODE_PRIVATE)
				.edit();
	}

}
