/*
 * Tests the surah download flow on the surah list screen. A tap on a missing surah raises a
 * question dialog, and accepting it must store the ayah data, the Arabic audio, the translation
 * audio and the font files under app-specific external storage, then open the ayah screen. One
 * test swaps the AsyncTask executor for the background queue so each background step runs only
 * when the test calls it, which lets a cancel tap land between steps. Other tests cover the
 * full-Quran choice and the long-press delete, which removes the qari's Arabic folder and keeps
 * the translation audio. The static helpers are package-visible and read files, dialogs and
 * notifications through Robolectric shadows.
 */
package com.JaldaTix;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.Quran_English_Translation.AyathListActivity;
import com.JaldaTix.Quran_English_Translation.QuranSurahListActivity;

import java.io.File;
import java.util.ArrayDeque;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Downloading one surah, the full Quran, and deleting a surah's audio. */
public class DownloadTest extends AppTestBase {

    @Test
    public void downloadOneSurahThenItOpensAtOnce() throws Exception {
        // Row 0 is surah 1, as the success notification naming Al-Fatiha below confirms.
        QuranSurahListActivity list = firstStart();
        tapRow(surahList(list), 0);
        AlertDialog ask = latestAlert();
        assertEquals("Download Required", title(ask));
        // The question is a list dialog: item 0 is the single-surah choice, and item 1 is the
        // full-Quran choice used in downloadFullQuranThenOpenTappedSurah.
        assertEquals("Download this Surah", shadowOf(ask).getItems()[0].toString());
        clickPositive(ask);
        // The ayah screen must start straight after the download, with no second tap.
        assertEquals(AyathListActivity.class.getName(), runUntilStarted(list).getComponent().getClassName());

        // Surah 1 has 7 ayahs, so the database holds 7 rows, the translation folder 7 files and
        // the qari folder 8 files, one more than the ayah count.
        assertEquals(7, new SqliteHelper(list).getAyahInfo(1).size());
        assertEquals(8, dir(list, "1/SaadAl-Ghamdi").list().length);
        assertEquals(7, dir(list, "UTransData/1").list().length);
        assertEquals(2, dir(list, "Fontdata/1").list().length);
        assertEquals("Al-Fatiha downloaded Successfully", lastNotification(list));

        // Counting the shown dialogs before the second tap proves that a downloaded surah opens
        // without any new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapRow(surahList(list), 0);
        assertNotNull(shadowOf(list).getNextStartedActivity());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // only the translation audio missing: it is fetched, the Arabic audio on the device is kept
        for (File f : dir(list, "1/SaadAl-Ghamdi").listFiles()) {
            // A fixed modification time marks every Arabic file, so a re-download that rewrote
            // them would change 001000.mp3's time checked below.
            f.setLastModified(1000000L);
        }
        for (File f : dir(list, "UTransData/1").listFiles()) {
            // Removing only the translation audio makes the surah count as incomplete again.
            f.delete();
        }
        downloadSurah(list, 0);
        assertEquals(7, dir(list, "UTransData/1").list().length);
        assertEquals(1000000L, dir(list, "1/SaadAl-Ghamdi/001000.mp3").lastModified());
    }

    /** Background work (AsyncTasks) held here runs only when the test says, so a tap can land mid-download. */
    private final ArrayDeque<Runnable> background = new ArrayDeque<>();

