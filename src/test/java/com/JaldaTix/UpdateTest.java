/*
 * Checks how the app handles updates announced by push messages. push runs the messaging service's
 * onMessageReceived and returns the one notification it must post. restart follows that
 * notification's tap through the splash to the surah list. The tests then answer the "Update
 * Required" alert or use the drop-down update button. They cover refreshing ayah data and audio
 * that are on the device, deferring and then updating when no surah is on the device, and a
 * connection lost while update rows are stored.
 */
package com.JaldaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.Ayath;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.Quran_English_Translation.QuranSurahListActivity;
import com.JaldaTix.Quran_English_Translation.R;
import com.JaldaTix.Quran_English_Translation.SplashActivity;
import com.JaldaTix.broadcast.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Updates announced by push messages. */
public class UpdateTest extends AppTestBase {

    /** The push service delivers a message (a null body: data only); answers the notification it posted. */
    private static Notification push(Context context, String body) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("server", body));
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification must be posted; none or several fails here.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** The next start: tapping the notification opens the splash, which opens the surah list. */
    private QuranSurahListActivity restart(Notification n) throws Exception {
        // The content intent is a PendingIntent; its saved intent is what a tap would deliver, and
        // here it is used to launch the splash.
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        return launch(QuranSurahListActivity.class, runUntilStarted(launch(SplashActivity.class, tapped)));
    }

    private static View dropDownUpdate(QuranSurahListActivity list) {
        // The update button is inside the drop-down frame, so it is looked up from there.
        return list.findViewById(R.id.dropDown_frag_fram).findViewById(R.id.update_btn);
    }

    private static String title() {
        // String.valueOf turns a null title into "null" instead of throwing, so the title compares
        // safely.
        return String.valueOf(shadowOf(latestAlert()).getTitle());
    }

    private static void runUntilToast(final String text) throws Exception {
        // Polls until the latest toast has exactly this text, with 20000 as runUntil's limit.
        runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    @Test
    public void pushMessageLeadsToDataAndAudioUpdates() throws Exception {
        QuranSurahListActivity list = firstStart();
        downloadSurah(list, 0);   // surah 1: its ayahs are on the device
        downloadSurah(list, 1);   // surah 112: Saad Al-Ghamdi's audio is on the device
        SqliteHelper db = new SqliteHelper(list);
        // Surah 1's ayah rows are cut down to the first one, and 112000.mp3 below is overwritten
        // with three bytes, so both surahs hold outdated content.
        ArrayList<Ayath> old = new ArrayList<>(db.getAyahInfo(1).subList(0, 1));
        db.deleteSurah_of_Specific_ID("1");
        db.add_Ayah_Info(1, old);
        File audio = QariAndSettingsTest.audioDir(112, "SaadAl-Ghamdi");
        Files.write(new File(audio, "112000.mp3").toPath(), "old".getBytes());

        Notification n = push(list, "New audio");
        // The notification text is the message body.
        assertEquals("New audio", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        list = restart(n);
        assertEquals("Update Required", title());
        // Confirming the alert starts the update, and the test waits for the success toast.
        clickPositive(latestAlert());
        runUntilToast("Data successfully updated");

        // Afterwards surah 1 has 7 ayahs again, the audio folder holds 5 files, and 112000.mp3 has
        // the length of 112001.mp3 instead of the three-byte stub.
        assertEquals(7, db.getAyahInfo(1).size());
        assertEquals(5, audio.list().length);
        assertEquals(new File(audio, "112001.mp3").length(), new File(audio, "112000.mp3").length());
        // The stored update rows are cleared, so the drop-down button then reports that no update
        // is available.
        assertEquals(0, db.getupdateInfo().size());
        dropDownUpdate(list).performClick();
        assertEquals("No update available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterThenDropDownUpdateSkipsSurahsNotOnDevice() throws Exception {
        // A data-only push with a null body still posts a notification that leads to the alert;
        // Later answers with a message pointing to the drop-down.
        QuranSurahListActivity list = restart(push(firstStart(), null));
        click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("You can update it later through dropdown menu ", shadowOf(latestAlert()).getMessage().toString());

        // With nothing downloaded, the drop-down update clears the rows but adds no ayahs for
        // surah 1, creates no audio folder for 112, and leaves the update number as "".
        dropDownUpdate(list).performClick();
        runUntilToast("Data successfully updated");
        SqliteHelper db = new SqliteHelper(list);
        assertEquals(0, db.getupdateInfo().size());
        assertTrue(db.getAyahInfo(1).isEmpty());
        assertFalse(QariAndSettingsTest.audioDir(112, "SaadAl-Ghamdi").exists());
        assertEquals("", new DataManager(list).getUpdateNumber());
    }

    @Test
    public void storedUpdateRowsOnNetworkErrorShowNetworkConnectionError() throws Exception {
        QuranSurahListActivity list = firstStart();
        downloadSurah(list, 0);
        SqliteHelper db = new SqliteHelper(list);
        // rows left by an update list loaded before the connection dropped
        db.add_update_info(new DataManager(list).parseUpdateData(
                "{\"data\":[{\"id\":\"1\",\"update_type\":\"data\",\"surah_id\":\"1\"}]}"));
        // The list is relaunched with an empty Intent, skipping the splash, so only the stored row
        // drives the update.
        list = launch(QuranSurahListActivity.class, new Intent());
        // The server stops after the row is stored, so the update fetch fails.
        server.stop();
        dropDownUpdate(list).performClick();
        // The error alert keeps the stored row (the count stays 1), and its confirm opens the
        // Wi-Fi settings.
        runUntil(() -> latestAlert() != null && "Network Connection Error".equals(title()), 20000);
        assertEquals(1, db.getupdateInfo().size());
        clickPositive(latestAlert());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
    }
}
