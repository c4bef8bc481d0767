/*
 * Creates and serves the app's SQLite database through SQLiteOpenHelper: onCreate builds six
 * tables, and each public method opens the database when it is first needed and reads or writes
 * one of them. Every add method inserts its whole list inside one transaction. Every read method
 * maps cursor rows into the AppObjects types through the getString and getInt helpers, which look
 * columns up by name. Lists come back sorted by the auto-increment row id, so they keep insertion
 * order, except surahs, which are sorted by surah number. The updates table works as a first-in,
 * first-out queue: getSingleObject returns the head, and delete_object removes an entry by its
 * update id.
 */
package com.JaldaTix.DataBases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.JaldaTix.AppObjects.Ayath;
import com.JaldaTix.AppObjects.Notifications;
import com.JaldaTix.AppObjects.PromotedApps;
import com.JaldaTix.AppObjects.QariInfo;
import com.JaldaTix.AppObjects.Surah;
import com.JaldaTix.AppObjects.UpdateModel;

import java.util.ArrayList;

/**
 * The app's database: reciters, surahs, the ayahs of each downloaded surah, pending updates, the
 * notification feed and promoted apps. The constructor only keeps the context; the database file
 * is opened on the first query.
 */
public class SqliteHelper extends SQLiteOpenHelper {
    /**
     * Renaming the file makes the app open a new, empty database on the next query.
     */
    private static final String DATABASE_NAME = "quran_english_translation.db";
    /**
     * Raising this number runs onUpgrade on existing installs, which drops every table and its
     * data.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_QARIS = "qaris";
    private static final String TABLE_SURAHS = "surahs";
    private static final String TABLE_AYAHS = "ayahs";
    private static final String TABLE_UPDATES = "updates";
    private static final String TABLE_NOTIFICATIONS = "notifications";
    private static final String TABLE_PROMOTED_APPS = "promoted_apps";

    /**
     * The auto-increment row id records insertion order, and most list queries sort by it.
     */
    private static final String KEY_ROW_ID = "_id";
    // qaris
    private static final String KEY_QARI_NAME = "qari_name";
    private static final String KEY_QARI_LINK = "qari_link";
    private static final String KEY_QARI_KEY = "qari_key";
    // surahs
    private static final String KEY_SURAH_ID = "surah_id";
    private static final String KEY_AYAH_COUNT = "ayah_count";
    private static final String KEY_NAME_ENG = "name_eng";
    private static final String KEY_NAME_ARABIC = "name_arabic";
    private static final String KEY_NAME_TRANS = "name_trans";
    private static final String KEY_AUDIO_LINK = "audio_link";
    private static final String KEY_FONT_FILES = "font_files";
    // ayahs (with KEY_SURAH_ID)
    private static final String KEY_AYAH_NO = "ayah_no";
    private static final String KEY_ARABIC = "arabic";
    private static final String KEY_TRANSLITERATION = "transliteration";
    private static final String KEY_TRANSLATION = "translation";
    private static final String KEY_ARABIC_AUDIO = "arabic_audio";
    private static final String KEY_TRANS_AUDIO = "trans_audio";
    private static final String KEY_FONT_FILE = "font_file";
    // updates (with KEY_SURAH_ID, KEY_QARI_NAME, KEY_QARI_LINK)
    private static final String KEY_UPDATE_ID = "update_id";
    private static final String KEY_UPDATE_TYPE = "update_type";
    private static final String KEY_TOTAL_AYAH = "total_ayah";
    private static final String KEY_FILE_NAME = "file_name";
    private static final String KEY_QARI_ID = "qari_id";
    // notifications
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_DATE = "date";
    // promoted_apps
    private static final String KEY_MORE_APPS_LINK = "more_apps_link";

    private Context mContext;

