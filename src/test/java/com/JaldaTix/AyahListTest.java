/*
 * Robolectric tests that reach the ayah screen as a user would: first start, tap a surah row,
 * accept the single-surah download, then launch AyathListActivity from the intent the list
 * started, all against the local content server. ShadowMediaPlayer reports every file as D ms
 * long, so idle() moves app time predictably and the highlighted row and seek bar can be checked
 * at fixed instants. Settings are changed through DataManager and checked on a freshly launched
 * screen, because the adapter reads them once.
 */
package com.JaldaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppManager.MTextFont;
import com.JaldaTix.AppObjects.AppSetting;
import com.JaldaTix.Quran_English_Translation.AyathListActivity;
import com.JaldaTix.Quran_English_Translation.QuranSurahListActivity;
import com.JaldaTix.Quran_English_Translation.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The ayah list, playing, going to an ayah and bookmarks, on surahs downloaded through the app. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AyahListTest extends AppTestBase {
    private static final int D = 10000; // length of every audio file, ms
    private static final String NO_AUDIO = "The Audio of this Surah for your selected Qari is not available";
    /**
     * Kept across download calls in one test, so a second download reuses the same surah list
     * screen instead of going through the splash again.
     */
    private QuranSurahListActivity surahs;

    /** From the first start: taps a surah row, "Download this Surah", Yes; opens the ayah list the app then starts. */
    private AyathListActivity download(int row) throws Exception {
        if (surahs == null) {
            surahs = firstStart();
        }
        return launch(AyathListActivity.class, downloadSurah(surahs, row));
    }

    private static void transAudio(AyathListActivity a, boolean on) {
        DataManager dm = new DataManager(a);
        AppSetting s = dm.getAppSetting();
        s.setTransAudio(on);
        dm.storeAppSetting(s);
    }

    private static ListView ayahs(AyathListActivity a) {
        return a.findViewById(R.id.ayahlistview);
    }

    private static TextView rowText(ListView lv, int row, int id) {
        return (TextView) lv.getAdapter().getView(row, null, lv).findViewById(id);
    }

    private static float sp(TextView t) {
        // Turns the pixel size back into sp so it compares with the stored setting: 28sp at a
        // scaledDensity of 2 is 56px, which gives 28 again.
        return t.getTextSize() / t.getResources().getDisplayMetrics().scaledDensity;
    }

    /** The row drawn as playing, or -1. */
    private static int playingRow(ListView lv) {
        for (int r = 0; r < lv.getAdapter().getCount(); r++) {
            // Relies on the adapter always setting a ColorDrawable background; the first row that
            // is not transparent is the one marked as playing.
            ColorDrawable bg = (ColorDrawable) lv.getAdapter().getView(r, null, lv).getBackground();
            if (bg.getColor() != Color.TRANSPARENT) {
                return r;
            }
        }
        return -1;
    }

    private static SeekBar bar(AyathListActivity a) {
        return a.findViewById(R.id.player_seekbar);
    }

    private static void play(AyathListActivity a) {
        a.findViewById(R.id.player_play_btn).performClick();
    }

    @Test
    public void ayahListShowsTextsInTheirFontsAsTheSettingsSay() throws Exception {
        AyathListActivity a = download(0);
        ListView lv = ayahs(a);
        assertEquals(7, lv.getAdapter().getCount());
        ImageView title = a.findViewById(R.id.ayahlist_title_text);
        assertTrue(title.getDrawable() != null && title.getColorFilter() != null);
        String fonts = new DataManager(a).getFontFilePath(1);
        Typeface p1 = MTextFont.get(fonts + "QCF_P001.ttf");
        assertNotNull(p1);
        // The two font files must load as different Typeface objects, or the per-row checks below
        // could not tell them apart.
        assertNotSame(p1, MTextFont.get(fonts + "QCF_P002.ttf"));
        TextView arabic = rowText(lv, 0, R.id.row_ayah_arabic);
        assertEquals("[sample Arabic text 1:1]", arabic.getText().toString());
        assertSame(p1, arabic.getTypeface());
        // Row 4 uses the second font file, which shows the typeface is chosen per ayah.
        assertSame(MTextFont.get(fonts + "QCF_P002.ttf"), rowText(lv, 4, R.id.row_ayah_arabic).getTypeface());
        // 28sp and the two colours are what a fresh install shows, since no setting has been
        // changed yet.
        assertEquals(28f, sp(arabic), 0.01);
        assertEquals(Color.parseColor("#0b7906"), arabic.getCurrentTextColor());
        TextView translit = rowText(lv, 0, R.id.row_ayah_transliteration);
        assertEquals("Sample transliteration 1:1", translit.getText().toString());
        assertEquals(Color.parseColor("#0084ff"), translit.getCurrentTextColor());
        assertEquals(16f, sp(translit), 0.01);
        assertEquals("Sample translation of 1:1", rowText(lv, 0, R.id.row_ayah_translation).getText().toString());

        DataManager dm = new DataManager(a);
        AppSetting s = dm.getAppSetting();
        s.setArabicReverse(true);
        s.setArabicFont(40);
        s.setTranslationFontColor("#ff0000");
        s.setTransliterationcheck(false);
        dm.storeAppSetting(s);
        // A new launch is needed because the adapter read the settings when it was built, so the
        // old screen would still show the old values.
        lv = ayahs(launch(AyathListActivity.class, a.getIntent()));
        arabic = rowText(lv, 0, R.id.row_ayah_arabic);
        // The whole string is reversed, brackets included.
        assertEquals("]1:1 txet cibarA elpmas[", arabic.getText().toString());
        assertEquals(40f, sp(arabic), 0.01);
        assertEquals(View.GONE, rowText(lv, 0, R.id.row_ayah_transliteration).getVisibility());
        assertEquals(Color.RED, rowText(lv, 0, R.id.row_ayah_translation).getCurrentTextColor());
    }

    @Test
    public void playGoesArabicThenTranslationThenOnAndStopsAtTheEnd() throws Exception {
        // Every media file reports a duration of D ms, so the timings below are exact.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(D, 0));
        AyathListActivity a = download(0);
        ListView lv = ayahs(a);
        tapRow(lv, 5);
        File played = new File(a.getExternalFilesDir(null), ".AlQuranIS/xyz/xyz.mp3");
        // Checks the file header, which shows a real audio file was written to disk by the
        // download.
        assertEquals("RIFF", new String(Files.readAllBytes(played.toPath()), 0, 4, StandardCharsets.US_ASCII));
        idle(5000);
        assertEquals(5, playingRow(lv));
        // 5 s into a 10 s ayah reads as 50% on the seek bar.
        assertEquals(50, bar(a).getProgress());
        play(a); // pause
        idle(20000);
        // While paused, 20 s of app time do not move the bar.
        assertEquals(50, bar(a).getProgress());
        play(a); // resume: the Arabic ends 5 s later, then the translation plays on the same row
        idle(7000);
        assertEquals(5, playingRow(lv));
        // The Arabic ends 5 s after resuming, and 2 s into the 10 s translation the bar reads 20%.
        assertEquals(20, bar(a).getProgress());
        idle(D);
        // 10 s later the translation of row 5 has ended and row 6's Arabic is playing.
        assertEquals(6, playingRow(lv));
        idle(2 * D); // the last ayah's translation has ended: stopped
        // 2 * D covers the rest of row 6's Arabic and its translation; after that, playback stops
        // and the bar returns to 0.
        assertEquals(0, bar(a).getProgress());
        idle(D);
        // After stopping, the highlight stays on the last row.
        assertEquals(6, playingRow(lv));

        transAudio(a, false);
        play(a); // again from the first ayah, without translation audio
        // Pressing play when stopped starts again at row 0.
        assertEquals(0, playingRow(lv));
        idle(D + 1000);
        // With translation audio off, D plus 1 s is enough to reach the next ayah.
        assertEquals(1, playingRow(lv));

        // letting the seek bar go at 50% plays on from half the ayah
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar(a)).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(bar(a));
        bar(a).setProgress(50);
        seek.onStopTrackingTouch(bar(a));
        idle(300);
        // 300 ms after the release at 50%, the bar still reads 50, so playback did not start the
        // ayah over.
        assertEquals(50, bar(a).getProgress());

        // leaving the screen while it plays stops the seek bar's updates too
        new Instrumentation().callActivityOnPause(a);
        idle(300);
        // A next scheduled task time of zero means the main looper has nothing scheduled, so no
        // seek bar update loop is left.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        new Instrumentation().callActivityOnResume(a);

        // an ayah whose audio file can't be read plays nothing, and the screen goes on
        File ayah3 = new File(a.getExternalFilesDir(null), ".AlQuranIS/1/SaadAl-Ghamdi/001003.mp3");
        // Renaming away the file of ayah 3, which is row 2, leaves the player nothing to open for
        // that row.
        assertTrue(ayah3.renameTo(new File(ayah3.getParentFile(), "unreadable.mp3")));
        tapRow(lv, 2);
        // The row is still marked as playing even though its audio cannot be read.
        assertEquals(2, playingRow(lv));

        // After the translation file of ayah 7 is removed, pressing play shows the no-audio
        // message.
        new File(a.getExternalFilesDir(null), ".AlQuranIS/UTransData/1/001007.mp3").delete();
        play(a);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(NO_AUDIO));
    }

    /** Opens the go-to dialog, enters the number and taps Go; answers the range the dialog showed. */
    private static String goTo(AyathListActivity a, String number) {
        a.findViewById(R.id.topbar_gotoicon).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ayat_numberinput)).setText(number);
        d.findViewById(R.id.gotobtn).performClick();
        // The range hint is read after Go is tapped, and that is the text callers compare.
        return ((TextView) d.findViewById(R.id.range_ayat)).getHint().toString();
    }

    @Test
    public void goToPlaysFromTheEnteredAyahAndRefusesOthers() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(D, 0));
        AyathListActivity a = download(0);
        transAudio(a, false);
        // An empty entry gets its own toast, while the hint gives the valid range of 1 to 7 for
        // surah 1.
        assertEquals("Enter a number in between 1 to 7", goTo(a, ""));
        assertEquals("Please Enter Ayah Number", ShadowToast.getTextOfLatestToast());
        // One past the last ayah and zero are both refused for surah 1.
        for (String refused : new String[] {"8", "0"}) {
            // Reset so each check sees only the toast from this attempt.
            ShadowToast.reset();
            goTo(a, refused);
            assertEquals("Enter ayah number in between 1 to 7", ShadowToast.getTextOfLatestToast());
        }
        goTo(a, "3");
        // Ayah 3 is row 2, because ayah numbers here start at 1 in row 0.
        assertEquals(2, playingRow(ayahs(a)));
        idle(D + 1000); // translation audio is off: the next ayah follows
        assertEquals(3, playingRow(ayahs(a)));

        AyathListActivity ikhlas = download(1); // surah 112: row 0 is the opening line
        assertEquals("Enter a number in between 0 to 4", goTo(ikhlas, "5"));
        assertEquals("Enter ayah number in between 0 to 4", ShadowToast.getTextOfLatestToast());
        goTo(ikhlas, "4");
        // With the opening line in row 0, ayah numbers equal row numbers, so ayah 4 is row 4.
        assertEquals(4, playingRow(ayahs(ikhlas)));
    }

    @Test
    public void longPressBookmarksAndTheListOpensIt() throws Exception {
        AyathListActivity a = download(0);
        a.findViewById(R.id.topbar_bookmark_btn).performClick();
        assertEquals("Bookmark list is empty.", ShadowToast.getTextOfLatestToast());
        ListView lv = ayahs(a);
        for (String said : new String[] {"Verse is added to bookmark.", "This verse is already bookmarked."}) {
            // The same long press twice: the first adds the bookmark, the second is refused as a
            // duplicate.
            lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(2, null, lv), 2, 2);
            assertEquals(said, ShadowToast.getTextOfLatestToast());
        }

        a.findViewById(R.id.topbar_bookmark_btn).performClick();
        ListView marks = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        // The bookmark row shows the surah name and a one-based ayah number, so row 2 reads as
        // "Ayah 3".
        assertEquals("Al-Fatiha - Ayah 3\n", texts(marks.getAdapter().getView(0, null, marks)));
        tapRow(marks, 0);
        // Tapping the bookmark starts a new ayah screen, launched here from its intent, which
        // marks row 2 as playing.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(2, playingRow(ayahs(launch(AyathListActivity.class, open))));
    }
}
