/*
 * Drives the surah list screen end to end under Robolectric. One test takes a new install through
 * the storage prompt, the scheduled feed and reminder alarms, the top bar buttons, the Menu-key
 * drop-down with its outside links, and the Back key's drawer and exit panel. The other replays
 * splash starts until the rate prompt appears, then checks what each of its three buttons writes
 * to the "adlimit" preference. Two private helpers send a full key press and check that a tap
 * starts a VIEW intent for an exact address.
 */
package com.JaldaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.JaldaTix.Quran_English_Translation.QuranSurahListActivity;
import com.JaldaTix.Quran_English_Translation.R;
import com.JaldaTix.Quran_English_Translation.SettingActivity;
import com.JaldaTix.Quran_English_Translation.SplashActivity;
import com.JaldaTix.ReminderNotification.ReminderService;
import com.JaldaTix.broadcast.RSSPullService;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The surah list screen. */
public class SurahListScreenTest extends AppTestBase {

    @Test
    public void topBarMenuAndBackWork() throws Exception {
        // a new user who has not granted storage yet: a tap asks for it
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The list is launched with the intent runUntilStarted gives back for the splash, not with
        // an empty one.
        QuranSurahListActivity list = launch(QuranSurahListActivity.class, runUntilStarted(splash));
        // Tapping the first row before storage is granted must raise the "Permission Required"
        // alert instead of opening the surah.
        tapRow(surahList(list), 0);
        assertEquals("Permission Required", shadowOf(latestAlert()).getTitle().toString());
        latestAlert().dismiss();
        // Storage is granted only after that alert is checked and dismissed, so the rest of the
        // test runs with permission.
        grantStorage();

        // the feed and reminder alarms
        ScheduledAlarm feed = FeedAndReminderTest.alarmFor(RSSPullService.class);
        // The feed alarm repeats once a day: 24 * 60 * 60 * 1000 = 86,400,000 ms.
        assertEquals(24 * 60 * 60 * 1000L, feed.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(feed.getTriggerAtMs());
        // The first trigger time is read back through Calendar in the default time zone and must
        // fall in hour 21, whatever its date.
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        // The reminder alarm is checked by the helper that FeedAndReminderTest also uses.
        FeedAndReminderTest.assertReminderAlarm(FeedAndReminderTest.alarmFor(ReminderService.class));

        // top bar
        View drawer = list.findViewById(R.id.drawer_panel);
        // The more button toggles the drawer: a first click shows it and a second hides it again
        // as GONE, not INVISIBLE.
        list.findViewById(R.id.topbar_more_btn).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        list.findViewById(R.id.topbar_more_btn).performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        list.findViewById(R.id.topbar_qari_btn).performClick();
        Dialog qaris = ShadowDialog.getLatestDialog();
        assertTrue(qaris.isShowing());
        // The Qari dialog lists exactly two names, and the first row is "Saad Al-Ghamdi".
        ListView names = qaris.findViewById(R.id.dialog_listview);
        assertEquals("Saad Al-Ghamdi", names.getAdapter().getItem(0));
        assertEquals(2, names.getAdapter().getCount());
        qaris.dismiss();
        // With no bookmarks stored, the go-to and bookmark buttons both answer with the same
        // toast.
        list.findViewById(R.id.topbar_goto_btn).performClick();
        assertEquals("Bookmark list is empty.", ShadowToast.getTextOfLatestToast());
        // Resetting the recorded toasts makes the next check see a new toast rather than the one
        // just shown.
        ShadowToast.reset();
        list.findViewById(R.id.topbar_bookmark_btn).performClick();
        assertEquals("Bookmark list is empty.", ShadowToast.getTextOfLatestToast());

        // Menu key: the drop-down and its links
        View dropDown = list.findViewById(R.id.dropDown_frag_fram);
        // Menu toggles the drop-down the way the more button toggles the drawer; the third press
        // reopens it so its buttons can be clicked.
        press(list, KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, dropDown.getVisibility());
        press(list, KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, dropDown.getVisibility());
        press(list, KeyEvent.KEYCODE_MENU);
        dropDown.findViewById(R.id.dropdown_Settings_btn).performClick();
        // getNextStartedActivity consumes the recorded start, so each later assertView sees only
        // what its own click started.
        assertEquals(SettingActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertView(list, dropDown.findViewById(R.id.dropdown_Rate_us_btn), "market://details?id=" + list.getPackageName());
        assertView(list, dropDown.findViewById(R.id.dropdown_moreapp_btn), "market://search?q=pub:ExamplePublisher");
        assertView(list, dropDown.findViewById(R.id.dropdown_Like_us_btn), "https://www.facebook.com/examplepage");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app store: the store links do nothing
        // While checking is on, a start that no activity resolves throws
        // ActivityNotFoundException, so these two clicks pass only if the app absorbs that
        // failure; checking is turned off again afterwards.
        dropDown.findViewById(R.id.dropdown_Rate_us_btn).performClick();
        dropDown.findViewById(R.id.dropdown_moreapp_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Back: closes the drawer first, then the exit panel
        View exitPanel = list.findViewById(R.id.backpress_linear);
        // The drawer is opened first so the first Back has something to close.
        list.findViewById(R.id.topbar_more_btn).performClick();
        // The first Back only closes the drawer; the exit panel stays hidden.
        press(list, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(View.GONE, exitPanel.getVisibility());
        // With the drawer closed, Back shows the exit panel, and Cancel hides it again.
        press(list, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, exitPanel.getVisibility());
        list.findViewById(R.id.cancel_btn).performClick();
        assertEquals(View.GONE, exitPanel.getVisibility());
        // Back reopens the panel. Its more button starts a store search without finishing the
        // screen; only exit finishes it.
        press(list, KeyEvent.KEYCODE_BACK);
        assertView(list, list.findViewById(R.id.more_btn), "market://search?q=pub:\"Example Dev\"");
        assertFalse(list.isFinishing());
        list.findViewById(R.id.exit_btn).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void ratePromptOnFourthStartStoresTheAnswer() throws Exception {
        // firstStart is start one and the loop adds starts two and three, so the splash built next
        // is the fourth; after it "adlimit" reads 4.
        firstStart();
        for (int start = 2; start < 4; start++) {
            runUntilStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        }
        SplashActivity fourth = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = runUntilStarted(fourth);
        SharedPreferences prefs = fourth.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        assertEquals(4, prefs.getInt("adlimit", 0));

        // With the counter at 4 the list shows "Rate App" on launch, and Later resets the counter
        // to 0.
        QuranSurahListActivity list = launch(QuranSurahListActivity.class, next);
        assertEquals("Rate App", shadowOf(latestAlert()).getTitle().toString());
        click(latestAlert(), DialogInterface.BUTTON_NEGATIVE); // Later
        assertEquals(0, prefs.getInt("adlimit", -1));

        // The counter is put back to 4 before each launch so the prompt shows again; Never then
        // stores 5.
        prefs.edit().putInt("adlimit", 4).commit();
        launch(QuranSurahListActivity.class, next);
        click(latestAlert(), DialogInterface.BUTTON_NEUTRAL); // Never
        assertEquals(5, prefs.getInt("adlimit", -1));

        prefs.edit().putInt("adlimit", 4).commit();
        list = launch(QuranSurahListActivity.class, next);
        AlertDialog rate = latestAlert();
        // Rate also stores 5 and opens the store page for this package.
        click(rate, DialogInterface.BUTTON_POSITIVE);
        assertEquals(5, prefs.getInt("adlimit", -1));
        assertEquals("market://details?id=" + list.getPackageName(), shadowOf(list).getNextStartedActivity().getDataString());
    }

    private static void press(Activity activity, int key) {
        // Sends a down event and then an up event for the key code, which makes one full press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    /** Taps the view and checks that it starts a VIEW intent for the given address. */
    private static void assertView(Activity activity, View button, String uri) {
        button.performClick();
        // If the click started nothing this is null, and the next line fails the test.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(uri, started.getDataString());
    }
}