    public SqliteHelper(Context context) {
        // A null cursor factory gives the default cursors; the file itself opens on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No unique column here, so adding the same reciters twice stores them twice;
        // delete_all_Qari_Info empties the table.
        db.execSQL("CREATE TABLE " + TABLE_QARIS + " ("
                + KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_QARI_NAME + " TEXT, "
                + KEY_QARI_LINK + " TEXT, "
                + KEY_QARI_KEY + " TEXT)");
        // surah_id is the primary key, not an auto-increment id, so add_Surah_Info can replace a
        // row by its surah number.
        db.execSQL("CREATE TABLE " + TABLE_SURAHS + " ("
                + KEY_SURAH_ID + " INTEGER PRIMARY KEY, "
                + KEY_AYAH_COUNT + " INTEGER, "
                + KEY_NAME_ENG + " TEXT, "
                + KEY_NAME_ARABIC + " TEXT, "
                + KEY_NAME_TRANS + " TEXT, "
                + KEY_AUDIO_LINK + " TEXT, "
                + KEY_FONT_FILES + " INTEGER)");
        // Nothing makes (surah_id, ayah_no) unique, so adding a surah's ayahs twice doubles them;
        // deleteSurah_of_Specific_ID clears one surah.
        db.execSQL("CREATE TABLE " + TABLE_AYAHS + " ("
                + KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_SURAH_ID + " INTEGER NOT NULL, "
                + KEY_AYAH_NO + " INTEGER, "
                + KEY_ARABIC + " TEXT, "
                + KEY_TRANSLITERATION + " TEXT, "
                + KEY_TRANSLATION + " TEXT, "
                + KEY_ARABIC_AUDIO + " TEXT, "
                + KEY_TRANS_AUDIO + " TEXT, "
                + KEY_FONT_FILE + " TEXT)");
        // The index serves the surah_id lookups in getAyahInfo, getSurahBoolean and
        // deleteSurah_of_Specific_ID.
        db.execSQL("CREATE INDEX ayahs_surah_index ON " + TABLE_AYAHS + " (" + KEY_SURAH_ID + ")");
        // Every column but the row id is TEXT, matching UpdateModel's strings. The UNIQUE
        // update_id is what lets add_update_info skip repeats; SQLite treats NULL ids as distinct,
        // so rows with a null id are never skipped.
        db.execSQL("CREATE TABLE " + TABLE_UPDATES + " ("
                + KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_UPDATE_ID + " TEXT UNIQUE, "
                + KEY_UPDATE_TYPE + " TEXT, "
                + KEY_SURAH_ID + " TEXT, "
                + KEY_TOTAL_AYAH + " TEXT, "
                + KEY_FILE_NAME + " TEXT, "
                + KEY_QARI_ID + " TEXT, "
                + KEY_QARI_NAME + " TEXT, "
                + KEY_QARI_LINK + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATIONS + " ("
                + KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_TITLE + " TEXT, "
                + KEY_CONTENT + " TEXT, "
                + KEY_DATE + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PROMOTED_APPS + " ("
                + KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_MORE_APPS_LINK + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops downloaded ayahs and pending updates along with everything else, then rebuilds the
        // empty schema with onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QARIS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SURAHS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AYAHS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_UPDATES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROMOTED_APPS);
        onCreate(db);
    }

    // Qaris

    /**
     * The stored reciters in the order they were added.
     */
    public ArrayList<QariInfo> getQariInfo() {
        ArrayList<QariInfo> qariList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Null columns select every column, so the helpers can find each one by name.
        Cursor cursor = db.query(TABLE_QARIS, null, null, null, null, null, KEY_ROW_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                QariInfo qari = new QariInfo();
                qari.setQariName(getString(cursor, KEY_QARI_NAME));
                qari.setQariLink(getString(cursor, KEY_QARI_LINK));
                qari.setQariKey(getString(cursor, KEY_QARI_KEY));
                qariList.add(qari);
            }
        } finally {
            cursor.close();
        }
        return qariList;
    }

