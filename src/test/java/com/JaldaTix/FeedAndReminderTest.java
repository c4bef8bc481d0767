/*
 * Tests two alarm-driven jobs. A boot or date-change broadcast must schedule repeating alarms in
 * AlarmManager. Firing an alarm starts a service, and the service's effect is read from the
 * notification shadow and the SQLite store. fire builds and starts the service by hand, then polls
 * until the service stops itself, because the main looper is not run while it works. The feed job
 * must post only when its newest date differs from the stored one, and the reminder must post once
 * and remove its own alarm.
 */
package com.JaldaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.JaldaTix.AppObjects.Notifications;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.ReminderNotification.ReminderService;
import com.JaldaTix.broadcast.RSSPullService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The daily notification feed and the 3-day reminder, started as their host starts them. */
public class FeedAndReminderTest extends AppTestBase {
    /**
     * One day in milliseconds is 86,400,000. The long literal makes the product long, so 3 * DAY
     * stays long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void bootSchedulesDailyFeedThatPostsOnlyNewDates() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        ScheduledAlarm alarm = alarmFor(RSSPullService.class);
        assertEquals(DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The feed alarm repeats daily at 21:00 local time, and the minute is checked as well.
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        // nothing stored: posts the newest item and stores the feed
        fire(RSSPullService.class);
        // With the table empty, the newest item is posted and all 3 feed items are stored.
        assertEquals("Sample notification 3", postedTitle());
        SqliteHelper db = new SqliteHelper(app);
        assertEquals(3, db.getNotificationsData().size());

        // same newest date: posts nothing
        nm.cancelAll();
        fire(RSSPullService.class);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertEquals(3, db.getNotificationsData().size());

        // another newest date stored: replaces the feed and posts
        db.delete_all_notifications_apps();
        Notifications old = new Notifications();
        old.setTitle("old");
        old.setContent("old");
        old.setDate("2026-01-01");
        ArrayList<Notifications> stored = new ArrayList<>();
        stored.add(old);
        db.addNotificationsData(stored);
        fire(RSSPullService.class);
        assertEquals("Sample notification 3", postedTitle());
        List<Notifications> now = db.getNotificationsData();
        assertEquals(3, now.size());
        assertEquals("2026-12-01", now.get(0).getDate());
    }

    @Test
    public void bootAndDateChangeScheduleReminderThatPostsOnceAndCancels() throws Exception {
        // The date-change broadcast alone schedules the reminder. All alarms are then cancelled so
        // the boot broadcast must schedule it again, which proves both triggers.
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        idle(100);
        assertReminderAlarm(alarmFor(ReminderService.class));
        cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        ScheduledAlarm alarm = alarmFor(ReminderService.class);
        assertReminderAlarm(alarm);

        fire(ReminderService.class);
        assertEquals("Reminder", postedTitle());
        // After posting, the service must cancel its own alarm, so no reminder alarm remains.
        assertNull(findAlarm(ReminderService.class));
    }

    /** The reminder fires at 16:00 three days from today. */
    static void assertReminderAlarm(ScheduledAlarm alarm) {
        // Year, month, day and hour are compared as one string so a failure shows both sides.
        // Calendar.MONTH is zero-based on both sides, and minutes are not checked.
        assertEquals(3 * DAY, alarm.getIntervalMs());
        Calendar want = Calendar.getInstance();
        want.add(Calendar.DATE, 3);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(want.get(Calendar.YEAR) + "-" + want.get(Calendar.MONTH) + "-" + want.get(Calendar.DATE) + " 16",
                at.get(Calendar.YEAR) + "-" + at.get(Calendar.MONTH) + "-" + at.get(Calendar.DATE) + " " + at.get(Calendar.HOUR_OF_DAY));
    }

    /**
     * Matches by the component class of the PendingIntent's saved intent and returns the first
     * match. Alarms whose intent has no component are skipped, and null means none was found.
     */
    static ScheduledAlarm findAlarm(Class<?> service) {
        for (ScheduledAlarm a : shadowOf(alarms()).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) {
                return a;
            }
        }
        return null;
    }

    static ScheduledAlarm alarmFor(Class<?> service) {
        ScheduledAlarm a = findAlarm(service);
        assertNotNull("no alarm for " + service.getSimpleName(), a);
        return a;
    }

    private static AlarmManager alarms() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Cancels each scheduled alarm through its own PendingIntent, so alarms of every component are
     * removed.
     */
    private static void cancelAll() {
        for (ScheduledAlarm a : shadowOf(alarms()).getScheduledAlarms()) {
            alarms().cancel(a.operation);
        }
    }

    /** Fires the service's alarm, then runs the service it starts as the host would, until it stops itself: its work is done by then. */
    private void fire(Class<? extends Service> cls) throws Exception {
        // Firing sends the alarm's PendingIntent, and the recorded service intent must name the
        // expected class.
        shadowOf(alarms()).fireAlarm(alarmFor(cls));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // startCommand passes flags 0 and start id 1. The controller does not run the work to
        // completion, so the loop below waits for it.
        Service service = Robolectric.buildService(cls, started).create().startCommand(0, 1).get();
        // Polls every 10 ms and fails once 10 seconds have passed.
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(service).isStoppedBySelf()) { // the main looper does not run meanwhile
            assertTrue("service still running", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private String postedTitle() {
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        // Exactly one notification must be posted before its title is read.
        assertEquals(1, posted.size());
        return String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE));
    }
}
