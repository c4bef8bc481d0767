/*
 * Tests the qari choice, the settings screen and the remove-audio dialog, then checks their
 * effects in stored settings, audio folders and the ayah screen's views and player. The helpers
 * find the latest list dialog by R.id.dialog_listview and tap one of its rows, join several
 * TextViews into one spaced string, and detect playback from the play button's background
 * resource. Audio folders are keyed by surah number, then by the qari name without spaces.
 */
package com.JaldaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.AppSetting;
import com.JaldaTix.Quran_English_Translation.AyathListActivity;
import com.JaldaTix.Quran_English_Translation.QuranSurahListActivity;
import com.JaldaTix.Quran_English_Translation.R;
import com.JaldaTix.Quran_English_Translation.SettingActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Choosing a qari, the settings screen, removing a qari's audio. */
public class QariAndSettingsTest extends AppTestBase {

    /**
     * For example, audioDir(1, "X") resolves to ".AlQuranIS/1/X" in the app's external files
     * folder.
     */
    static File audioDir(int surah, String qari) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".AlQuranIS/" + surah + "/" + qari);
    }

    /** The list of the latest list dialog (qari, font size, colour). */
    private static ListView dialogList() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
    }

    /**
     * The button opens a list dialog, and the row is tapped in whichever dialog was shown last.
     */
    private static void pick(Activity screen, int button, int row) {
        screen.findViewById(button).performClick();
        tapRow(dialogList(), row);
    }

    /**
     * Returns the intent started by the settings button, which the tests use to build
     * SettingActivity.
     */
    private static Intent settings(QuranSurahListActivity list) {
        list.findViewById(R.id.dropdown_Settings_btn).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Joins the texts with single spaces and none before the first: "16" and "Black" give "16
     * Black".
     */
    private static String text(Activity screen, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(out.length() == 0 ? "" : " ").append(((TextView) screen.findViewById(id)).getText());
        }
        return out.toString();
    }

    /**
     * A pause-button background means the player is playing.
     */
    private static boolean playing(AyathListActivity ayahs) {
        View icon = ayahs.findViewById(R.id.player_play_btn_icon);
        return shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.pause_btn;
    }

    @Test
    public void chosenQariIsUsedForDownloadAndPlayback() throws Exception {
        QuranSurahListActivity list = firstStart();
        AyathListActivity ayahs = launch(AyathListActivity.class, downloadSurah(list, 0));
        // The qari dialog lists both qaris in server order. Tapping row 1 stores that qari as
        // current.
        ayahs.findViewById(R.id.topbar_qari_btn).performClick();
        assertEquals("Saad Al-Ghamdi", dialogList().getAdapter().getItem(0));
        assertEquals("Mishary Alafasy", dialogList().getAdapter().getItem(1));
        tapRow(dialogList(), 1);
        assertEquals("Mishary Alafasy", new DataManager(list).getQariInfo().getQariName());

        // Choosing a qari makes the ayah screen start the list screen, which is relaunched from
        // that intent.
        list = launch(QuranSurahListActivity.class, shadowOf(ayahs).getNextStartedActivity());
        Intent open = downloadSurah(list, 0);   // this qari's audio of surah 1 is not on the device yet
        // Surah 1's 7 ayahs give 8 files in the second qari's folder, as for the first qari.
        assertEquals(8, audioDir(1, "MisharyAlafasy").list().length);
        // Emptying the first qari's folder proves that playback below reads the second qari's
        // files.
        for (File f : audioDir(1, "SaadAl-Ghamdi").listFiles()) {
            f.delete();
        }
        // Every data source reports a 1000 ms duration, so prepare and play can succeed.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ayahs = launch(AyathListActivity.class, open);
        tapRow((ListView) ayahs.findViewById(R.id.ayahlistview), 2);
        assertTrue(playing(ayahs));
    }

    @Test
    public void settingsAreShownChangedStoredAndFollowed() throws Exception {
        QuranSurahListActivity list = firstStart();
        Intent open = downloadSurah(list, 0);
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class, settings(list)).setup();
        SettingActivity s = screen.get();
        String shown = texts(s.findViewById(R.id.setting_frag));
        // Defaults: translation 16 Black, transliteration 16 Light Blue, Arabic 28 Dark Green.
        assertEquals("16 Black 16 Light Blue 28 Dark Green", text(s, R.id.trans_fontsizeText, R.id.trans_fontcolorText,
                R.id.transliteration_fontsizeText, R.id.transliteration_fontColorText, R.id.arabic_fontsizeText, R.id.arabic_fontcolorText));
        for (String t : new String[] {"Saad Al-Ghamdi", "Translation Audio ON", "Translation ON", "Transliteration ON",
                "Please ON  this option"}) {
            assertTrue(t + " in " + shown, shown.contains(t));
        }
        // Each click toggles one option, turning translation audio, translation and
        // transliteration off and Arabic reversing on.
        for (int box : new int[] {R.id.trans_checkbox, R.id.translation_check, R.id.translitration_check, R.id.arabic_fontrev_check}) {
            s.findViewById(box).performClick();
        }
        shown = texts(s.findViewById(R.id.setting_frag));
        for (String t : new String[] {"Translation Audio OFF", "Translation OFF", "Transliteration OFF", "Please OFF this option"}) {
            assertTrue(t + " in " + shown, shown.contains(t));
        }
        s.findViewById(R.id.translation_check).performClick();
        assertEquals("Translation ON", text(s, R.id.translation_status_text));
        // The size lists step by 2 from 12: row 4 gives 12 + 2·4 = 20, row 14 gives 40 and row 0
        // gives 12. Colour rows 3, 5 and 6 give Red, Brown and Purple.
        pick(s, R.id.trans_font_size_button, 4);
        pick(s, R.id.trans_font_color_btn, 3);
        pick(s, R.id.arabic_font_size_btn, 14);
        pick(s, R.id.arabic_font_color_btn, 5);
        assertEquals("20 Red 40 Brown", text(s, R.id.trans_fontsizeText, R.id.trans_fontcolorText,
                R.id.arabic_fontsizeText, R.id.arabic_fontcolorText));
        // Pausing must store the settings, since they are read back from DataManager while the
        // screen is still open.
        screen.pause();
        AppSetting stored = new DataManager(s).getAppSetting();
        assertFalse(stored.isTransAudio() || stored.isTransliterationcheck() || !stored.isTranslationcheck());
        assertTrue(stored.isArabicReverse());
        assertEquals("20 #d50000 Red 40 #795548 Brown", stored.getTranslationFont() + " " + stored.getTranslationFontColor() + " "
                + stored.getTranslationFontColorName() + " " + stored.getArabicFont() + " " + stored.getArabicFontColor() + " "
                + stored.getArabicFontColorName());
        // The back press after resume must store the later changes too.
        screen.resume();
        pick(s, R.id.transliteration_font_size_btn, 0);
        pick(s, R.id.transliteration_font_color_btn, 6);
        s.onBackPressed();
        stored = new DataManager(s).getAppSetting();
        assertEquals("12 #6a1b9a Purple", stored.getTransliterationFont() + " " + stored.getTransliterationFontColor() + " "
                + stored.getTransliterationFontColorName());

        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AyathListActivity ayahs = launch(AyathListActivity.class, open);
        ListView rows = ayahs.findViewById(R.id.ayahlistview);
        View row = rows.getAdapter().getView(0, null, rows);
        TextView arabic = row.findViewById(R.id.row_ayah_arabic);
        TextView translation = row.findViewById(R.id.row_ayah_translation);
        // Arabic reversing shows the sample Arabic text reversed. The sizes and colours match the
        // values picked above, and transliteration, switched off, is hidden.
        assertEquals("]1:1 txet cibarA elpmas[", arabic.getText().toString());
        assertEquals(40f, arabic.getTextSize(), 0.01);
        assertEquals(Color.parseColor("#795548"), arabic.getCurrentTextColor());
        assertEquals(20f, translation.getTextSize(), 0.01);
        assertEquals(Color.parseColor("#d50000"), translation.getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.row_ayah_transliteration).getVisibility());

        // translation audio off: when ayah 1's recitation ends, ayah 2's follows at once
        tapRow(rows, 0);
        idle(1200);
        row = rows.getAdapter().getView(1, null, rows);
        assertEquals(Color.parseColor("#C8E6C9"), ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void removeAudioDeletesOnlyTheChosenQarisAudio() throws Exception {
        QuranSurahListActivity list = firstStart();
        // Surahs 1 and 112 are downloaded with the first qari, then the second qari is chosen and
        // downloads surah 1.
        downloadSurah(list, 0);
        downloadSurah(list, 1);
        SettingActivity s = launch(SettingActivity.class, settings(list));
        pick(s, R.id.select_qari_btn, 1);
        list = launch(QuranSurahListActivity.class, shadowOf(s).getNextStartedActivity());
        downloadSurah(list, 0);

        s = launch(SettingActivity.class, settings(list));
        s.findViewById(R.id.remove_audio).performClick();
        // The dialog lists both qaris, and row 0 is the first.
        assertEquals(2, dialogList().getAdapter().getCount());
        tapRow(dialogList(), 0);
        assertEquals("Delete Audio of Saad Al-Ghamdi", shadowOf(latestAlert()).getTitle().toString());
        // The negative button confirms the delete.
        click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Succesfully remove audio files ", ShadowToast.getTextOfLatestToast());
        // Both of the first qari's folders are gone, while the second qari's 8 files remain.
        assertFalse(audioDir(1, "SaadAl-Ghamdi").exists());
        assertFalse(audioDir(112, "SaadAl-Ghamdi").exists());
        assertEquals(8, audioDir(1, "MisharyAlafasy").list().length);
    }
}