    /**
     * One transaction turns many inserts into one commit. A row that fails returns -1 from insert
     * and is skipped, while the rest still commit.
     */
    public void add_Qari_Info(ArrayList<QariInfo> qariList) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (QariInfo qari : qariList) {
                ContentValues values = new ContentValues();
                values.put(KEY_QARI_NAME, qari.getQariName());
                values.put(KEY_QARI_LINK, qari.getQariLink());
                values.put(KEY_QARI_KEY, qari.getQariKey());
                db.insert(TABLE_QARIS, null, values);
            }
            // Without this call, endTransaction rolls back every insert made in the loop.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void delete_all_Qari_Info() {
        getWritableDatabase().delete(TABLE_QARIS, null, null);
    }

    // Surahs

    /**
     * The stored surahs ordered by surah number.
     */
    public ArrayList<Surah> getSurahInfo() {
        ArrayList<Surah> surahList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_SURAHS, null, null, null, null, null, KEY_SURAH_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                Surah surah = new Surah();
                surah.setSurahID(getInt(cursor, KEY_SURAH_ID));
                surah.setSurahAyath(getInt(cursor, KEY_AYAH_COUNT));
                surah.setSurahNameEng(getString(cursor, KEY_NAME_ENG));
                surah.setSurahNameArabic(getString(cursor, KEY_NAME_ARABIC));
                surah.setSurahNameTrans(getString(cursor, KEY_NAME_TRANS));
                surah.setAudiodatalink(getString(cursor, KEY_AUDIO_LINK));
                surah.setFontfiles(getInt(cursor, KEY_FONT_FILES));
                surahList.add(surah);
            }
        } finally {
            cursor.close();
        }
        return surahList;
    }

    /**
     * Adds the surahs; a surah number that is already stored is replaced by the new row.
     */
    public void add_Surah_Info(ArrayList<Surah> surahList) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Surah surah : surahList) {
                ContentValues values = new ContentValues();
                values.put(KEY_SURAH_ID, surah.getSurahID());
                values.put(KEY_AYAH_COUNT, surah.getSurahAyath());
                values.put(KEY_NAME_ENG, surah.getSurahNameEng());
                values.put(KEY_NAME_ARABIC, surah.getSurahNameArabic());
                values.put(KEY_NAME_TRANS, surah.getSurahNameTrans());
                values.put(KEY_AUDIO_LINK, surah.getAudiodatalink());
                values.put(KEY_FONT_FILES, surah.getFontfiles());
                // CONFLICT_REPLACE removes the row with the same surah number and inserts the new
                // one. For example, adding surah 2 twice leaves one row that holds the later
                // values.
                db.insertWithOnConflict(TABLE_SURAHS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Ayahs

    /**
     * The stored ayahs of one surah in the order they were added; empty when the surah has not
     * been downloaded.
     */
    public ArrayList<Ayath> getAyahInfo(int sid) {
        ArrayList<Ayath> ayahList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // The number is passed as text. Because the column has INTEGER affinity, SQLite converts
        // '2' to 2 before comparing, so the match still works.
        Cursor cursor = db.query(TABLE_AYAHS, null, KEY_SURAH_ID + " = ?",
                new String[]{Integer.toString(sid)}, null, null, KEY_ROW_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                Ayath ayath = new Ayath();
                ayath.setAyath_No(getInt(cursor, KEY_AYAH_NO));
                ayath.setAyath_arabic(getString(cursor, KEY_ARABIC));
                ayath.setAyath_transliteration(getString(cursor, KEY_TRANSLITERATION));
                ayath.setAyath_translation(getString(cursor, KEY_TRANSLATION));
                ayath.setAyath_arabicAudio(getString(cursor, KEY_ARABIC_AUDIO));
                ayath.setAyath_transAudio(getString(cursor, KEY_TRANS_AUDIO));
                ayath.setAyath_fontfile(getString(cursor, KEY_FONT_FILE));
                ayahList.add(ayath);
            }
        } finally {
            cursor.close();
        }
        return ayahList;
    }

    /**
     * Every row is stored under sid, the parameter, not under anything carried by the Ayath
     * objects.
     */
    public void add_Ayah_Info(int sid, ArrayList<Ayath> ayahList) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Ayath ayath : ayahList) {
                ContentValues values = new ContentValues();
                values.put(KEY_SURAH_ID, sid);
                values.put(KEY_AYAH_NO, ayath.getAyath_No());
                values.put(KEY_ARABIC, ayath.getAyath_arabic());
                values.put(KEY_TRANSLITERATION, ayath.getAyath_transliteration());
                values.put(KEY_TRANSLATION, ayath.getAyath_translation());
                values.put(KEY_ARABIC_AUDIO, ayath.getAyath_arabicAudio());
                values.put(KEY_TRANS_AUDIO, ayath.getAyath_transAudio());
                values.put(KEY_FONT_FILE, ayath.getAyath_fontfile());
                db.insert(TABLE_AYAHS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the stored ayahs of the surah with the given number.
     */
    public void deleteSurah_of_Specific_ID(String sid) {
        // Only rows in the ayahs table go; the surah's entry in the surahs table stays. For
        // example, "2" removes the ayahs of surah 2.
        getWritableDatabase().delete(TABLE_AYAHS, KEY_SURAH_ID + " = ?", new String[]{sid});
    }

    /**
     * True when ayahs of the surah are stored.
     */
    public boolean getSurahBoolean(int sid) {
        // Counts matching rows without reading them; any count above zero means the surah's ayahs
        // are present.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_AYAHS,
                KEY_SURAH_ID + " = ?", new String[]{Integer.toString(sid)}) > 0;
    }

    // Updates

    /**
     * The pending updates in the order they were added.
     */
    public ArrayList<UpdateModel> getupdateInfo() {
        ArrayList<UpdateModel> updateList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_UPDATES, null, null, null, null, null, KEY_ROW_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                updateList.add(readUpdate(cursor));
            }
        } finally {
            cursor.close();
        }
        return updateList;
    }

    /**
     * Adds the updates; an update whose id is already pending is left as it is.
     */
    public void add_update_info(ArrayList<UpdateModel> updateList) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (UpdateModel update : updateList) {
                ContentValues values = new ContentValues();
                values.put(KEY_UPDATE_ID, update.getId());
                values.put(KEY_UPDATE_TYPE, update.getUpdate_type());
                values.put(KEY_SURAH_ID, update.getSurah_id());
                values.put(KEY_TOTAL_AYAH, update.getTotal_ayah());
                values.put(KEY_FILE_NAME, update.getFile_name());
                values.put(KEY_QARI_ID, update.getQari_id());
                values.put(KEY_QARI_NAME, update.getQari_name());
                values.put(KEY_QARI_LINK, update.getQari_link());
                // CONFLICT_IGNORE keeps the existing row unchanged. For example, if update "7" is
                // pending and a new list holds "7" again, no row is added and the old values stay.
                db.insertWithOnConflict(TABLE_UPDATES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The first pending update, or null when none is pending.
     */
    public UpdateModel getSingleObject() {
        SQLiteDatabase db = getReadableDatabase();
        // Sorting by row id with a limit of 1 returns the oldest pending update, so processing
        // then calling delete_object walks the queue in arrival order.
        Cursor cursor = db.query(TABLE_UPDATES, null, null, null, null, null, KEY_ROW_ID + " ASC", "1");
        try {
            if (cursor.moveToFirst()) {
                // Returning inside the try still runs the finally, so the cursor is closed on both
                // paths.
                return readUpdate(cursor);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Removes the pending update with the given update id.
     */
    public void delete_object(String id) {
        // Matches update_id, the server's id, not the row id; deleting an id that is not pending
        // changes nothing.
        getWritableDatabase().delete(TABLE_UPDATES, KEY_UPDATE_ID + " = ?", new String[]{id});
    }

    /**
     * The cursor must already be on a row; every field is read as a string, as stored.
     */
    private UpdateModel readUpdate(Cursor cursor) {
        UpdateModel update = new UpdateModel();
        update.setId(getString(cursor, KEY_UPDATE_ID));
        update.setUpdate_type(getString(cursor, KEY_UPDATE_TYPE));
        update.setSurah_id(getString(cursor, KEY_SURAH_ID));
        update.setTotal_ayah(getString(cursor, KEY_TOTAL_AYAH));
        update.setFile_name(getString(cursor, KEY_FILE_NAME));
        update.setQari_id(getString(cursor, KEY_QARI_ID));
        update.setQari_name(getString(cursor, KEY_QARI_NAME));
        update.setQari_link(getString(cursor, KEY_QARI_LINK));
        return update;
    }

    // Notifications

    /**
     * The stored notifications in the order they were added (the feed's order, newest first).
     */
    public ArrayList<Notifications> getNotificationsData() {
        ArrayList<Notifications> notificationList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NOTIFICATIONS, null, null, null, null, null, KEY_ROW_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                Notifications notification = new Notifications();
                notification.setTitle(getString(cursor, KEY_TITLE));
                notification.setContent(getString(cursor, KEY_CONTENT));
                notification.setDate(getString(cursor, KEY_DATE));
                notificationList.add(notification);
            }
        } finally {
            cursor.close();
        }
        return notificationList;
    }

    public void addNotificationsData(ArrayList<Notifications> notificationList) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Notifications notification : notificationList) {
                ContentValues values = new ContentValues();
                values.put(KEY_TITLE, notification.getTitle());
                values.put(KEY_CONTENT, notification.getContent());
                values.put(KEY_DATE, notification.getDate());
                db.insert(TABLE_NOTIFICATIONS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Clears the notifications table, despite the "apps" in its name.
     */
    public void delete_all_notifications_apps() {
        getWritableDatabase().delete(TABLE_NOTIFICATIONS, null, null);
    }

    public int getCountNotificationsApps() {
        // queryNumEntries returns a long; the cast to int is exact for any count below
        // Integer.MAX_VALUE.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_NOTIFICATIONS);
    }

    // Promoted apps

    public ArrayList<PromotedApps> getPromotedAppsData() {
        ArrayList<PromotedApps> appsList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Rows come in insertion order; only the link column is mapped into each PromotedApps.
        Cursor cursor = db.query(TABLE_PROMOTED_APPS, null, null, null, null, null, KEY_ROW_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                PromotedApps app = new PromotedApps();
                app.setMore_apps_link(getString(cursor, KEY_MORE_APPS_LINK));
                appsList.add(app);
            }
        } finally {
            cursor.close();
        }
        return appsList;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, so a schema
     * mismatch fails at the read instead of returning wrong data; SQL NULL comes back as a null
     * String.
     */
    private String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private int getInt(Cursor cursor, String column) {
        // Reads the column by name like getString; the value is converted to int by the cursor.
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }
}
