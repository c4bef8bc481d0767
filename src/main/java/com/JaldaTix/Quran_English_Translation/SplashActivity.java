/*
 * Shows a full-screen splash screen, counts each launch in private preferences, and stores the app
 * setting flag as "1" when the setting's saved date is today and "0" otherwise. If the local
 * database lacks qari or surah data, it downloads the qari list first and then, when surahs are
 * still missing, the surah list, saving both before moving on; otherwise it only waits. Each
 * successful path posts the shared run Runnable on mHandler, which after a delay opens the surah
 * list screen and finishes this one. Failures show a dialog whose Retry restarts the download
 * chain, and the button and back press cancel a pending switch.
 */
package com.JaldaTix.Quran_English_Translation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.QariInfo;
import com.JaldaTix.AppObjects.Surah;
import com.JaldaTix.ConnectionUtils.RequestHandler;
import com.JaldaTix.ConnectionUtils.ServiceHandler;
import com.JaldaTix.ConnectionUtils.UrlSetting;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity implements View.OnClickListener {
	
	private  Handler mHandler;
	/**
	 * Delay in milliseconds (2000, two seconds) before run switches screens; the image task posts
	 * run with its own 1000.
	 */
	private static final int DELAYTIME = 2000;

	private ImageView  splashImage;
	private Button fb_btn;
	/**
	 * Name of the private preferences file that holds the "adlimit" launch counter.
	 */
	public static final String mypreference = "mypref";
	SqliteHelper db;

	private ServiceHandler servicehandler;
	 SharedPreferences sharedpreferences;
	private ArrayList<QariInfo> qariinfo_list; 
	private ArrayList<Surah> surah_list;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private ImageView tempadlayout;

	public String imagepaths,title,ad_link;

	static private String SKU = "remove_ads";
	private static String urlsetting2="http://www.demoapps.example/admin/our_other_apps/our_other_apps_process.php";
	public String appimage;
	private DataManager dataManager;
	private RequestHandler requestHandler;
	private AlertDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.screen_splash);
		dataManager=new DataManager(this);
		tempadlayout=findViewById(R.id.temparoryad);
		sharedpreferences = getSharedPreferences(mypreference,Context.MODE_PRIVATE);
		// Launch counter: a first start reads the default 0 and stores 1, the next start stores 2,
		// and so on; apply writes the value in the background.
		int adlimit=sharedpreferences.getInt("adlimit", 0);
		adlimit=adlimit+1;

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt("adlimit", adlimit);
		editor.apply();

		// One RequestHandler serves both the qari and the surah request, and each request sets its
		// own response handler on it right after starting.
		requestHandler=new RequestHandler(this);
		mHandler = new Handler();
		servicehandler=new ServiceHandler(SplashActivity.this);
		db=new SqliteHelper(SplashActivity.this);

		fb_btn = findViewById(R.id.splash_fb_btn);
		fb_btn.setOnClickListener(this);
		qariinfo_list = db.getQariInfo();

		surah_list = db.getSurahInfo();
		datamanager=new SettingDataManger(SplashActivity.this);


		appsetting=datamanager.getAppSetting();
		//////////////////////for ad
		String ad_date=appsetting.getCurrent_date();
		// The setting's date is compared as a yyyy-MM-dd string with today's date in the device's
		// default time zone.
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");

		
		//////////////////////////end of ads


		if(ad_date.equalsIgnoreCase(date.format(new Date())))
		{
			// Either way the setting is written back through datamanager, so the flag is refreshed
			// on every launch.
			appsetting.setPenQOBJ("1");
			datamanager.storeAppSetting(appsetting);
		}
		else
		{
			appsetting.setPenQOBJ("0");
			datamanager.storeAppSetting(appsetting);
		}
		// Downloads when either stored list is empty; an empty surah list has size 0, which is
		// never 114, so the second clause holds whenever surah_list is empty.
		if (qariinfo_list.isEmpty() || (surah_list.isEmpty() && surah_list.size() != 114)) {
			if (servicehandler.isOnline()) {
				LoadQariList();
			} else {

				showAlertDialog(SplashActivity.this,
						"Network Connection Error","Please check your internet connection and retry");
			}
		}else {
			// All data is already stored locally, so only the delay runs before the screen switch.
			mHandler.postDelayed(run, DELAYTIME);
		}
	}

	/**
	 * Second stage of the download chain, registered by loadServerData: it parses the surah JSON,
	 * clears DataManager's preferences, saves the surahs, then closes the dialog opened by
	 * LoadQariList and schedules the switch.
	 */
	RequestHandler.OnserverResponseHandler mResponseHandler= new RequestHandler.OnserverResponseHandler() {
		@Override
		public void onResponseSuccess(String response) {
			ArrayList<Surah> surahList=dataManager.parseSurahJson(response);
			dataManager.ClrPref();
			db.add_Surah_Info(surahList);
			// progressDialog is created in LoadQariList, and this handler is only registered after
			// that, so the field is set by now.
			progressDialog.cancel();
			mHandler.postDelayed(run, DELAYTIME);
		}

		@Override
		public void onResponseError(String response) {
			progressDialog.cancel();
			// The user stays on this dialog; its Retry starts again from the qari list, not from
			// the surah request.
			showAlertDialog(SplashActivity.this,
					"Error while Surah List", "Please check your internet connection and retry");

		}
	};

	/**
	 * Requests the surah list from URL index 0 with no parameters; RequestHandler's own spinner is
	 * off because LoadQariList's dialog is still showing.
	 */
	private void  loadServerData(){
		requestHandler.setProgressEnable(false);
		ArrayList<NameValuePair> params = new ArrayList<>();
		requestHandler.RequestServer(UrlSetting.getUrl(SplashActivity.this,0),params);
		requestHandler.setOnserverResponseHandler(mResponseHandler);
	}

	/**
	 * First stage: shows a non-cancelable dialog and requests URL index 5; on success the stored
	 * qaris are replaced only when the parsed list is non-empty, so an empty reply keeps the old
	 * rows.
	 */
	private void LoadQariList(){
		progressDialog=new SpotsDialog.Builder()
				.setContext(SplashActivity.this)
				.setMessage("Please wait, data downloading in progress")
				.setCancelable(false)
				.build();
		progressDialog.show();
		requestHandler.setProgressEnable(false);
		requestHandler.RequestServer(UrlSetting.getUrl(SplashActivity.this,5));
		requestHandler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {
			@Override
			public void onResponseSuccess(String response) {
				ArrayList<QariInfo> qariInfoList = dataManager.parseQariJson(response);
				dataManager.storeQariList(qariInfoList);

				if (!qariInfoList.isEmpty()){
					db.delete_all_Qari_Info();
					db.add_Qari_Info(qariInfoList);
				}
				// Surahs are read again from the database rather than the field, so the surah
				// request is chained only when still needed, and the dialog stays open across it.
				if (db.getSurahInfo().isEmpty()){
					loadServerData();
				}else {
					progressDialog.cancel();
					mHandler.postDelayed(run, DELAYTIME);
				}

			}

			@Override
			public void onResponseError(String response) {
				progressDialog.cancel();
				// A failed qari request still moves on when qaris were stored earlier; the surah
				// check is not repeated on this path.
				if (!db.getQariInfo().isEmpty()){
					mHandler.postDelayed(run, DELAYTIME);
				}else {
					showAlertDialog(SplashActivity.this,
							"Network Connection Error", "Please check your internet connection and retry");
				}
			}
		});


	}

	/**
	 * Shared Runnable posted by each successful path; removeCallbacks with this same instance
	 * cancels a pending switch.
	 */
	private Runnable run = new Runnable() {

		@Override
		public void run() {
		
			ChangeActivity();
		}
	};

	private void ChangeActivity() {

		startActivity(new Intent(SplashActivity.this,
				QuranSurahListActivity.class));
		finish();

	}
	


	@Override
	public void onClick(View v) {
		// The pending switch is cancelled before the page opens in a browser, so the splash is
		// still there on return and onRestart schedules the switch again.
		mHandler.removeCallbacks(run);
		if (v == fb_btn) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/sampledeveloperpage")));
		} 
	}
	

	@Override
	public void onBackPressed() {
		// Removing the callback stops run from starting the next screen after this activity has
		// finished.
		mHandler.removeCallbacks(run);
		
		finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The lists are read again: a download started in onCreate may have stored them since.
		qariinfo_list = db.getQariInfo();
		surah_list = db.getSurahInfo();
		// Unlike onCreate, only emptiness of either list is tested here.
		if (qariinfo_list.isEmpty() || surah_list.isEmpty()) {
			showAlertDialog(SplashActivity.this,
					"Network Connection Error",
					"Please check your internet connection and retry");
		} else {
			// Removing first leaves a single pending switch even if an earlier post is still
			// waiting.
			mHandler.removeCallbacks(run);
			mHandler.postDelayed(run, DELAYTIME);
		}

	}

	
	 /**
	  * Builds a non-cancelable dialog themed from this activity; Retry shows a fresh dialog while
	  * still offline, and Cancel finishes the activity.
	  */
	 public void showAlertDialog(Context context, String title, String message) {
	        AlertDialog.Builder Alrt = new AlertDialog.Builder(
	                new ContextThemeWrapper(this,
	                        android.R.style.Theme_Holo_Light_Dialog));
	        Alrt.setTitle(title);
	        Alrt.setMessage(message);
	        Alrt.setCancelable(false);
	        Alrt.setPositiveButton("Retry",
	                new android.content.DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        // Loads again without re-running onCreate, which would count another start.
	                        if (servicehandler.isOnline()) {
	                            LoadQariList();
	                        } else {
	                            showAlertDialog(SplashActivity.this,
	                                    "Network Connection Error", "Please check your internet connection and retry");
	                        }
	                    }
	                });
	        Alrt.setNegativeButton("Cancel",
	                new android.content.DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        finish();
	                    }
	                });
	        Alrt.show();
	    }
	
	
	
	 /**
	  * Posts form fields to urlsetting2 in the background and reads a JSON array; afterwards
	  * stores title, image path and link in MySingleTon, loads the image into tempadlayout with
	  * Picasso, and schedules the switch after 1000 ms.
	  */
	 private class Loading_images_path extends AsyncTask<Void,Void,Void> 
		  {
		 	 ProgressDialog dialog=new ProgressDialog(SplashActivity.this);
			    @Override
			    protected void onPreExecute() 
				      { 
				      super.onPreExecute();
				      dialog.setMessage("Please wait......");
				     dialog.show();
				      }

			    @Override
				protected Void doInBackground(Void... params) {
				System.out.println("in background");
				try {
					ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
					data.add(new BasicNameValuePair("data","interstitial"));
			    	data.add(new BasicNameValuePair("pkg",getPackageName()));  
			    	data.add(new BasicNameValuePair("lang","english"));
			    	data.add(new BasicNameValuePair("company","DemoCompany"));
			    	data.add(new BasicNameValuePair("content","islamic"));
					
					System.out.println("url is in background=" + urlsetting2);
					String json = servicehandler.makeServiceCall(urlsetting2,
							2,data);
					System.out.println("json string in thread=" + json);
					// Any network or parse exception lands in the empty catch below, leaving the
					// three fields at their previous values.
					JSONArray jArray=new JSONArray(json);
					System.out.println("json array size="+jArray.length());
					
					// Each element overwrites the same three fields, so with several entries only
					// the last element's values remain.
					for(int i=0;i<jArray.length();i++)
					{
						JSONObject json_data=jArray.getJSONObject(i);
						title=json_data.getString("title");
						imagepaths= json_data.getString("image_url");
						ad_link=json_data.getString("link");
						System.out.println("Splashpath=="+imagepaths+" "+ad_link);
						
					}
				} 
				catch(Exception e)
				{
					
				}
				return null;
			}
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					System.out.print("pakename="+getPackageName());
					MySingleTon applistobj=MySingleTon.getInstance();
					applistobj.setImagespath(imagepaths);
					applistobj.setLink(ad_link);
					applistobj.setTitle(title);
			 		Picasso.with(SplashActivity.this).load(imagepaths).into(tempadlayout);

					dialog.cancel();
					mHandler.postDelayed(run, 1000);
				}
				}


	// Returns whether the bundle carries a "collapse_key" entry, or null for a null bundle.
	@SuppressWarnings("deprecation")
	public static Boolean bundle2string(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		String string = "Bundle{";
		Boolean check=false;
		for (String key : bundle.keySet()) {
			string += " " + key + " => " + bundle.get(key) + ";";
			// The match ignores case, so "COLLAPSE_KEY" also counts; the text built in string is
			// not returned.
			if(key.equalsIgnoreCase("collapse_key"))
			{
				check=true;
			}
		}
		string += " }Bundle";
		return check;
	}

}
