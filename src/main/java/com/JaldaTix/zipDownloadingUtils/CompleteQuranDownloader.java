/*
 * Runs a sequential chain of callbacks: nextSurah picks surahlist at current, then loadAyahs,
 * downloadArabic, downloadTrans and downloadFonts each skip when their data is already present or
 * start one job whose completion calls the next step. Only downloadFonts advances current. The
 * shared ZipDownloader's dialog doubles as the run flag, checked by every callback through
 * isRunning. Since the one ZipDownloader holds a single completion listener, each step installs
 * its own right before starting its job, and a new job starts only after the previous one has
 * completed.
 */
package com.JaldaTix.zipDownloadingUtils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.Ayath;
import com.JaldaTix.AppObjects.QariInfo;
import com.JaldaTix.AppObjects.Surah;
import com.JaldaTix.ConnectionUtils.RequestHandler;
import com.JaldaTix.ConnectionUtils.UrlSetting;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.Quran_English_Translation.AyathListActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * "Download Full Quran": for every surah in the database, one after another, downloads what is
 * missing of its ayahs, its Arabic audio for the current qari, its translation audio and its
 * fonts, all under one ZipDownloader progress dialog. When every surah is done, the tapped surah
 * is opened. Cancelling the dialog stops the chain at the next step.
 */
public class CompleteQuranDownloader {
    private Context mContext;
    private DataManager dataManager;
    private SqliteHelper db;
    private ZipDownloader zipDownloader;
    private QariInfo qariinfo;
    private ArrayList<Surah> surahlist;
    private Surah tappedSurah;
    /**
     * Index into surahlist of the surah being worked on; reset to 0 when a run starts and raised
     * only after that surah's fonts are done.
     */
    private int current;

    public CompleteQuranDownloader(Context context) {
        this.mContext = context;
        dataManager = new DataManager(context);
        db = new SqliteHelper(context);
        zipDownloader = new ZipDownloader(context);
    }

    public void StartDownloading(Surah surah) {
        tappedSurah = surah;
        // Qari and surah list are taken once per run, so a qari change during the run does not
        // affect it.
        qariinfo = dataManager.getQariInfo();
        surahlist = db.getSurahInfo();
        current = 0;
        // ZipDownloader's tasks expect the dialog to exist before they start.
        zipDownloader.setProgressDialogMsg("Please wait, the full Quran is downloading");
        zipDownloader.showProgressDialog(zipDownloader.progressMsg, true, 1);
        nextSurah();
    }

    /** The user cancelled when the dialog is no longer showing. */
    private boolean isRunning() {
        return zipDownloader.mProgressDialog != null && zipDownloader.mProgressDialog.isShowing();
    }

    private void nextSurah() {
        if (!isRunning()) {
            return;
        }
        // Once current passes the last index, e.g. 3 with a three-surah list, the dialog is closed
        // and the tapped surah is opened.
        if (current >= surahlist.size()) {
            zipDownloader.CancelProgressDialog();
            // Saved before startActivity, so the surah is stored before the next screen is
            // created.
            dataManager.setSurah(tappedSurah);
            Intent intent = new Intent(mContext, AyathListActivity.class);
            // CLEAR_TOP clears any activities above an existing AyathListActivity in the task
            // instead of stacking another copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ayah_no", "0");
            mContext.startActivity(intent);
            return;
        }
        Surah surah = surahlist.get(current);
        String msg = "Please wait data for " + surah.getSurahNameEng() + " downlaoding is in progress ("
                + (current + 1) + " of " + surahlist.size() + ")";
        zipDownloader.setProgressDialogMsg(msg);
        zipDownloader.setProgressMessage(msg);
        loadAyahs(surah);
    }

    private void onFailure() {
        if (!isRunning()) {
            return;
        }
        // Closing the dialog also makes isRunning false, so any callback that arrives later in the
        // same run is ignored.
        zipDownloader.CancelProgressDialog();
        Toast.makeText(mContext, "Network Connection Error", Toast.LENGTH_LONG).show();
    }

