/*
 * Tests the splash screen's start-up against the base class's server. A first start must store the
 * qaris and surahs in SQLite, clear cached ayah lists and open the surah list. Another test stops
 * the server after a first start, and a later start must still reach the list without a dialog. A
 * start with nothing stored and no server must show the network error dialog and open nothing.
 */
package com.JaldaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.Ayath;
import com.JaldaTix.AppObjects.QariInfo;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.Quran_English_Translation.QuranSurahListActivity;
import com.JaldaTix.Quran_English_Translation.R;
import com.JaldaTix.Quran_English_Translation.SplashActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The first start: the splash downloads the qaris and surahs, then opens the surah list. */
public class FirstStartTest extends AppTestBase {

    @Test
    public void firstStartStoresServerDataAndShowsSurahList() throws Exception {
        DataManager dm = new DataManager(RuntimeEnvironment.getApplication());
        // A cached ayah list is seeded before the start so the test can prove the new surah list
        // clears it.
        dm.storeAyathlist("Al-Fatiha", new ArrayList<>(Collections.singletonList(new Ayath())));
        QuranSurahListActivity list = firstStart();
        assertTrue(dm.getAyahList("Al-Fatiha").isEmpty()); // cleared with the new surah list

        SqliteHelper db = new SqliteHelper(list);
        // The server supplies 2 qaris and 4 surahs, and the list shows one row per surah.
        assertEquals(2, db.getQariInfo().size());
        assertEquals(4, db.getSurahInfo().size());
        ListView rows = surahList(list);
        assertEquals(4, rows.getAdapter().getCount());
        String shown = texts(rows.getAdapter().getView(0, null, rows));
        // The shown text is the failure message, so a mismatch prints what the row displayed.
        assertTrue(shown, shown.contains("Al-Fatiha") && shown.contains("7 Ayahs"));
    }

    @Test
    public void secondStartGoesToListWithoutDownloadAndFacebookOpensPage() throws Exception {
        firstStart();
        // The server is stopped and the dialog record is reset, so any network attempt or dialog
        // on this start would show up below.
        server.stop();
        ShadowDialog.reset();
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        again.get().findViewById(R.id.splash_fb_btn).performClick();
        Intent fb = shadowOf(again.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fb.getAction());
        assertEquals("https://www.facebook.com/sampledeveloperpage", fb.getDataString());
        // The page button took the user away, and this replays the return; navigation to the list
        // must still happen after resume.
        again.pause().stop().restart().start().resume(); // back from the page
        assertEquals(QuranSurahListActivity.class.getName(), runUntilStarted(again.get()).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void surahsMissingBesideStoredQarisAreDownloadedOnTheNextStart() throws Exception {
        // Only a qari is stored beforehand, and the start must still fetch the 4 surahs.
        QariInfo qari = new QariInfo();
        qari.setQariName("Saad Al-Ghamdi");
        qari.setQariLink("ghamdi");
        SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
        db.add_Qari_Info(new ArrayList<>(Collections.singletonList(qari)));
        firstStart();
        assertEquals(4, db.getSurahInfo().size());
    }

    @Test
    public void unreachableServerShowsNetworkError() throws Exception {
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls up to 20000 ms for an alert titled with the network error.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Network Connection Error".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()), 20000);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