    /**
     * remove throws on an empty queue, so a step that never queues its task fails the test here
     * instead of hanging. Idling afterwards lets the main-thread results posted by the task, such
     * as dialog changes, land before the next assertion.
     */
    private void runNextTask() {
        background.remove().run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelStopsTheDownloadAndUnreachableServerIsReported() throws Exception {
        QuranSurahListActivity list = firstStart();
        // From here every AsyncTask execute call only appends its work to background, and nothing
        // advances until the test runs an entry.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        File arabic = dir(list, "112/SaadAl-Ghamdi");
        File zip = new File(arabic, "temp.zip");

        // Cancel tapped while the Arabic archive downloads.
        tapRow(surahList(list), 1);
        clickPositive(latestAlert());
        // If the folder never appears, runNextTask empties the queue and throws, so this loop
        // cannot spin forever.
        while (!arabic.isDirectory()) {
            runNextTask(); // ayahs, then storing them; the archive's download is next
        }
        AlertDialog progress = latestAlert();
        // Cancel is tapped before the archive task has run, so that task runs with the cancel
        // already requested.
        progress.getButton(BUTTON_NEGATIVE).performClick();
        // The task runs without idling the looper, so the partial archive can be seen before the
        // main thread handles the cancel.
        background.remove().run();
        assertTrue(zip.exists());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper runs, the cancel leaves an empty qari folder, closes the progress dialog
        // and restarts the list screen.
        assertEquals(0, arabic.list().length);
        assertFalse(progress.isShowing());
        assertEquals(QuranSurahListActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Cancel tapped while it unzips: the translation step does not start.
        tapRow(surahList(list), 1);
        clickPositive(latestAlert());
        // One task runs before the cancel tap, so the cancel arrives while the next queued step,
        // the unzip, is pending.
        runNextTask();
        latestAlert().getButton(BUTTON_NEGATIVE).performClick();
        runNextTask();
        // The unzip that was already queued still completes with 5 files, but no translation
        // folder is created after it.
        assertEquals(5, arabic.list().length);
        assertFalse(latestAlert().isShowing());
        assertFalse(dir(list, "UTransData/112").exists());

        // With the base class's server stopped, the first background step of the next attempt
        // fails.
        server.stop();
        tapRow(surahList(list), 1);
        clickPositive(latestAlert());
        runNextTask();
        assertEquals("Network Connection Error", title(latestAlert()));
        assertEquals("Al-Ikhlas Intrupted while downloading", lastNotification(list));
    }

    @Test
    public void downloadFullQuranThenOpenTappedSurah() throws Exception {
        QuranSurahListActivity list = firstStart();
        // Surah 1 is downloaded and stamped first, so the full download must skip files that are
        // already present.
        downloadSurah(list, 0);
        for (File f : dir(list, "1/SaadAl-Ghamdi").listFiles()) {
            f.setLastModified(1000000L);
        }
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapRow(surahList(list), 2);
        AlertDialog ask = latestAlert();
        // Item 1 picks the full Quran, and the tapped row (index 2) is the surah opened
        // afterwards.
        shadowOf(ask).clickOnItem(1);
        clickPositive(ask);
        assertEquals(AyathListActivity.class.getName(), runUntilStarted(list).getComponent().getClassName());
        // Row 2 corresponds to surah 113, which must be the surah stored as current when the ayah
        // screen opens.
        assertEquals(113, new DataManager(list).getSurah().getSurahID());
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size()); // the question and one progress dialog
        assertEquals(1000000L, dir(list, "1/SaadAl-Ghamdi/001000.mp3").lastModified()); // present, not fetched again
        // Every one of the four rows must now open without a question, so every surah is complete.
        for (int row = 0; row < 4; row++) {
            tapRow(surahList(list), row);
            assertNotNull("row " + row, shadowOf(list).getNextStartedActivity());
        }
    }

    @Test
    public void deleteSurahAudioThenDownloadIsOfferedAgain() throws Exception {
        QuranSurahListActivity list = firstStart();
        ListView rows = surahList(list);
        // The row was never downloaded, so the delete choice (the negative button) only shows a
        // toast.
        longPress(rows, 2);
        click(latestAlert(), BUTTON_NEGATIVE);
        assertEquals("Audio Files not present", ShadowToast.getTextOfLatestToast());

        // Row 1 is surah 112, named Al-Ikhlas in the delete title below.
        downloadSurah(list, 1);
        longPress(rows, 1);
        AlertDialog ask = latestAlert();
        assertEquals("Delete Al-Ikhlas", title(ask));
        assertEquals("Delete", ask.getButton(BUTTON_NEGATIVE).getText().toString());
        click(ask, BUTTON_NEGATIVE);
        assertFalse(dir(list, "112/SaadAl-Ghamdi").exists());
        assertEquals(5, dir(list, "UTransData/112").list().length);

        // After the delete, the surah counts as missing again: the tap asks the question and
        // starts nothing.
        tapRow(rows, 1);
        assertEquals("Download Required", title(latestAlert()));
        assertNull(shadowOf(list).getNextStartedActivity());

        // a later screen keeps the long-pressed row in view, not the one tapped before it opened
        rows = surahList(launch(QuranSurahListActivity.class, new Intent()));
        longPress(rows, 3);
        // Repopulating lays the rows out again so the selection set by the long-press can be read.
        shadowOf(rows).populateItems();
        assertEquals(3, rows.getSelectedItemPosition());
    }

    /**
     * Paths sit under ".AlQuranIS" in the app's external files folder: audio as surah number then
     * qari folder, translation audio as UTransData/<surah> and fonts as Fontdata/<surah>.
     */
    static File dir(Context context, String path) {
        return new File(context.getExternalFilesDir(null), ".AlQuranIS/" + path);
    }

    static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    /**
     * Reads the notification posted with id 0 and no tag, so only the latest post under that id is
     * seen.
     */
    static String lastNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_SUB_TEXT);
    }

    /**
     * Calls the listener directly with a view built by the adapter, passing the position as the
     * row id, then idles so the dialog it opens is shown.
     */
    static void longPress(ListView rows, int position) {
        shadowOf(rows).populateItems();
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(position, null, rows),
                position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
