/*
 * Downloads a zip archive from a URL into a per-item folder under the app's external files
 * directory, unpacks it there, and tells a listener whether it worked. A StartDownloading or
 * StartFontDownloading call sets the shared URL and path fields and starts DownloadZipFile, which
 * streams to temp.zip while updating a modal progress dialog. On success that task starts
 * UnzipTask, which walks the archive, runs UnzipUtil, deletes temp.zip and calls
 * onCompleteSuccessfuly or onError. The presence and delete helpers rebuild the same folder paths
 * and count or remove the files in them.
 */
package com.JaldaTix.zipDownloadingUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.JaldaTix.AppObjects.Surah;
import com.JaldaTix.Quran_English_Translation.QuranSurahListActivity;
import com.JaldaTix.Quran_English_Translation.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipDownloader {
    public String progressMsg;
    public AlertDialog mProgressDialog;
    ArrayList<Surah> surahlist;
    private DownloadZipFile downloadingTask;
    private String mUrl;
    private OnCompleteZipDownloading ondownloadinglistener;
    private Context mContext;
    private String storagePath;
    /**
     * These two paths, like mUrl, are overwritten by each Start call and read by the running
     * tasks, so only one download should be in flight at a time.
     */
    private String unzipLocation_path, zipFile_path;
    private UnzipTask unzipTask;
    public ProgressBar progressBar;

    public void setProgressDialogMsg(String msg) {
        this.progressMsg = msg;
    }

    public void setOnCompleteDownloading(OnCompleteZipDownloading onComplete) {
        ondownloadinglistener = onComplete;
    }

    /**
     * Both branches give the same base path, so storagePath is always the external files directory
     * plus "/.AlQuranIS/" whatever the SD card state.
     */
    public ZipDownloader(Context context) {
        this.mContext = context;
        if (isSdAvailable())
            storagePath = mContext.getExternalFilesDir(null) + "/.AlQuranIS/";
        else {
            storagePath = mContext.getExternalFilesDir(null) + "/.AlQuranIS/";
        }

    }

    /**
     * Paths have the form storagePath/id/folderName/ for audio and storagePath/UTransData/id/ for
     * translations. Spaces are stripped afterwards, so the presence checks must strip them the
     * same way to find the files.
     */
    public void StartDownloading(String url, int id, String folderName, boolean isTranslation,
                                 boolean isfromarabic, boolean isafterarabic,
                                 boolean isfromfonts, boolean isFromData, int check_downloading) {
        this.mUrl = url;

        if (!isTranslation) {
            getSubFolderName(mUrl);
            unzipLocation_path = storagePath + id + "/" + folderName + "/";
            zipFile_path = storagePath + id + "/" + folderName + "/" + "temp.zip";
        } else {
            unzipLocation_path = storagePath + "UTransData/" + id + "/";
            zipFile_path = storagePath + "UTransData/" + id + "/" + "temp.zip";
        }

        unzipLocation_path = unzipLocation_path.replaceAll(" ", "");
        zipFile_path = zipFile_path.replaceAll(" ", "");
        // The folder must exist before the download task opens temp.zip inside it, or the
        // FileOutputStream would fail.
        createdir(unzipLocation_path);
        downloadingTask = new DownloadZipFile(isfromarabic, isafterarabic, isfromfonts, isFromData, check_downloading);
        downloadingTask.execute();
    }

    public void StartFontDownloading(String url, int id, boolean isfromarabic,
                                     boolean isafterarabic, boolean isfromfonts,
                                     boolean isFromData, int check_downloading) {
        this.mUrl = url;

        // Unlike StartDownloading, these paths are not space-stripped, and isFontPresent reads
        // them unstripped too, so both sides still agree.
        unzipLocation_path = storagePath + "Fontdata" + "/" + id + "/";
        zipFile_path = storagePath + "Fontdata" + "/" + id + "/" + "temp.zip";
        createdir(unzipLocation_path);

        downloadingTask = new DownloadZipFile(isfromarabic, isafterarabic, isfromfonts, isFromData, check_downloading);
        downloadingTask.execute();
    }

    /**
     * Resolves the entry against outputDir and creates the directories it needs: a directory entry
     * gets its own folder, and a file entry gets its parent folder and an opened then closed
     * output file.
     */
    private void unzipEntry(ZipFile zipfile, ZipEntry entry,
                            String outputDir) throws IOException {

        if (entry.isDirectory()) {
            createDir(resolveEntryFile(outputDir, entry.getName()));
            return;
        }

        File outputFile = resolveEntryFile(outputDir, entry.getName());
        if (!outputFile.getParentFile().exists()) {
            createDir(outputFile.getParentFile());
        }

        BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
        BufferedOutputStream outputStream = new BufferedOutputStream(
                new FileOutputStream(outputFile));

        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Canonical paths collapse ".." and links before the prefix test, so with outputDir "/a/b/" an
     * entry "../x" resolves to "/a/x" and throws. Appending the separator stops a sibling such as
     * "/a/bc" from passing as inside "/a/b".
     */
    private File resolveEntryFile(String outputDir, String entryName) throws IOException {
        File baseDir = new File(outputDir);
        File target = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath)
                && !targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("Zip entry outside of target dir: " + entryName);
        }
        return target;
    }

    /**
     * Throws on failure, so a directory that cannot be made aborts the unzip and UnzipTask reports
     * false.
     */
    private void createDir(File dir) {
        if (dir.exists()) {
            return;
        }
        if (!dir.mkdirs()) {
            throw new RuntimeException("Can not create dir " + dir);
        }
    }

    private boolean isSdAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Unlike createDir, ignores the mkdirs result, so a failure only shows up later when temp.zip
     * is opened.
     */
    private void createdir(String unzipLocation_path) {
        File newDirectory = new File(unzipLocation_path);
        if (!newDirectory.exists()) {
            newDirectory.mkdirs();
        }

    }

    private void deleteZipfile(String zipFile) {
        File deletedfile = new File(zipFile);
        if (deletedfile.exists()) {
            deletedfile.delete();
        }
    }



    public void showProgressDialog(String dialog_msg, boolean showCancel, int check_downloading) {
        View alert_dialog_view = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_dialog, null);
        // progressBar is set only here, and both tasks' onProgressUpdate write to it, so this must
        // run before any progress is published.
        progressBar = alert_dialog_view.findViewById(R.id.progressBar);

        mProgressDialog = new AlertDialog.Builder(mContext).create();
        mProgressDialog.setView(alert_dialog_view);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("Downloading in Progress");
        mProgressDialog.setMessage(dialog_msg);
        if (showCancel) {
            // Cancel stops the download, which triggers onCancelled and deletes temp.zip, drops
            // the listener so that no further step starts, then returns to the surah list activity.
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (downloadingTask != null)
                                downloadingTask.cancel(true);
                            ondownloadinglistener = null;
                            dialog.cancel();
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, QuranSurahListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // If Activity is already running and is in history then bring to top
                            mContext.startActivity(intent);
                        }
                    });
        }

        mProgressDialog.show();


    }

    public boolean isDialogShowing() {
        if (mProgressDialog.isShowing()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Safe to call when no dialog was ever built, because of the null check.
     */
    public void CancelProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
            mProgressDialog.dismiss();
        }
    }


    public interface OnCompleteZipDownloading {
        void onCompleteSuccessfuly();

        void onError(String err);
    }


    /**
     * Runs the network copy off the UI thread. The boolean flags only choose which slice of the
     * progress bar this download fills, and they are handed on to UnzipTask.
     */
    private class DownloadZipFile extends AsyncTask<String, String, String> {
        Boolean isfromarabic = false;
        Boolean isafterarabic = false, isFromData = false, isfromfonts = false;
        int check_downloading;

        public DownloadZipFile(Boolean isfromarabic, Boolean isafterarabic, Boolean isfromfonts
                , Boolean isFromData, int check_downloading) {
            this.isfromarabic = isfromarabic;
            this.isafterarabic = isafterarabic;
            this.isFromData = isFromData;
            this.check_downloading = check_downloading;
            this.isfromfonts = isfromfonts;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses a dialog that is already showing, so a caller chaining several downloads
            // keeps one dialog. mProgressDialog must already exist, because isShowing is called on
            // it directly.
            if (!mProgressDialog.isShowing())
                showProgressDialog(progressMsg, true, check_downloading);

        }

        @Override
        protected String doInBackground(String... arg) {
            try {
                URL url = new URL(mUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(zipFile_path);

                // total is a long, so total * 100 cannot overflow on large files before the
                // division.
                byte data[] = new byte[1024];
                long total = 0;
                int count = 0;
                // Cancel ends the loop, so a cancelled download stops reading and writing.
                while (!isCancelled() && (count = input.read(data)) != -1) {
                    total += count;
                    int progress = 0;
                    // Integer division happens before the scaling. Halfway through an Arabic
                    // download gives 50 * .3 = 15, or 25 with isFromData. With neither Arabic
                    // flag, a plain download halfway gives 50 * .6 = 30.
                    if (isfromarabic || isafterarabic || isfromfonts) {

                        if (isFromData) {
                            progress = (int) (((total * 100) / fileLength) * .3) + 10;
                        } else if (isfromarabic || isafterarabic) {
                            progress = (int) (((total * 100) / fileLength) * .3);
                        }
                        // Not an else branch, so for fonts this overwrites whatever the Arabic
                        // branches set. Halfway gives 50 * .15 = 7.
                        if (isfromfonts) {
                            progress = (int) (((total * 100) / fileLength) * .15);


                        }
                        // Shifts an after-Arabic download into the 40 to 70 band. A font-only
                        // download is moved up by 80 below, so halfway shows 87.
                        if (!isfromarabic && isafterarabic) {
                            progress = progress + 40;
                        }
                        if (!isfromarabic && !isafterarabic && isfromfonts) {
                            progress = progress + 80;
                        }


                    } else
                        progress = (int) (((total * 100) / fileLength) * .6);

                    publishProgress("" + progress);
                    System.out.println("progress-->" + progress);
                    output.write(data, 0, count);

                }

                output.close();
                input.close();

            } catch (Exception e) {
                // The exception text becomes the result and reaches the listener's onError through
                // onPostExecute.
                return e.toString();
            }

            return "done";
        }


        @Override
        protected void onProgressUpdate(String... progress) {
            // Progress travels as a decimal string from publishProgress and is parsed back to an
            // int here on the UI thread.
            int prog = Integer.parseInt(progress[0]);

            progressBar.setProgress(prog);



        }

        @Override
        protected void onCancelled() {
            // After a cancel AsyncTask calls this instead of onPostExecute, so no unzip starts and
            // the partial temp.zip is removed.
            deleteZipfile(zipFile_path);
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {

            // Only the exact "done" text, ignoring case, chains to the unzip. The same paths are
            // passed in as parameters.
            if (result != null && result.equalsIgnoreCase("done")) {
                unzipTask = new UnzipTask(isfromarabic, isafterarabic, isfromfonts, check_downloading);
                unzipTask.execute(zipFile_path, unzipLocation_path);
            } else {
                if (ondownloadinglistener != null)
                    ondownloadinglistener.onError(result);
            }

        }

    }

    /**
     * Unpacks temp.zip into the target folder on a background thread and reports the result to the
     * listener on the UI thread.
     */
    private class UnzipTask extends AsyncTask<String, String, Boolean> {
        Boolean isFromArabic, isAfterArabic, isFromFont;
        int check_downloading;

        UnzipTask(Boolean isfromarabic, Boolean isAfterArabic, Boolean isFromFont, int check_downloading) {
            this.isFromArabic = isfromarabic;
            this.isAfterArabic = isAfterArabic;
            this.isFromFont = isFromFont;
            this.check_downloading = check_downloading;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @SuppressWarnings("rawtypes")
        @Override
        protected Boolean doInBackground(String... params) {
            String zipFile = params[0];
            String unzipLocation = params[1];

            File archive = new File(zipFile);
            try {
                ZipFile zipfile = new ZipFile(archive);
                int fileSize = zipfile.size();
                int count = 0;
                // Each entry is counted before unzipEntry runs, so progress marks entries begun
                // rather than finished.
                for (Enumeration e = zipfile.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    count++;
                    int progress = 0;
                    if (isFromArabic || isAfterArabic || isFromFont) {
                        // With an Arabic flag this band is 30 to 40, for example 5 of 10 entries
                        // gives 50 * .1 + 30 = 35. After-Arabic adds 40 for 70 to 80, and
                        // font-only adds 70.
                        progress = (int) (((count * 100) / fileSize) * .1) + 30;

                        if (!isFromArabic && isAfterArabic) {
                            progress = progress + 40;
                        }
                        if (!isFromArabic && !isAfterArabic && isFromFont) {
                            progress = progress + 70;
                        }
                    } else
                        progress = (int) (((count * 100) / fileSize) * .2) + 80;
                    publishProgress("" + progress);

                    unzipEntry(zipfile, entry, unzipLocation);
                }
                zipfile.close();
                // UnzipUtil reads the shared path fields rather than the task parameters. They
                // hold the same values unless another download has started since.
                UnzipUtil unzippingClass = new UnzipUtil(zipFile_path, unzipLocation_path);
                unzippingClass.unzip();
                // Deletion comes last, so if any earlier step throws, temp.zip is left on disk and
                // false is returned.
                deleteZipfile(zipFile);


            } catch (Exception e) {
                // Any failure in opening, walking or extracting the archive ends up as the single
                // "Unziping Error!" message.
                return false;
            }

            return true;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            int prog = Integer.parseInt(progress[0]);
            progressBar.setProgress(prog);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // For font downloads, the dialog is closed here unless check_downloading is 1. In every
            // other case, the dialog stays open for the caller to close.
            if (isFromFont) {
                if (check_downloading != 1) {
                    CancelProgressDialog();
                }
            }


            // The listener is null after a Cancel press, so in that case the outcome is silently
            // dropped.
            if (ondownloadinglistener != null)
                if (result)
                    ondownloadinglistener.onCompleteSuccessfuly();
                else
                    ondownloadinglistener.onError("Unziping Error!");

        }

    }


    /**
     * Returns the second-to-last "/" segment, so "x/y/z.zip" gives "y". A URL with no "/" gives
     * one part, and index -1 then throws ArrayIndexOutOfBoundsException.
     */
    public String getSubFolderName(String url) {
        String subfolder = "";
        String[] parts = url.split("/");
        subfolder = parts[parts.length - 2];

        return subfolder;
    }

    /**
     * Deletes the plain files in the audio folder; subfolders are only removed if already empty.
     * The result is true when the folder had at least one entry, even if a delete failed, and
     * false when it is empty or missing.
     */
    public Boolean delete_already_files(String fileUrl, int sid, String folderName, int count) {

        boolean flag = false;
        String path = storagePath + sid + "/" + folderName + "/";
        System.out.println("path in is audio present=" + path);
        path = path.replaceAll(" ", "");

        File directory = new File(path);
        // listFiles returns null for a missing folder, which is why the null check guards the
        // loop.
        File[] listFiles = directory.listFiles();
        if (listFiles != null)
            for (File file : listFiles) {
                file.delete();
                flag = true;
            }


        if (flag) {
            return true;
        }
        return false;


    }


    /**
     * Counts only direct entries, so audio counts as present only when the folder holds exactly
     * count of them. A missing folder or any other count gives false.
     */
    public boolean isSurahAudioPresent(String fileUrl, int sid, String folderName, int count) {

        boolean flag = false;
        String path = storagePath + sid + "/" + folderName + "/";
        System.out.println("path in is audio present=" + path);
        path = path.replaceAll(" ", "");

        File directory = new File(path);
        File[] listFiles = directory.listFiles();
        if (listFiles != null)
            if (listFiles.length == count) {
                flag = true;
                System.out.println("hang g found");
            }


        if (flag) {
            return true;
        }

        return false;


    }

    /**
     * Same exact-count rule as the audio check, applied to the space-stripped translation folder.
     */
    public boolean isSurahTranPresent(int sid, int count) {


        String path = storagePath + "UTransData/" + sid + "/";
        path = path.replaceAll(" ", "");
        File directory = new File(path);
        File[] listFiles = directory.listFiles();

        if (listFiles != null)
            if (listFiles.length == count) {
                return true;
            }

        return false;
    }

    public void setProgressMessage(String message) {
        // Changes the text of the dialog already on screen and needs showProgressDialog to have
        // run first.
        mProgressDialog.setMessage(message);
    }

    /**
     * Uses the unstripped Fontdata path that StartFontDownloading writes to, and is true only for
     * an exact entry count.
     */
    public boolean isFontPresent(int sid, int count) {


        String path = storagePath + "Fontdata" + "/" + sid + "/";
        File directory = new File(path);
        File[] listFiles = directory.listFiles();

        if (listFiles != null)
            if (listFiles.length == count) {
                return true;
            }

        return false;
    }

}