    /** Runs next when a zip step succeeds, reports the failure otherwise. */
    private ZipDownloader.OnCompleteZipDownloading thenRun(final Runnable next) {
        return new ZipDownloader.OnCompleteZipDownloading() {
            @Override
            public void onCompleteSuccessfuly() {
                // A success that arrives after the dialog was closed starts nothing.
                if (isRunning()) {
                    next.run();
                }
            }

            @Override
            public void onError(String err) {
                onFailure();
            }
        };
    }

    private void loadAyahs(final Surah surah) {
        // Ayahs already stored for this surah are not fetched again.
        if (!db.getAyahInfo(surah.getSurahID()).isEmpty()) {
            downloadArabic(surah);
            return;
        }
        RequestHandler httpRequestHandler = new RequestHandler(mContext);
        httpRequestHandler.setProgressEnable(false);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sid", "" + surah.getSurahID()));
        params.add(new BasicNameValuePair("db_table", "quranengtrans"));
        httpRequestHandler.RequestServer(UrlSetting.getUrl(mContext, 1), params);
        httpRequestHandler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {
            @Override
            public void onResponseSuccess(String jsonString) {
                if (!isRunning()) {
                    return;
                }
                ArrayList<Ayath> ayahs = null;
                try {
                    ayahs = dataManager.parseAyathJson(new JSONObject(jsonString).getString("data"));
                } catch (Exception e) {
                    ayahs = null;
                }
                if (ayahs == null) {
                    onFailure();
                    return;
                }
                // Checked again when the response arrives, so ayahs stored for this surah in the
                // meantime are not added a second time.
                if (db.getAyahInfo(surah.getSurahID()).isEmpty()) {
                    db.add_Ayah_Info(surah.getSurahID(), ayahs);
                }
                downloadArabic(surah);
            }

            @Override
            public void onResponseError(String errorString) {
                onFailure();
            }
        });
    }

    private void downloadArabic(final Surah surah) {
        // Same count rule as QuranSurahListActivity.isAudioPresent: surah 9 has no opening file.
        int count = surah.getSurahID() == 9 ? surah.getSurahAyath() : surah.getSurahAyath() + 1;
        String url = UrlSetting.getUrl(mContext, 3) + qariinfo.getQariLink() + "/" + surah.getAudiodatalink();
        if (zipDownloader.isSurahAudioPresent(url, surah.getSurahID(), qariinfo.getQariName(), count)) {
            downloadTrans(surah);
            return;
        }
        // Set before StartDownloading so this job's completion reaches this step's continuation
        // and not the previous step's.
        zipDownloader.setOnCompleteDownloading(thenRun(new Runnable() {
            @Override
            public void run() {
                downloadTrans(surah);
            }
        }));
        zipDownloader.StartDownloading(url, surah.getSurahID(), qariinfo.getQariName(), false, true, false, false, true, 1);
    }

    private void downloadTrans(final Surah surah) {
        // Same count rule as QuranSurahListActivity.isAudioTransPresent.
        int count = (surah.getSurahID() == 1 || surah.getSurahID() == 9) ? surah.getSurahAyath() : surah.getSurahAyath() + 1;
        if (zipDownloader.isSurahTranPresent(surah.getSurahID(), count)) {
            downloadFonts(surah);
            return;
        }
        String url = UrlSetting.getUrl(mContext, 4) + surah.getAudiodatalink();
        zipDownloader.setOnCompleteDownloading(thenRun(new Runnable() {
            @Override
            public void run() {
                downloadFonts(surah);
            }
        }));
        zipDownloader.StartDownloading(url, surah.getSurahID(), qariinfo.getQariName(), true, false, true, false, true, 1);
    }

    private void downloadFonts(final Surah surah) {
        Runnable next = new Runnable() {
            @Override
            public void run() {
                // current advances only here, so a failure leaves it on the surah that failed.
                current++;
                nextSurah();
            }
        };
        // When everything is present, each step calls the next directly, so fully downloaded
        // surahs are passed within the same call chain without waiting on any callback.
        if (zipDownloader.isFontPresent(surah.getSurahID(), surah.getFontfiles())) {
            next.run();
            return;
        }
        String url = UrlSetting.getUrl(mContext, 6) + surah.getAudiodatalink();
        zipDownloader.setOnCompleteDownloading(thenRun(next));
        zipDownloader.StartFontDownloading(url, surah.getSurahID(), false, false, true, false, 1);
    }
}
