/*
 * Tests two rules the downloads depend on. The first is how many files the Arabic audio,
 * translation and font folders must hold for onSurahlistclick to open a surah at once. The second
 * is that ZipDownloader refuses an archive entry whose path leaves the target folder. The first
 * test builds each case from a table, expects a start, then deletes one file and expects the
 * "Download Required" alert. The second builds a two-entry zip and waits for the error callback.
 */
package com.JaldaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.JaldaTix.AppObjects.Ayath;
import com.JaldaTix.AppObjects.Surah;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.Quran_English_Translation.QuranSurahListActivity;
import com.JaldaTix.zipDownloadingUtils.ZipDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** The rules the downloads rest on: the presence counts as the surah list uses them, and unzipping inside the folder only. */
public class ZipRulesTest extends AppTestBase {

    @Test
    public void presenceCountsDecideWhetherASurahOpensAtOnce() throws Exception {
        grantStorage();
        QuranSurahListActivity list = launch(QuranSurahListActivity.class, new Intent());
        // surah, ayahs, Arabic files, translation files (2 fonts); then the folder that is left one file short
        int[][] cases = {{1, 7, 8, 7, 0}, {9, 5, 5, 5, 1}, {112, 4, 5, 5, 2}};
        // Surah 1 has 7 ayahs, 8 Arabic files and 7 translation files, and its Arabic folder loses
        // a file. Surah 9 has 5 of each, and its translation folder loses one. Surah 112 has 4
        // ayahs with 5 and 5 files, and its font folder loses one.
        for (int[] c : cases) {
            Surah surah = new Surah();
            surah.setSurahID(c[0]);
            surah.setSurahAyath(c[1]);
            // Two font files are expected, matching the 2 files made in the Fontdata folder.
            surah.setFontfiles(2);
            ArrayList<Ayath> ayahs = new ArrayList<>();
            ayahs.add(new Ayath());
            // Every case stores one ayah row, so only the file counts differ between the click
            // that opens and the one that asks for a download.
            new SqliteHelper(list).add_Ayah_Info(c[0], ayahs);
            String[] folders = {c[0] + "/SaadAl-Ghamdi", "UTransData/" + c[0], "Fontdata/" + c[0]};
            int[] counts = {c[2], c[3], 2};
            for (int f = 0; f < 3; f++) {
                File folder = DownloadTest.dir(list, folders[f]);
                folder.mkdirs();
                for (int i = 0; i < counts[f]; i++) {
                    // The files are empty; naming them 0.mp3 upward gives each folder exactly
                    // counts[f] files.
                    new File(folder, i + ".mp3").createNewFile();
                }
            }
            list.onSurahlistclick(surah, 0);
            // Reading the start consumes it, so the null check below sees only the second click.
            assertNotNull("surah " + c[0], shadowOf(list).getNextStartedActivity());

            // c[4] chooses which of the three folders loses its 0.mp3.
            new File(DownloadTest.dir(list, folders[c[4]]), "0.mp3").delete();
            list.onSurahlistclick(surah, 0);
            assertNull("surah " + c[0], shadowOf(list).getNextStartedActivity());
            assertEquals("Download Required", DownloadTest.title(latestAlert()));
        }
    }

    @Test
    public void archiveEntryOutsideTheFolderIsRefused() throws Exception {
        grantStorage();
        QuranSurahListActivity list = launch(QuranSurahListActivity.class, new Intent());
        File archive = new File(list.getCacheDir(), "evil.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry("112000.mp3"));
            // The second entry's name climbs one level above the target folder, and the single
            // byte is written into it.
            zip.putNextEntry(new ZipEntry("../evil.mp3"));
            zip.write(1);
        }
        // A one-element array lets the anonymous listener hand back its result, since it can
        // capture only effectively final locals.
        final String[] result = new String[1];
        ZipDownloader downloader = new ZipDownloader(list);
        downloader.showProgressDialog("", true, 2);
        downloader.StartDownloading(archive.toURI().toString(), 112, "Saad Al-Ghamdi", false, true, false, false, true, 2);
        downloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
            public void onCompleteSuccessfuly() {
                result[0] = "done";
            }

            public void onError(String err) {
                result[0] = err;
            }
        });
        runUntil(() -> result[0] != null, 20000);
        assertEquals("Unziping Error!", result[0]);
        // The error comes from unzipping, and no file appears at the path the entry would have
        // reached.
        assertFalse(DownloadTest.dir(list, "112/evil.mp3").exists());
    }
}
