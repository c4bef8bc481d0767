package com.JaldaTix.Quran_English_Translation;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.JaldaTix.AppDialogs.BookMarkDialog;
import com.JaldaTix.AppDialogs.QariSelectionDialog;
import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.Ayath;
import com.JaldaTix.AppObjects.QariInfo;
import com.JaldaTix.AppObjects.Surah;
import com.JaldaTix.BroadCastReciever.BroadCastReciever;
import com.JaldaTix.ConnectionUtils.RequestHandler;
import com.JaldaTix.ConnectionUtils.UrlSetting;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.Fragments.DropDownFragment;
import com.JaldaTix.Fragments.SurahlistFragment;
import com.JaldaTix.Fragments.TopBarFragment;
import com.JaldaTix.ReminderNotification.ReminderService;
import com.JaldaTix.broadcast.RSSPullService;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.JaldaTix.zipDownloadingUtils.CompleteQuranDownloader;
import com.JaldaTix.zipDownloadingUtils.ZipDownloader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Receives the callbacks of the surah list fragment (click and long press), the top bar fragment
 * and the dropdown fragment; mDrawer, used for the layout and the side menu, comes from
 * BaseClassActivity.
 */
public class QuranSurahListActivity extends BaseClassActivity implements SurahlistFragment.OnSurahlistClicklistener, TopBarFragment.OnTopBarButtonClickListener, DropDownFragment.OnDropdownButtonclicklistener,
SurahlistFragment.OnSurahLongDeleteCLickListner
{
    /**
     * Name of the private preference file read through sharedpreferences. Its "adlimit" value
     * drives the rate dialog: onCreate shows it only when the value is exactly 4, Rate and Never
     * write 5 so it never matches again, and Later writes 0.
     */
    public static final String mypreference = "mypref";
    /**
     * Action of the broadcast sent after every download step ends, on success or on error; a new
     * BroadCastReciever is registered for it just before each send.
     */
    public static final String BROADCAST = "com.Imaginationtoinnovation.HolyQuranUrdu.android.action.broadcast";

    private SqliteHelper db;
    private DataManager dataManager;

    /**
     * Read once in onCreate. Its link goes into the Arabic audio URL and its name into the audio
     * folder checks, the notification titles and the deletion path.
     */
    private QariInfo qariinfo;
    /**
     * The surah last clicked or long-pressed. isAudioPresent, isAudioTransPresent and
     * DataAddingTask read this field rather than a parameter, so it must be set before they run.
     */
    private Surah surah;
    /**
     * Shared by every single-surah download step. Each step starts its own transfer and installs
     * its own completion listener, and its progress dialog is the one the chain shows, updates and
     * cancels.
     */
    private ZipDownloader zipDownloader;
    private RequestHandler httpRequestHandler;
    private SharedPreferences pref;
    private InterstitialAd interstitialAd;
    private AdView adview, exit_adview;
    private FrameLayout dropdown_container;
    private ProgressDialog pDialog;
    private Bitmap bitmap;
    private ImageView img;
    private View Dropbutton;
    private AppSetting appsetting;
    private SettingDataManger datamanager;

    private long minutes_count = 0;
    /**
     * load_ayah is set when an Arabic audio download starts. full_download holds the choice made
     * in the download dialog; the Yes handler reads it and then resets it to false.
     */
    private boolean load_ayah = false, full_download = false;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    public CompleteQuranDownloader compdownloader;
    /**
     * check_downloading is 0 when idle, 1 after a full-Quran download starts and 2 after a
     * single-surah download starts; onResume shows the interstitial only at 0. adviewlimit becomes
     * 1 once the exit banner has loaded, and the exit panel then gets a dimmed background.
     */
    int check_downloading = 0,adviewlimit=0;
    /**
     * Both alarms use request code 0 and no flags, so building the same intent again yields a
     * PendingIntent that matches the earlier one; that is what lets Cancel_Reminder_Service cancel
     * the alarm set by Start_Reminder_Service.
     */
    PendingIntent pendingIntent_notification,pendingIntent_reminder;
    ArrayList<Surah> surahInfo_List;
    /**
     * arabiczipurl is rebuilt on every permitted surah click and read later by isAudioPresent and
     * downloadArabicAudio. Base_path is rebuilt on each confirmed delete.
     */
    private String arabiczipurl, Base_path;

    /**
     * Serves both as the offset of the first reminder from today and as the repeat interval in
     * days.
     */
    private static int NOTIFICATION_DELAY_DAYS = 3;
    SharedPreferences sharedpreferences;
    /**
     * Created in fireBase_registration, registered in onResume for two actions and unregistered in
     * onPause, so it only receives while the activity is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;



    /**
     * Non-cancelable prompt. OK cancels it and starts UpdateClass loading from its base_update;
     * Later shows a second non-cancelable note that the update is also reachable from the dropdown
     * menu.
     */
    public void showUpdateDialog()
    {
        final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(new ContextThemeWrapper(this,android.R.style.Theme_Holo_Light_Dialog));

        alertDialogBuilder.setTitle("Update Required");
        alertDialogBuilder.setMessage("Some data or audio files required to update, Press OK button to continue the update process.");

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
                UpdateClass uc = new UpdateClass(QuranSurahListActivity.this);
                uc.LoadUpdateData(uc.base_update);
            }
        });

        alertDialogBuilder.setNegativeButton("Later",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();

                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(QuranSurahListActivity.this);
                builder.setMessage("You can update it later through dropdown menu ").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
                android.app.AlertDialog alert = builder.create();
                alert.show();

            }
        });

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds the screen, then the helpers, ads and the nightly alarm. The permission request comes
     * first, so the storage check in the click handler can find the permission already granted.
     */
    @SuppressLint({ "SdCardPath", "NewApi" })
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        LayoutInflater inflater  = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The surah list layout is inflated without a parent and added to mDrawer at index 0,
        // ahead of mDrawer's existing children.
        View view = inflater.inflate(R.layout.screen_surahlist, null, false);
        mDrawer.addView(view, 0);
        // Only asks for the permission; no result handler appears here, so onSurahlistclick checks
        // it again on every click.
        checkRunTimePermissions();

        datamanager = new SettingDataManger(this);
        dataManager = new DataManager(this);
        appsetting = datamanager.getAppSetting();
        db = new SqliteHelper(this);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        // Only builds the receiver; onResume does the registering.
        fireBase_registration();

        // Read here only to log the number of update rows and the stored update number.
        ArrayList updateinfo_list =  db.getupdateInfo();
        System.out.println("size of update array="+updateinfo_list.size());
        System.out.println("update_value-->"+ dataManager.getUpdateNumber());

        pref = PreferenceManager.getDefaultSharedPreferences(this);

        surahInfo_List = db.getSurahInfo();

        // One-shot flag: the dialog appears only when DataManager holds "showDialog", and clearing
        // it at once stops the prompt from returning on the next onCreate.
        if(dataManager.getDataLoaded().equalsIgnoreCase("showDialog"))
        {
            showUpdateDialog();
            dataManager.setDataLoaded("");
        }

        // Deletes one audio file of surah 9 if it exists. The folder is picked the same way as the
        // rest of the storage code: external storage when mounted, else the app cache dir.
        if (isSdAvailable()) {
            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/.AlQuranIS/ghamdi/SurahAt-Tauba/009000.mp3");
            if (file.exists()) {
               file.delete();
            }
        } else {
            File file = new File(getApplicationContext().getCacheDir().getAbsolutePath()
                    + "/.AlQuranIS/ghamdi/SurahAt-Tauba/009000.mp3");
            if (file.exists()) {
               file.delete();
            }
        }


        // These helpers must exist before any click callback or onResume runs, as both use them
        // without null checks.
        zipDownloader = new ZipDownloader(QuranSurahListActivity.this);
        httpRequestHandler = new RequestHandler(QuranSurahListActivity.this);
        qariinfo = dataManager.getQariInfo();
        compdownloader = new CompleteQuranDownloader(QuranSurahListActivity.this);
        dropdown_container = findViewById(R.id.dropDown_frag_fram);

        // The layout must contain the top bar fragment; if findFragmentById returns null, the next
        // call throws.
        TopBarFragment topbarfragment = (TopBarFragment) getSupportFragmentManager().findFragmentById(R.id.topbar_frag);
        topbarfragment.setOnTopbarButtonClicklistener(this);

        adview = this.findViewById(R.id.adview);
        // The interstitial is only loaded here; onResume shows it once isLoaded() is true.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);

        AdRequest request = new AdRequest.Builder().build();


        interstitialAd.loadAd(request);

        // One request object is used to load both the main banner and the exit-panel banner.
        AdRequest request1 = new AdRequest.Builder().build();

        adview.loadAd(request1);

        exit_adview = this.findViewById(R.id.adview_exit_banner);
        exit_adview.loadAd(request1);
        // Only a successful load changes state: adviewlimit becomes 1 and later exit panels are
        // dimmed. A failed load leaves it at 0.
        exit_adview.setAdListener(new AdListener()
        {
            public void onAdLoaded(){
                super.onAdLoaded();
                adviewlimit=1;

            }
            public void onAdFailedToLoad(int errorcode){
                super.onAdFailedToLoad(errorcode);

            }
        });

        // The count is only compared here; the dialog's buttons are the only code in this activity
        // that writes "adlimit".
        if(sharedpreferences.getInt("adlimit",0)==4)
        showRateDialog();


        // Daily alarm for RSSPullService at hour 21 today, with the current minutes and seconds
        // kept; for example, at 09:35 the first trigger is about 21:35. If that time has already
        // passed, AlarmManager fires the alarm soon. Setting it again on each onCreate replaces
        // the earlier alarm because the PendingIntent matches.
        Intent intent = new Intent(this, RSSPullService.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        pendingIntent_notification = PendingIntent.getService(this, 0, intent, 0);
        final Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 21);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent_notification);


    }







    /**
     * Runtime permissions exist only from API 23, so older versions skip the check. Request code
     * 45 is not read anywhere in this activity.
     */
    public void checkRunTimePermissions()
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (ActivityCompat.checkSelfPermission(QuranSurahListActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
            {
               ActivityCompat.requestPermissions(QuranSurahListActivity.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},45);
            }
        }
    }

    /**
     * Non-cancelable, so one of the three buttons must be pressed, and each of them writes
     * "adlimit".
     */
    public void showRateDialog()
    {
        AlertDialog.Builder alrtbuilder = new AlertDialog.Builder(this);
        alrtbuilder.setTitle("Rate App");
        alrtbuilder.setMessage("Please write your review about this app to Encourage us and to help other users.");
        alrtbuilder.setCancelable(false);
        alrtbuilder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Opens this app's store page by package name. The catch keeps a device with no
                // store app from crashing here, and the preference is still written afterwards.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app store on the device: nothing to open
                }
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("adlimit", 5);
                editor.commit();
            }
        });

        alrtbuilder.setNeutralButton("Never", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 5 never equals 4, so the dialog does not show again.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("adlimit", 5);
                editor.commit();
            }
        });

        alrtbuilder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Resets the count to 0, so the dialog returns once "adlimit" is 4 again.
                editor.putInt("adlimit", 0);
                editor.commit();
            }
        });
        AlertDialog dialog = alrtbuilder.create();
        dialog.show();
    }

    /**
     * Builds the receiver that onResume registers for "registrationComplete" and
     * "pushNotification". Each action only writes a log line; an intent with any other action
     * matches neither branch.
     */
    public void fireBase_registration()
    {
        mRegistrationBroadcastReceiver= new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // gcm successfully registered

                    System.out.println("TESTCHECKregistration complete");

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    System.out.println("TESTCHECKmessage comes");

                }
            }
        };
    }

    /**
     * Registers the receiver, may show the interstitial and re-arms the reminder alarm on every
     * return to the foreground.
     */
    @SuppressLint({ "SdCardPath", "NewApi" })

    @Override
    protected void onResume()
    {
        super.onResume();

        dataManager.getSurahPos();
        // The same receiver is registered under two filters; the single unregister in onPause
        // removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));


        // Interstitial is shown on resume only when no download is running (check_downloading 0),
        // ads are not removed, and an ad has finished loading.
        if(check_downloading == 0 && !dataManager.isAdsRemoved() && interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }


        // Cancelling first and then starting means the first reminder falls
        // NOTIFICATION_DELAY_DAYS after the latest resume, so a user who opens the app often keeps
        // pushing it later.
        Cancel_Reminder_Service();
        Start_Reminder_Service();


        if (appsetting.getPenshowornot().equalsIgnoreCase("show")) {
            appsetting.getPenQOBJ().equalsIgnoreCase("0");
        }
    }

    /**
     * Builds a date NOTIFICATION_DELAY_DAYS ahead at hour 16 and repeats from there. Example: on
     * June 29, setday is 32, above June's 30 days, so the difference is 2, the month moves to July
     * and the alarm is July 2 at 16:xx. On December 30, setday 33 exceeds 31 by 2, the month
     * becomes 12, wraps to January and the year increases, giving January 2.
     */
    public void Start_Reminder_Service()
    {
        Intent intent = new Intent(this, ReminderService.class);
        AlarmManager alarmManager_reminder = (AlarmManager) getSystemService(ALARM_SERVICE);
        pendingIntent_reminder = PendingIntent.getService(this, 0, intent, 0);

        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int setday = day + NOTIFICATION_DELAY_DAYS;
        // Only a day past the month's end rolls over; day 27 of a 30-day month gives the 30th.
        if(setday>daysInMonth)
        {
          month  = month+1;
          System.out.println("in check");
          int difference = setday-daysInMonth;
          System.out.println("difference="+difference);
            if(difference == 0)
            {
                difference = NOTIFICATION_DELAY_DAYS;
                setday = 0 + difference;
            }else
                if(difference>0)
                {
                    setday = 0+difference;
                }

            // Calendar.DECEMBER is 11, so a month value of 12 means the date has run into the next
            // year.
            if(month>Calendar.DECEMBER)
            {
                month = 0;
                year = year +1;
            }
        }

        final Calendar mcurrentTime = Calendar.getInstance();
        mcurrentTime.set(Calendar.YEAR, year);
        mcurrentTime.set(Calendar.MONTH, month);
        mcurrentTime.set(Calendar.DATE, setday);
        // Only the hour is set; the minutes and seconds stay those of the current time.
        mcurrentTime.set(Calendar.HOUR_OF_DAY, 16 );

        // Interval is 3 × INTERVAL_DAY, that is 259,200,000 ms between reminders.
        alarmManager_reminder.setRepeating(AlarmManager.RTC_WAKEUP, mcurrentTime.getTimeInMillis(),NOTIFICATION_DELAY_DAYS * AlarmManager.INTERVAL_DAY, pendingIntent_reminder);
    }

    /**
     * Builds an intent matching the one in Start_Reminder_Service (same service, request code 0),
     * so AlarmManager.cancel finds and removes that alarm.
     */
    public void Cancel_Reminder_Service()
    {
        Intent intent = new Intent(this, ReminderService.class);
        AlarmManager alarmManager_reminder = (AlarmManager) getSystemService(ALARM_SERVICE);
        pendingIntent_reminder = PendingIntent.getService(this, 0, intent, 0);


        alarmManager_reminder.cancel(pendingIntent_reminder);
    }
    private void ShowAds()

    {

        boolean adsremoved = dataManager.isAdsRemoved();
    }







    /**
     * Decides whether the surah can open at once. Opening needs fonts, Arabic audio, translation
     * audio and at least one stored ayah; when any is missing, the download dialog is shown if a
     * network is up, otherwise the network dialog. Example: fonts and both audios present but no
     * ayah rows in the database still leads to the download dialog.
     */
    @Override
    public void onSurahlistclick(Surah surahobj, int pos)
    {

        // Without storage permission nothing is checked or downloaded; the user is sent toward the
        // app settings screen instead.
        if (ActivityCompat.checkSelfPermission(QuranSurahListActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {

            Showpermissiondialog();

        }else
        {
           // Stored before the checks because isAudioPresent and isAudioTransPresent read
           // this.surah, not the argument.
           this.surah = surahobj;

            // Endpoint 3 + qari link + surah audio path. The value is kept in a field because
            // isAudioPresent and downloadArabicAudio read it later.
            arabiczipurl = UrlSetting.getUrl(getApplicationContext(), 3)+qariinfo.getQariLink()+"/"+surahobj.getAudiodatalink();

            // Fonts are checked first; if they are missing, the audio checks are skipped and the
            // download dialog is offered directly.
            boolean chk = zipDownloader.isFontPresent(surah.getSurahID(),surahobj.getFontfiles());
            if(chk)
            {
                if(isAudioPresent() && isAudioTransPresent())
                {
                    // The files can exist while the database has no ayah rows, for example after
                    // an earlier run stopped midway, so an empty result still means a download.
                    List<Ayath> ayathList = db.getAyahInfo(surah.getSurahID());
                    if(ayathList.isEmpty())
                    {

                        if (isNetworkAvailable())
                        {
                            showDownloadingMsg(surahobj, pos);
                        } else
                            {
                            showAlertDialog(QuranSurahListActivity.this,"Network Connection Error","Please check your internet connection and retry");
                        }
                    }else
                        {
                        // The surah is stored in DataManager before the ayah list activity is
                        // started.
                        dataManager.setSurah(surah);
                        ChangeActivity();
                    }

                }else
                    {
                    if (isNetworkAvailable())
                    {
                        showDownloadingMsg(surahobj, pos);
                    } else
                        {
                        showAlertDialog(QuranSurahListActivity.this,"Network Connection Error","Please check your internet connection and retry");
                    }
                }

            }else
                {
                if (isNetworkAvailable())
                {
                    showDownloadingMsg(surahobj, pos);
                } else
                    {
                    showAlertDialog(QuranSurahListActivity.this,"Network Connection Error","Please check your internet connection and retry");
                }
            }

        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline here,
     * as does a network that exists but is not connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Opens the surah only if its ayahs are already in the database and its fonts, Arabic audio
     * and translation audio are present; otherwise does nothing.
     */
    public void click_working(Surah surahObj,int pos)
    {
        // Needs at least one stored ayah first. The audio checks below read this.surah and
        // arabiczipurl from the last list click, not surahObj.
        int count = db.getAyahInfo(surahObj.getSurahID()).size();
        if(count !=0)
        {
            boolean chk = zipDownloader.isFontPresent(surahObj.getSurahID(), surahObj.getFontfiles());
            if (chk && isAudioPresent() && isAudioTransPresent())
            {
                dataManager.setSurah(surahObj);
                ChangeActivity();
            }
        }
    }


    @Override
    public void onGotoclick()
    {
        Toast.makeText(this, "Bookmark list is empty.", Toast.LENGTH_LONG).show();
    }

    /**
     * The bookmark dialog opens only when DataManager holds at least one bookmark; an empty list
     * gets a toast instead.
     */
    @Override
    public void onBookmarkclick() {
        if(!dataManager.getBookMarkList().isEmpty())
        {
            BookMarkDialog diag = new BookMarkDialog(QuranSurahListActivity.this);

            diag.show();
        }else
        {
            Toast.makeText(this, "Bookmark list is empty.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Stores the picked qari and starts this activity again with CLEAR_TOP. qariinfo is read only
     * in onCreate, so the new qari is used once onCreate runs again.
     */
    @Override
    public void onQariclick()
    {
        final QariSelectionDialog qariselectiondialog = new QariSelectionDialog(QuranSurahListActivity.this,"notshow");
        qariselectiondialog.setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {

            @Override
            public void onqarilistclick(QariInfo qariInfoObj)
            {
                qariselectiondialog.cancel();
                qariselectiondialog.dismiss();

                dataManager.storeQariInfo(qariInfoObj);
                Intent goSurahActivity = new Intent(QuranSurahListActivity.this,
                        QuranSurahListActivity.class);
                goSurahActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                startActivity(goSurahActivity);

            }
        });
        qariselectiondialog.show();
    }

    @Override
    public void onfblikeClick()
    {
    }

    @Override
    public void onmoreappClick()
    {
    }

    @Override
    public void onratesClick()
    {
    }

    /**
     * Used when storage permission is missing. Setting opens this app's details page in system
     * settings, where the user must turn the permission on by hand.
     */
    public void Showpermissiondialog()
    {
        Builder alertDialogBuilder = new Builder(new ContextThemeWrapper(this,android.R.style.Theme_Holo_Light_Dialog));

        alertDialogBuilder.setTitle("Permission Required");
        alertDialogBuilder.setMessage("You must have to allow this permission to download Audios. To Allow this Permission press Setting Button then Permissions and then Turn on Storage Permission.");

        alertDialogBuilder.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dialog.dismiss();

                Intent in = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivity(in);
            }
        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dialog.dismiss();

            }
        });

        alertDialogBuilder.show();
    }

    /**
     * Retry does not repeat the request; it opens the system Wi-Fi settings through the given
     * context, and the user has to start the action again afterwards.
     */
    public void showAlertDialog(final Context context,
                                       String title,String message) {

        Builder alertDialogBuilder = new Builder(new ContextThemeWrapper(context,android.R.style.Theme_Holo_Light_Dialog));

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton("Retry",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                context.startActivity(intent);
            }
        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
                dialog.dismiss();

            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Toggles the side drawer: closes it when open, otherwise opens it.
     */
    @Override
    public void onMoreclick()
    {
        if(mDrawer.isDrawerOpen(Gravity.START))
        {
            mDrawer.closeDrawer(Gravity.LEFT);
        }else
            {
            mDrawer.openDrawer(Gravity.LEFT);
        }

    }

    /**
     * Second step of the single-surah chain: writes the fetched ayahs to the database off the main
     * thread, then continues with downloadArabicAudio. Both the write and the next step use the
     * surah field, not surahObj.
     */
    private class DataAddingTask extends AsyncTask<String, Void, String>
    {
        ArrayList<Ayath> ayath_list;
        Surah surahObj;
        int position;

        public DataAddingTask(ArrayList<Ayath> ayath,Surah surahObj,int position)
        {
            this.ayath_list = ayath;
            this.surahObj = surahObj;
            this.position = position;
        }

        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected String doInBackground(String... params)
        {
            // The ayahs are written only while the download progress dialog is still showing; if
            // it was closed, nothing is stored, yet onPostExecute still moves on to the audio
            // step.
            if(zipDownloader.mProgressDialog.isShowing())
            {
              db.add_Ayah_Info(surah.getSurahID(),ayath_list);
                // Moves the bar from the 5 set in LoadAyath to 10 once the ayahs are stored.
                zipDownloader.progressBar.setProgress(10);
            }


            return  "Executed";

        }
        @Override
        protected void onPostExecute(String result)
        {
            downloadArabicAudio(surah,position);
        }
        @Override
        protected void onProgressUpdate(Void... values)
        {

        }
    }

    private class LoadImage extends AsyncTask<String, String, Bitmap>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(QuranSurahListActivity.this );
            pDialog.setMessage("Loading ...");
        }
        @Override
        protected Bitmap doInBackground(String... args) {
            try {
                bitmap = BitmapFactory
                        .decodeStream((InputStream)new URL(args[0]).getContent());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap image) {

            if(image != null){
                pDialog.dismiss();

            }else{

                pDialog.dismiss();

            }
        }
    }

    /**
     * Hides the dropdown so it is closed on return, and drops the receiver registered in onResume.
     */
    @Override
    protected void onPause()
    {
        super.onPause();


        dataManager.HideMenu(dropdown_container);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);

    }

    /**
     * Menu and Back are consumed here: Back never reaches the default handler, and finishing is
     * left to the exit panel. Other keys go to the default handler.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Menu toggles the dropdown; Back closes the drawer or shows the exit panel
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
                dataManager.showHideMenu(dropdown_container);

                break;
            case KeyEvent.KEYCODE_BACK:
                if(mDrawer.isDrawerOpen(Gravity.START))
                {
                    mDrawer.closeDrawer(Gravity.LEFT);
                }else {
                    showExitDialog();
                }

                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    /**
     * Each call toggles the exit panel: the first Back shows it, the next Back hides it. The
     * button listeners are set again on every call, replacing the earlier ones.
     */
    private void showExitDialog()
    {

        final LinearLayout backpress_layout = findViewById(R.id.backpress_linear);
        LinearLayout layout = findViewById(R.id.innerback);
        if(adviewlimit==1)
        {
            layout.setBackgroundResource(R.color.colorDim);
        }
        backpress_layout.setClickable(true);

        // The panel's visibility is the only state; no field records whether it is open.
        if (backpress_layout.getVisibility() == View.GONE)
        {
            backpress_layout.setVisibility(View.VISIBLE);
        } else {
            backpress_layout.setVisibility(View.GONE);
        }

        Button exit_btn = findViewById(R.id.exit_btn);
        Button more_btn = findViewById(R.id.more_btn);
        Button cancel_btn = findViewById(R.id.cancel_btn);

        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Exit finishes the activity, because onKeyDown consumes Back.
                finish();
            }
        });

        more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a store search for the publisher's apps; the catch covers devices with no
                // store app.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:\"Example Dev\""));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app store on the device: nothing to open
                }
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hides the panel, so the next Back opens it again.
                backpress_layout.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Opens the ayah list from its start: the "ayah_no" extra is passed as the string "0", not an
     * int, so the receiver must read it as a string.
     */
    private void ChangeActivity()
    {
        Intent goSurahActivity = new Intent(this,
                AyathListActivity.class);
        goSurahActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goSurahActivity.putExtra("ayah_no", "0");
        startActivity(goSurahActivity);
    }

    @Override
    public void onSettingClick() {

        Intent intentSetting = new Intent(this,
                SettingActivity.class);
        intentSetting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intentSetting);
    }

    /**
     * The update entry only toggles the dropdown menu; hiding happens the same way, through
     * showHideMenu.
     */
    @Override
    public void onupdateClick()
    {
        dataManager.showHideMenu(dropdown_container);
    }


    /**
     * First step of the single-surah chain: posts the surah ID and table name to endpoint 1 and
     * handles the JSON reply. The RequestHandler's own progress display is turned off because the
     * ZipDownloader dialog is already showing.
     */
    private void LoadAyath(final Surah surah,final int pos)
    {
        httpRequestHandler.setProgressEnable(false);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sid",""+surah.getSurahID()));
        params.add(new BasicNameValuePair("db_table","quranengtrans"));
        System.out.println("params=="+ surah.getSurahID() + " ");
        httpRequestHandler.RequestServer(UrlSetting.getUrl(this, 1), params);
        httpRequestHandler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {

            @Override
            public void onResponseSuccess(String jsonString) {

                try {


                    System.out.println("hoa"+jsonString);
                    JSONObject json = new JSONObject(jsonString);
                    // The server reply must be a JSON object with a "data" string holding the ayah
                    // array; otherwise the network error dialog is shown, as for a failed request.
                    String jsonarray_string = json.getString("data");

                    // A null result counts as a failed download and shows the network dialog
                    // below.
                    ArrayList<Ayath> ayah_list = dataManager.parseAyathJson(jsonarray_string);

                    if(ayah_list!=null)
                    {


                        // If rows appeared in the database while the request was running, nothing
                        // is stored; the dialog is closed and the surah opens at once.
                        List<Ayath> ayathList = db.getAyahInfo(surah.getSurahID());
                        if(ayathList.isEmpty())
                        {

                            if(zipDownloader != null)
                            {
                                // The chain only goes on while the progress dialog is up; once the
                                // user has closed it, no task runs, the ayahs are not stored and
                                // no audio is fetched.
                                if(zipDownloader.isDialogShowing())
                                {
                                    System.out.println("DailogShowing true");
                                    // 5 marks that the ayah JSON has arrived; DataAddingTask moves
                                    // it to 10 after storing.
                                    zipDownloader.progressBar.setProgress(5);
                                     new DataAddingTask(ayah_list,surah,pos).execute();
                                }else
                                    {
                                    System.out.println("DailogShowing false");
                                    new DataAddingTask(ayah_list,surah,pos).cancel(true);
                                }
                            }
                        }else
                            {
                            if(zipDownloader.mProgressDialog.isShowing())
                            {
                                zipDownloader.mProgressDialog.cancel();
                            }

                            dataManager.setSurah(surah);
                            ChangeActivity();
                        }

                    } else {
                        showAlertDialog(QuranSurahListActivity.this,"Network Connection Error","Please check your internet connection and retry");
                    }

                } catch (Exception e)
                {
                    showAlertDialog(QuranSurahListActivity.this,"Network Connection Error","Please check your internet connection and retry");
                    zipDownloader.mProgressDialog.cancel();
                }
            }

            @Override
            public void onResponseError(String errorString)
            {
                showAlertDialog(QuranSurahListActivity.this,"Network Connection Error","Please check your internet connection and retry");
                // A failed request ends the chain: the error dialog is shown and the progress
                // dialog is cancelled.
                zipDownloader.mProgressDialog.cancel();
            }

        });

    }


    /**
     * Offers single-surah or full-Quran download. The list starts with item 0 selected, matching
     * full_download's reset value of false, so pressing Yes without touching the list downloads
     * only this surah.
     */
    private void showDownloadingMsg(final Surah surah,final int position)
    {
        String[] names = {"Download this Surah","Download Full Quran "};

        Builder alertDialogBuilder = new Builder(new ContextThemeWrapper(this,android.R.style.Theme_Holo_Light_Dialog));

        alertDialogBuilder.setTitle("Download Required");

        alertDialogBuilder.setSingleChoiceItems(names, 0, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog,int which)
            {
                if(which==0)
                {
                    full_download = false;
                }
                if(which==1)
                {
                    full_download = true;

                }

            }
        });

        alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                if(full_download)
                {
                    // A full download goes entirely to CompleteQuranDownloader; none of the
                    // single-surah steps below run.
                    check_downloading = 1;
                    compdownloader.StartDownloading(surah);
                }
                else
                    if(!full_download)
                    {
                        // The progress dialog is shown before LoadAyath or downloadArabicAudio
                        // runs because later steps check that it is still showing before they
                        // continue.
                        check_downloading = 2;
                        zipDownloader.setProgressDialogMsg("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
                         zipDownloader.showProgressDialog(zipDownloader.progressMsg,true,2);

                        // When the ayahs are already stored, the JSON step is skipped and the
                        // chain starts at the Arabic audio.
                        List<Ayath> ayathList = db.getAyahInfo(surah.getSurahID());
                        if(ayathList.isEmpty())
                        {
                            System.out.println("loadayath");
                            LoadAyath(surah,position);
                        }else
                        {
                            System.out.println("loadayath false");

                            downloadArabicAudio(surah,position);

                        }


                    }

                // Reset so the next dialog starts from the single-surah choice, matching its
                // preselected item.
                full_download = false;
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
                dialog.dismiss();

            }
        });

        alertDialogBuilder.show();
    }

    /**
     * Last step of the chain: fetches the font zip from endpoint 6 plus the surah's data link when
     * fonts are missing, then opens the surah; with fonts already present it opens the surah at
     * once.
     */
    private void downloadFonts(final Surah surah)
    {
        String checkurl = (UrlSetting.getUrl(QuranSurahListActivity.this,6) + surah.getAudiodatalink());
        boolean FontChk = zipDownloader.isFontPresent(surah.getSurahID(), surah.getFontfiles());
        if(!FontChk)
        {
            zipDownloader.setProgressDialogMsg("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
            zipDownloader.StartFontDownloading(checkurl, surah.getSurahID(),
                    false, false, true, false, 2);
            zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading()
            {

                @Override
                public void onError(String errorMsg) {

                    showAlertDialog(QuranSurahListActivity.this, "Network Connection Error", "Please check your internet connection and retry");

                    // The error path still registers a receiver and sends BROADCAST, the same as
                    // the success path, followed by a failure notification.
                    BroadCastReciever broadcastreciever = new BroadCastReciever(getApplicationContext());
                    registerReceiver(broadcastreciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));

                    Intent showactivity = new Intent(BROADCAST);
                    sendBroadcast(showactivity);



                    Show_Notification("Connection Error", "" + surah.getSurahNameEng() + " Intrupted while downloading");
                    zipDownloader.mProgressDialog.cancel();

                }

                @Override
                public void onCompleteSuccessfuly() {
                    // Marks the download as finished so the interstitial may show on the next
                    // resume.
                    check_downloading = 0;
                    BroadCastReciever broadcastreciever = new BroadCastReciever(getApplicationContext());
                    registerReceiver(broadcastreciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));

                    Intent showactivity = new Intent(BROADCAST);
                    sendBroadcast(showactivity);



                    Show_Notification(qariinfo.getQariName() + " Audio", "" + surah.getSurahNameEng() + " downloaded Successfully");


                    if(zipDownloader.mProgressDialog.isShowing()==true)
                    {
                        zipDownloader.mProgressDialog.cancel();
                    }

                    dataManager.setSurah(surah);

                    ChangeActivity();
                }
            });
        }else
            {
            if(zipDownloader.mProgressDialog.isShowing())
            {
                zipDownloader.mProgressDialog.cancel();
            }

            dataManager.setSurah(surah);
            ChangeActivity();

            System.out.println("yaha ha");
        }
    }
    /**
     * Third step: fetches the Arabic audio from arabiczipurl, the field built in the click
     * handler, not from this surah, and builds the translation URL from endpoint 4 plus the data
     * link. When the audio is already present it goes straight to downloadTrans.
     */
    private void downloadArabicAudio(final Surah surah,final int position)
    {
        final String transzipurl = (UrlSetting.getUrl(getApplicationContext(), 4) + surah.getAudiodatalink());
       int ayahcount;
        // Surah 9 expects exactly its ayah count in files; every other surah expects one extra,
        // e.g. 7 ayahs gives 8 (the same rule as isAudioPresent).
        if(surah.getSurahID() != 9)
        {
            ayahcount = surah.getSurahAyath() + 1;
        }else
            {
            ayahcount = surah.getSurahAyath();
        }
        boolean AudioChk = zipDownloader.isSurahAudioPresent(arabiczipurl, surah.getSurahID(), qariinfo.getQariName(), ayahcount);
        if (!AudioChk) {
            System.out.println("ni mili yaraaaaaa");
            load_ayah = true;

            zipDownloader.setProgressDialogMsg("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
            zipDownloader.StartDownloading(arabiczipurl, surah.getSurahID(), qariinfo.getQariName(), false, true, false, false, true, 2);
            zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {

                @Override
                public void onError(String errorMsg)
                {

                    showAlertDialog(QuranSurahListActivity.this,"Network Connection Error","Please check your internet connection and retry");

                    BroadCastReciever broadcastreciever = new BroadCastReciever(getApplicationContext());
                    registerReceiver(broadcastreciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));

                    Intent showactivity = new Intent(BROADCAST);
                    sendBroadcast(showactivity);



                    Show_Notification("Connection Error", "" + surah.getSurahNameEng() + " Intrupted while downloading");
                    zipDownloader.mProgressDialog.cancel();

                }

                @Override
                public void onCompleteSuccessfuly() {
                    check_downloading = 0;
                    int ayahcount;

                    // The translation count rule also exempts surah 1, unlike the Arabic rule
                    // above. Example: a surah 1 with 7 ayahs expects 8 Arabic files but 7
                    // translation files.
                    if(surah.getSurahID() != 1 && surah.getSurahID() != 9)
                    {
                        ayahcount = surah.getSurahAyath() + 1;
                    }else
                        {
                        ayahcount = surah.getSurahAyath();
                    }
                    boolean audiotransChk = zipDownloader.isSurahTranPresent(surah.getSurahID(),ayahcount);
                    // After the Arabic audio, the next missing piece decides the step: translation
                    // first, then fonts, else the surah opens here.
                    if(!audiotransChk)
                    {
                        downloadTrans(surah,transzipurl,position);
                    }else
                        {


                        boolean FontChk = zipDownloader.isFontPresent(surah.getSurahID(), surah.getFontfiles());
                        if(!FontChk)
                        {
                            downloadFonts(surah);
                        }else
                        {

                            BroadCastReciever broadcastreciever = new BroadCastReciever(getApplicationContext());
                            registerReceiver(broadcastreciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));

                            Intent showactivity = new Intent(BROADCAST);
                            sendBroadcast(showactivity);



                            Show_Notification(qariinfo.getQariName() + " Audio", "" + surah.getSurahNameEng() + " downloaded Successfully");


                            if(zipDownloader.mProgressDialog.isShowing()==true)
                            {
                                zipDownloader.mProgressDialog.cancel();
                            }

                            dataManager.setSurah(surah);

                            ChangeActivity();
                        }
                    }

                }

            });

        } else
            {
            downloadTrans(surah,transzipurl,position);
        }



    }


    /**
     * Fourth step: fetches the translation audio from trans_url if its files are incomplete, then
     * hands over to downloadFonts or opens the surah. If the files are already there, it goes
     * straight to downloadFonts.
     */
    private void downloadTrans(final Surah surah,String trans_url,final int position)
    {
        System.out.println("downloadtrans");
        int ayahcount;
        // Same count rule as isAudioTransPresent: surahs 1 and 9 use their ayah count, others use
        // count + 1.
        if(surah.getSurahID()==1 || surah.getSurahID()==9)
        {
            ayahcount = surah.getSurahAyath();
        }else
             ayahcount = surah.getSurahAyath() + 1;

        boolean audiotransChk = zipDownloader.isSurahTranPresent(surah.getSurahID(),ayahcount);
        if(!audiotransChk)
        {
            zipDownloader.setProgressDialogMsg("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
            zipDownloader.StartDownloading(trans_url, surah.getSurahID(), qariinfo.getQariName(), true, false, true, false, true, 2);
            zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {

                @Override
                public void onError(String errorMsg)
                {

                    showAlertDialog(QuranSurahListActivity.this,"Network Connection Error","Please check your internet connection and retry");

                    BroadCastReciever broadcastreciever = new BroadCastReciever(getApplicationContext());
                    registerReceiver(broadcastreciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));

                    Intent showactivity = new Intent(BROADCAST);
                    sendBroadcast(showactivity);



                    Show_Notification("Connection Error", "" + surah.getSurahNameEng() + " Intrupted while downloading");
                    zipDownloader.mProgressDialog.cancel();

                }

                @Override
                public void onCompleteSuccessfuly() {
                    check_downloading = 0;
                    boolean FontChk = zipDownloader.isFontPresent(surah.getSurahID(), surah.getFontfiles());
                        if(!FontChk)
                        {
                            downloadFonts(surah);
                        }else
                        {

                            BroadCastReciever broadcastreciever = new BroadCastReciever(getApplicationContext());
                            registerReceiver(broadcastreciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));

                            Intent showactivity = new Intent(BROADCAST);
                            sendBroadcast(showactivity);



                            Show_Notification(qariinfo.getQariName() + " Audio", "" + surah.getSurahNameEng() + " downloaded Successfully");


                            // The surah opens only if the progress dialog is still up; after the
                            // user closes it, the download completes and notifies but stays on the
                            // list.
                            if(zipDownloader.mProgressDialog.isShowing()==true)
                            {
                                // The bar is set to 100 just before the dialog is cancelled.
                                zipDownloader.progressBar.setProgress(100);
                                zipDownloader.mProgressDialog.cancel();

                                dataManager.setSurah(surah);

                                ChangeActivity();
                            }

                     }

                }

            });
    }else
        {
        downloadFonts(surah);
    }
    }


    /**
     * Checks the Arabic audio of the surah field against the URL in arabiczipurl, so both must be
     * set first. Expected files are the ayah count plus one, except surah 9: a surah with 286
     * ayahs needs 287 files, while surah 9 with 129 ayahs needs 129.
     */
    private boolean isAudioPresent()
    {

        int ayahcount;
        if(surah.getSurahID() == 9)
        {
            ayahcount = surah.getSurahAyath();
        }else
        {
            ayahcount = surah.getSurahAyath() + 1;
        }
        System.out.println("surahidisequal=="+surah.getSurahID());
        boolean AudioChk = zipDownloader.isSurahAudioPresent(arabiczipurl, surah.getSurahID(), qariinfo.getQariName(), ayahcount);
        if (!AudioChk) {
            return false;
        }else
        {
            return true;
        }

    }

    /**
     * Checks the translation audio of the surah field. Surahs 1 and 9 expect exactly their ayah
     * count, every other surah one more; for example a surah with 5 ayahs needs 6 files.
     */
    private boolean isAudioTransPresent()
    {

        int ayahcount;
        if(surah.getSurahID() ==1 || surah.getSurahID() ==9)
        {

            ayahcount = surah.getSurahAyath();
        }else {
            ayahcount = surah.getSurahAyath()+1;
        }

        boolean audiotransChk = zipDownloader.isSurahTranPresent(surah.getSurahID(),ayahcount);
        if(!audiotransChk)
        {
           return  false;
        }else
            {
            return true;
        }


    }

    /**
     * True only for Environment.MEDIA_MOUNTED; a card mounted read-only, or no card at all, gives
     * false.
     */
    private boolean isSdAvailable() {
        boolean isSdAvailable = false;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            isSdAvailable = true;

        }

        return isSdAvailable;
    }

    // Creating Notification
    @SuppressLint("NewApi")
    public void Show_Notification(String title,String msgbody) {
        long when = System.currentTimeMillis();
        NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, QuranSurahListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent activity = PendingIntent.getActivity(getApplicationContext(),0, intent, 0);

        Notification.Builder builder = new Notification.Builder(this);
        Notification notification;
        builder.setSmallIcon(R.drawable.appicon)
                .setContentTitle(title)
                .setWhen(when)
                .setSubText(msgbody)
                .setContentIntent(activity);


        notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        nm.notify(0, notification);
    }


    @Override
    public void OnSurahLongClick(Surah SurahObj, int pos)
    {
        // Sets the current surah because the delete check uses isAudioPresent and
        // isAudioTransPresent, which read this field.
        this.surah = SurahObj;
        deleteSurahAudio(this,surah);
    }
    /**
     * Deletes depth-first: files first, then each subfolder through recursion, then the folder
     * itself. Returns true whenever the path existed, even if some single delete failed, and false
     * when there was nothing to delete.
     */
    public boolean deleteDirectory(File path) {
        if( path.exists() ) {
            File[] files = path.listFiles();
            for(int i=0; i<files.length; i++) {
                if(files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                }
                else {
                    files[i].delete();
                }
            }
            path.delete();
            return true;
        }
        return false;
    }
    /**
     * The positive button is labelled Cancel and the negative one Delete, so the roles are swapped
     * from the usual layout; keep this in mind when editing the handlers.
     */
    @SuppressLint("InlinedApi")
    private void deleteSurahAudio(final Context mContext,final Surah surah) {

        Builder alertDialogBuilder = new Builder(new ContextThemeWrapper(this,android.R.style.Theme_Holo_Light_Dialog));

        alertDialogBuilder.setTitle("Delete "+surah.getSurahNameEng());
        alertDialogBuilder.setIcon(R.drawable.appicon);

        alertDialogBuilder
                .setMessage("Do you want to delete audio of "+surah.getSurahNameEng()+"?")
                .setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        dialog.cancel();

                        // Deletion runs only when fonts, Arabic audio and translation audio are
                        // all present; a partly downloaded surah only gets the toast.
                        if(zipDownloader.isFontPresent(surah.getSurahID(),surah.getFontfiles())
                                && isAudioPresent() && isAudioTransPresent()) {
                            if (isSdAvailable()) {
                                // Both branches build the same base path under the app's external
                                // files dir.
                                Base_path = mContext.getExternalFilesDir(null)+"/.AlQuranIS/";
                            } else {
                                Base_path = mContext.getExternalFilesDir(null)+"/.AlQuranIS/";
                            }

                            // Folder is <base>/<surah ID>/<qari name>/. For surah 2 and a qari
                            // named "Qari A" this gives .../2/QariA/ after spaces are removed.
                            Base_path = Base_path + surah.getSurahID() + "/" + qariinfo.getQariName() + "/";
                            // replaceAll removes every space in the whole path, including any in
                            // the external files dir part, not just in the qari name.
                            Base_path = Base_path.replaceAll(" ", "");
                            File file = new File(Base_path);

                            boolean check = deleteDirectory(file);
                            if(check)
                            {
                              boolean delete_btn_chk = db.getSurahBoolean(surah.getSurahID());
                            }

                        }else
                        {
                            Toast.makeText(QuranSurahListActivity.this,"Audio Files not present",Toast.LENGTH_LONG).show();
                        }






                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
}
