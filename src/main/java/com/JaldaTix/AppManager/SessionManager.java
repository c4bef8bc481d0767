/*
 * Stores the app's lists, selections and settings in Android SharedPreferences, keeping each group
 * in its own named preferences file opened in private mode. A list is flattened: each element's
 * fields go under a key prefix followed by the element's index, and a separate count key records
 * how many elements were written. The matching getter reads that count and rebuilds objects from
 * index 0 upward, so a missing file yields an empty list. Single values and settings sit under
 * fixed keys, and most getters fall back to a default when a key is absent. Every writer takes an
 * editor from getPrefEditor, usually clears the file first, commits and then drops the editor;
 * readers go through getSharedPreferences.
 */
package com.JaldaTix.AppManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.JaldaTix.AppObjects.AppSetting;
import com.JaldaTix.AppObjects.Ayath;
import com.JaldaTix.AppObjects.Bookmark;
import com.JaldaTix.AppObjects.PurchaseQari;
import com.JaldaTix.AppObjects.QariInfo;
import com.JaldaTix.AppObjects.Surah;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds only the context plus two short-lived handles, and all data lives in the preference files,
 * so separate instances built from the same context read and write the same stored values.
 */
public class SessionManager {
    /**
     * Used both to open preference files by name and, in ClrPref, to locate the app's data
     * directory.
     */
    private Context mContext;
    /**
     * Reader handle that each getter assigns on entry and most getters reset to null before
     * returning; it carries nothing meaningful between calls.
     */
    private SharedPreferences mpref;
    /**
     * Editor assigned by each writer and reset to null after its commit, so it never carries
     * pending edits from one call into the next.
     */
    private SharedPreferences.Editor prefEditor;


    public SessionManager(Context mContext) {
        this.mContext = mContext;

    }


    // Surah Pref
    public void setSurahList(ArrayList<Surah> surahArrayList) {
        // From its use here, the array holds the file name at [0], the per-field key prefixes at
        // [1] to [7] and the count key at [8]; getSurahList must read the same indexes.
        String[] keyArray = AppConstants.getSurahPref();
        prefEditor = getPrefEditor(keyArray[0]);
        // Clearing first means that when a shorter list replaces a longer one, the surahs at the
        // old higher indexes are removed and not left in the file.
        prefEditor.clear();
        for (int x = 0; x < surahArrayList.size(); x++) {
            Surah surah = surahArrayList.get(x);
            // The index is appended to the prefix, so the surah at position 2 keeps its id under
            // keyArray[1] followed by "2".
            prefEditor.putInt(keyArray[1] + x, surah.getSurahID());
            prefEditor.putInt(keyArray[2] + x, surah.getSurahAyath());
            prefEditor.putString(keyArray[3] + x, surah.getSurahNameEng());
            prefEditor.putString(keyArray[4] + x, surah.getSurahNameArabic());
            prefEditor.putString(keyArray[5] + x, surah.getSurahNameTrans());
            prefEditor.putString(keyArray[6] + x, surah.getAudiodatalink());
            prefEditor.putInt(keyArray[7] + x, surah.getFontfiles());
        }
        // The count is stored without an index and becomes the loop bound in getSurahList; an
        // empty input list stores 0.
        prefEditor.putInt(keyArray[8], surahArrayList.size());
        // commit writes synchronously before returning, so a getSurahList call made right after
        // sees the new list.
        prefEditor.commit();
        prefEditor = null;
    }

    public ArrayList<Surah> getSurahList() {
        ArrayList<Surah> surahArrayList = new ArrayList<>();
        String[] keyArray = AppConstants.getSurahPref();
        mpref = getSharedPreferences(keyArray[0]);
        // A file that has never been written has no count key, which reads as 0, so the method
        // returns an empty list.
        int size = mpref.getInt(keyArray[8], 0);
        for (int x = 0; x < size; x++) {
            Surah surah = new Surah();
            // Any per-field key missing for an index within the count comes back as 0 or an empty
            // string instead of failing.
            surah.setSurahID(mpref.getInt(keyArray[1] + x, 0));
            surah.setSurahAyath(mpref.getInt(keyArray[2] + x, 0));
            surah.setSurahNameEng(mpref.getString(keyArray[3] + x, ""));
            surah.setSurahNameArabic(mpref.getString(keyArray[4] + x, ""));
            surah.setSurahNameTrans(mpref.getString(keyArray[5] + x, ""));
            surah.setAudiodatalink(mpref.getString(keyArray[6] + x, ""));
            surah.setFontfiles(mpref.getInt(keyArray[7] + x, 0));
            surahArrayList.add(surah);
        }
        mpref = null;
        return surahArrayList;


    }
    // Surah Pref End


    // Ayath Pref
    public void storeAyathlist(String surahName, ArrayList<Ayath> arrayList) {
        String[] keyArray = AppConstants.getAyathPref();
        // The surah name is placed before keyArray[0] to form the file name, giving each surah its
        // own ayah file; getAyahList must receive the same name to find it.
        prefEditor = getPrefEditor(surahName + keyArray[0]);
        // This writer does not clear the file, so if an earlier call stored more ayahs, the
        // entries at higher indexes stay behind, but getAyahList stops at the new count and never
        // reads them.
        for (int x = 0; x < arrayList.size(); x++) {
            Ayath ayath = arrayList.get(x);
            prefEditor.putInt(keyArray[1] + x, ayath.getAyath_No());
            prefEditor.putString(keyArray[2] + x, ayath.getAyath_arabic());
            // The keys are written out of index order, but each pairing matches getAyahList: [3]
            // holds transliteration, [4] Arabic audio and [5] translation.
            prefEditor.putString(keyArray[5] + x, ayath.getAyath_translation());
            prefEditor.putString(keyArray[4] + x, ayath.getAyath_arabicAudio());
            prefEditor.putString(keyArray[3] + x, ayath.getAyath_transliteration());
            prefEditor.putString(keyArray[6] + x, ayath.getAyath_transAudio());
            prefEditor.putString(keyArray[7] + x, ayath.getAyath_fontfile());
        }
        prefEditor.putInt(keyArray[8], arrayList.size());
        prefEditor.commit();
        prefEditor = null;
    }

    public ArrayList<Ayath> getAyahList(String surahName) {
        String[] keyArray = AppConstants.getAyathPref();
        ArrayList<Ayath> arrayList = new ArrayList<>();
        mpref = getSharedPreferences(surahName + keyArray[0]);
        // A surah with no stored file reads a count of 0 and yields an empty list.
        int size = mpref.getInt(keyArray[8], 0);
        for (int x = 0; x < size; x++) {
            Ayath ayath = new Ayath();
            ayath.setAyath_No(mpref.getInt(keyArray[1] + x, 0));
            ayath.setAyath_arabic(mpref.getString(keyArray[2] + x, ""));
            ayath.setAyath_transliteration(mpref.getString(keyArray[3] + x, ""));
            ayath.setAyath_arabicAudio(mpref.getString(keyArray[4] + x, ""));
            ayath.setAyath_translation(mpref.getString(keyArray[5] + x, ""));
            ayath.setAyath_transAudio(mpref.getString(keyArray[6] + x, ""));
            ayath.setAyath_fontfile(mpref.getString(keyArray[7] + x, ""));
            arrayList.add(ayath);
        }
        mpref = null;
        return arrayList;


    }
    // Ayath pref End


    // Qari Info

    public void storeQariList(ArrayList<QariInfo> qari) {
        // Uses a fixed file name with literal key prefixes; for a list of two, it writes QName0,
        // Qlink0, QKey0, QName1, Qlink1, QKey1 and then Qlistsize 2.
        String key = "qariinfo_list";
        prefEditor = getPrefEditor(key);
        prefEditor.clear();

        for (int position = 0; position < qari.size(); position++) {
            QariInfo info = qari.get(position);
            String Qname = "QName" + position;
            String Qlink = "Qlink" + position;
            String Qkey = "QKey" + position;
            prefEditor.putString(Qname, info.getQariName());
            prefEditor.putString(Qlink, info.getQariLink());
            prefEditor.putString(Qkey, info.getQariKey());

        }
        prefEditor.putInt("Qlistsize", qari.size());
        prefEditor.commit();
        prefEditor = null;
    }

    public ArrayList<QariInfo> getQariList() {
        ArrayList<QariInfo> info = new ArrayList<>();
        String key = "qariinfo_list";
        mpref = getSharedPreferences(key);
        // With a stored size of 2, the loop reads back indexes 0 and 1 using the same prefixes
        // storeQariList wrote.
        int size = mpref.getInt("Qlistsize", 0);
        for (int i = 0; i < size; i++) {
            QariInfo qari = new QariInfo();
            String Qname = "QName" + i;
            String Qlink = "Qlink" + i;
            String Qkey = "QKey" + i;
            qari.setQariName(mpref.getString(Qname, ""));
            qari.setQariLink(mpref.getString(Qlink, ""));
            qari.setQariKey(mpref.getString(Qkey, ""));

            info.add(qari);
        }
        mpref = null;
        return info;
    }


    public void storeQariInfo(QariInfo qari) {
        // The single chosen qari lives in a file of its own, separate from the list file, so
        // changing the selection leaves the stored list untouched.
        String key = "Quari_pref";
        prefEditor = getPrefEditor(key);
        prefEditor.clear();
        prefEditor.putString("QariName", qari.getQariName());
        prefEditor.putString("Qarilink", qari.getQariLink());
        prefEditor.putString("QariKey", qari.getQariKey());
        prefEditor.commit();
        prefEditor = null;
    }

    public QariInfo getQariInfo() {
        String key = "Quari_pref";
        mpref = getSharedPreferences(key);
        QariInfo qari = new QariInfo();
        // Until storeQariInfo has committed, these defaults describe a built-in qari whose key is
        // "Free", so the caller always receives a filled-in object.
        qari.setQariName(mpref.getString("QariName", "Saad Al-Ghamdi"));
        qari.setQariLink(mpref.getString("Qarilink", "ghamdi"));
        qari.setQariKey(mpref.getString("QariKey", "Free"));
        mpref = null;
        return qari;
    }
    // Qari Info end
    // App setting


    public void storeAppSetting(AppSetting setting) {
        // Index [0] names the file and [1] to [15] name the individual settings; every index
        // written here must pair with the same index and type in getAppSetting.
        String[] appsettingPref = AppConstants.getAppsettingPref();
        prefEditor = getPrefEditor(appsettingPref[0]);
        // Clearing first means the file holds exactly the fields of the passed setting and nothing
        // from older layouts.
        prefEditor.clear();

        prefEditor.putBoolean(appsettingPref[1], setting.isTransAudio());
        prefEditor.putString(appsettingPref[11], setting.getArabicFontStyle());
        prefEditor.putString(appsettingPref[12], setting.getArabicFontStyleName());
        prefEditor.putInt(appsettingPref[6], setting.getArabicFont());
        prefEditor.putString(appsettingPref[7], setting.getArabicFontColor());
        prefEditor.putString(appsettingPref[10], setting.getArabicFontColorName());
        prefEditor.putInt(appsettingPref[4], setting.getTransliterationFont());
        prefEditor.putString(appsettingPref[5], setting.getTransliterationFontColor());
        prefEditor.putString(appsettingPref[9], setting.getTransliterationFontColorName());
        prefEditor.putInt(appsettingPref[2], setting.getTranslationFont());
        prefEditor.putString(appsettingPref[3], setting.getTranslationFontColor());
        prefEditor.putString(appsettingPref[8], setting.getTranslationFontColorName());
        prefEditor.putBoolean(appsettingPref[13], setting.isArabicReverse());

        prefEditor.putBoolean(appsettingPref[14], setting.isTranslationcheck());
        prefEditor.putBoolean(appsettingPref[15], setting.isTransliterationcheck());


        prefEditor.commit();
        prefEditor = null;
    }

    public AppSetting getAppSetting() {
        AppSetting setting = new AppSetting();
        String[] appsettingPref = AppConstants.getAppsettingPref();
        mpref = getSharedPreferences(appsettingPref[0]);


        // Before any storeAppSetting call, the defaults below apply: translation audio on, Arabic
        // size 28 in dark green, transliteration and translation size 16, Arabic reverse off, and
        // both text checks on.
        setting.setTransAudio(mpref.getBoolean(appsettingPref[1], true));
        setting.setArabicFontStyle(mpref.getString(appsettingPref[11], "MQ1"));
        setting.setArabicFontStyleName(mpref.getString(appsettingPref[12], "MQ1"));
        setting.setArabicFont(mpref.getInt(appsettingPref[6], 28));
        setting.setArabicFontColor(mpref.getString(appsettingPref[7], "#0b7906"));
        setting.setArabicFontColorName(mpref.getString(appsettingPref[10], "Dark Green"));
        setting.setTransliterationFont(mpref.getInt(appsettingPref[4], 16));
        setting.setTransliterationFontColor(mpref.getString(appsettingPref[5], "#0084ff"));
        setting.setTransliterationFontColorName(mpref.getString(appsettingPref[9], "Light Blue"));
        setting.setTranslationFont(mpref.getInt(appsettingPref[2], 16));
        setting.setTranslationFontColor(mpref.getString(appsettingPref[3], "#000000"));
        setting.setTranslationFontColorName(mpref.getString(appsettingPref[8], "Black"));
        setting.setArabicReverse(mpref.getBoolean(appsettingPref[13], false));

        setting.setTranslationcheck(mpref.getBoolean(appsettingPref[14], true));
        setting.setTransliterationcheck(mpref.getBoolean(appsettingPref[15], true));


        mpref = null;
        return setting;
    }

    // App setting end

    // Purchase Pref start
    public void storePurchaseQari(String key, PurchaseQari purchaseQari) {

        // The caller's key is used as the file name, so each purchase record sits in its own file,
        // and clearing it replaces any earlier record stored under that key.
        prefEditor = getPrefEditor(key);
        prefEditor.clear();
        prefEditor.putBoolean("isPurchase", purchaseQari.isPurchase());
        prefEditor.putString("purchaseKey", purchaseQari.getQariKey());


        prefEditor.commit();
        prefEditor = null;
    }

    public PurchaseQari getPurchaseQari(String key) {
        mpref = getSharedPreferences(key);
        PurchaseQari purchaseQari = new PurchaseQari();

        // A key that was never stored gives an object marked not purchased with an empty qari key.
        purchaseQari.setPurchase(mpref.getBoolean("isPurchase", false));
        purchaseQari.setQariKey(mpref.getString("purchaseKey", ""));


        return purchaseQari;
    }
    // Purchase Pref end

    // Bookmark list

    public void storeBookMarkList(ArrayList<Bookmark> bookmarks) {
        // Each bookmark is flattened into one indexed group of its own fields, its ayah's fields
        // and its surah's fields, all in the single file named here.
        String key = "BookMarkList";
        prefEditor = getPrefEditor(key);
        prefEditor.clear();
        for (int x = 0; x < bookmarks.size(); x++) {
            Bookmark bookmark1 = bookmarks.get(x);
            String SID = "surahid" + x;
            String Aid = "ayahid" + x;
            prefEditor.putInt(SID, bookmark1.getSurah_id());
            prefEditor.putInt(Aid, bookmark1.getAyath_id());
            prefEditor.putString("surahNameEng" + x, bookmark1.getSurahNameEng());
            prefEditor.putString("surahNameArabic" + x, bookmark1.getSurahNameArabic());

            // Each bookmark must carry a non-null ayah and surah, because their getters are called
            // on them directly.
            Ayath ayath = bookmark1.getAyah();
            prefEditor.putInt("ayahNo" + x, ayath.getAyath_No());
            prefEditor.putString("ayaharabic" + x, ayath.getAyath_arabic());
            prefEditor.putString("ayahtranslit" + x, ayath.getAyath_transliteration());
            prefEditor.putString("ayaharabicaudio" + x, ayath.getAyath_arabicAudio());
            prefEditor.putString("ayahtrans" + x, ayath.getAyath_translation());
            prefEditor.putString("ayathtransAudio" + x, ayath.getAyath_transAudio());
            prefEditor.putString("ayahfont" + x, ayath.getAyath_fontfile());

            Surah surah = bookmark1.getSurah();
            // "SID" plus the index holds the surah object's id, separate from "surahid" plus the
            // index above, which holds the bookmark's own surah id; both are read back.
            prefEditor.putInt("SID" + x, surah.getSurahID());
            prefEditor.putInt("SAyahno" + x, surah.getSurahAyath());
            prefEditor.putString("suraheng" + x, surah.getSurahNameEng());
            prefEditor.putString("surahArabic" + x, surah.getSurahNameArabic());
            prefEditor.putString("surahtrans" + x, surah.getSurahNameTrans());
            prefEditor.putString("surahaudiolink" + x, surah.getAudiodatalink());
            prefEditor.putInt("fontinfo" + x, surah.getFontfiles());
        }
        prefEditor.putInt("bookmarksize", bookmarks.size());
        prefEditor.commit();
        prefEditor = null;
    }

    public ArrayList<Bookmark> getBookMarkList() {
        ArrayList<Bookmark> bookmark1 = new ArrayList<>();
        String key = "BookMarkList";
        mpref = getSharedPreferences(key);
        // With no stored bookmarks, the count reads 0 and an empty list is returned.
        int size = mpref.getInt("bookmarksize", 0);
        for (int x = 0; x < size; x++) {
            Bookmark bookmark = new Bookmark();
            bookmark.setSurah_id(mpref.getInt("surahid" + x, 0));
            bookmark.setAyath_id(mpref.getInt("ayahid" + x, 0));
            bookmark.setSurahNameEng(mpref.getString("surahNameEng" + x, ""));
            bookmark.setSurahNameArabic(mpref.getString("surahNameArabic" + x, ""));

            Ayath ayath = new Ayath();
            ayath.setAyath_No(mpref.getInt("ayahNo" + x, 0));
            ayath.setAyath_arabic(mpref.getString("ayaharabic" + x, ""));
            ayath.setAyath_transliteration(mpref.getString("ayahtranslit" + x, ""));
            ayath.setAyath_arabicAudio(mpref.getString("ayaharabicaudio" + x, ""));
            ayath.setAyath_translation(mpref.getString("ayahtrans" + x, ""));
            ayath.setAyath_transAudio(mpref.getString("ayathtransAudio" + x, ""));
            ayath.setAyath_fontfile(mpref.getString("ayahfont" + x, ""));
            bookmark.setAyah(ayath);

            Surah surah = new Surah();
            surah.setSurahID(mpref.getInt("SID" + x, 0));
            surah.setSurahAyath(mpref.getInt("SAyahno" + x, 0));
            surah.setSurahNameEng(mpref.getString("suraheng" + x, ""));
            surah.setSurahNameArabic(mpref.getString("surahArabic" + x, ""));
            surah.setSurahNameTrans(mpref.getString("surahtrans" + x, ""));
            surah.setAudiodatalink(mpref.getString("surahaudiolink" + x, ""));
            surah.setFontfiles(mpref.getInt("fontinfo" + x, 0));
            bookmark.setSurah(surah);
            bookmark1.add(bookmark);
        }

        mpref = null;
        return bookmark1;
    }
    // Bookmark list end


    public void setSurah(Surah surah) {
        // Holds a single surah under unindexed keys; the names match the bookmark fields, but
        // because the file is different, they never collide.
        String key = "tempsurah";
        prefEditor = getPrefEditor(key);
        prefEditor.clear();

        prefEditor.putInt("SID", surah.getSurahID());
        prefEditor.putInt("SAyahno", surah.getSurahAyath());
        prefEditor.putString("suraheng", surah.getSurahNameEng());
        prefEditor.putString("surahArabic", surah.getSurahNameArabic());
        prefEditor.putString("surahtrans", surah.getSurahNameTrans());
        prefEditor.putString("surahaudiolink", surah.getAudiodatalink());
        prefEditor.putInt("fontinfo", surah.getFontfiles());
        prefEditor.commit();
        prefEditor = null;


    }

    public Surah getSurah() {
        String key = "tempsurah";
        mpref = getSharedPreferences(key);
        Surah surah = new Surah();
        // With nothing stored, this returns a surah with id 0 and empty strings.
        surah.setSurahID(mpref.getInt("SID", 0));
        surah.setSurahAyath(mpref.getInt("SAyahno", 0));
        surah.setSurahNameEng(mpref.getString("suraheng", ""));
        surah.setSurahNameArabic(mpref.getString("surahArabic", ""));
        surah.setSurahNameTrans(mpref.getString("surahtrans", ""));
        surah.setAudiodatalink(mpref.getString("surahaudiolink", ""));
        surah.setFontfiles(mpref.getInt("fontinfo", 0));
        mpref = null;
        return surah;

    }


    /**
     * Clearing before the put leaves the file with only this flag.
     */
    public void setRemoveAds(boolean remove) {
        String key = "rmads";
        prefEditor = getPrefEditor(key);
        prefEditor.clear();
        prefEditor.putBoolean("adsremoved", remove);
        prefEditor.commit();
        prefEditor = null;


    }

    public boolean isAdsRemoved() {
        String key = "rmads";
        mpref = getSharedPreferences(key);
        // This reads false until setRemoveAds(true) has been committed.
        return mpref.getBoolean("adsremoved", false);
    }

    /**
     * Keeps one position value, replacing any earlier one because the file is cleared first.
     */
    public void setSurahPos(int pos) {
        String key = "surahpos_pref";
        prefEditor = getPrefEditor(key);
        prefEditor.clear();
        prefEditor.putInt("surahpos", pos);
        prefEditor.commit();
        prefEditor = null;

    }

    public int getSurahPos() {
        String key = "surahpos_pref";
        mpref = getSharedPreferences(key);
        // The default of -1 lets callers tell "never stored" apart from a real position of 0.
        return mpref.getInt("surahpos", -1);
    }


    /**
     * The key is the preferences file name; in private mode, the file is readable only by this
     * app.
     */
    private SharedPreferences getSharedPreferences(String key) {
        return mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /**
     * A new editor is returned on each call; edits reach the file only when the caller commits.
     */
    private SharedPreferences.Editor getPrefEditor(String key) {
        return mContext.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
    }

    /**
     * Clears the "surah_pref" and "ayath_pref" SharedPreferences, and every surah's own ayath file.
     */
    public void ClrPref() {

        // These two fixed file names are cleared first, and ClearList[1] is then reused as the
        // suffix that identifies per-surah ayah files.
        String[] ClearList = {"surah_pref", "ayath_pref"};
        for (String aClearList : ClearList) {
            prefEditor = getPrefEditor(aClearList);
            prefEditor.clear();
            prefEditor.commit();
            prefEditor = null;
        }
        // storeAyathlist names each surah's file by the surah name followed by "ayath_pref", so
        // those files are found by that ending.
        File[] prefFiles = new File(mContext.getApplicationInfo().dataDir, "shared_prefs").listFiles();
        // listFiles returns null when the shared_prefs directory does not exist, and in that case
        // the loop body is skipped.
        for (int x = 0; prefFiles != null && x < prefFiles.length; x++) {
            // The stored files carry an .xml suffix, which is removed so the name matches the one
            // getPrefEditor expects.
            String name = prefFiles[x].getName().replace(".xml", "");
            // The plain "ayath_pref" file also matches the suffix and is cleared a second time,
            // which leaves it just as empty.
            if (name.endsWith(ClearList[1])) {
                prefEditor = getPrefEditor(name);
                prefEditor.clear();
                prefEditor.commit();
                prefEditor = null;
            }
        }
    }

    public void setRateAppTag(String tag) {

        String rateTag = "rate_app_tag";

        prefEditor = getPrefEditor(rateTag);
        prefEditor.clear();
        prefEditor.putString("rate", tag);
        prefEditor.commit();
        prefEditor = null;
    }

    public String getRateAppTag() {
        String rateTag = "rate_app_tag";
        mpref = getSharedPreferences(rateTag);
        // This returns "show" until setRateAppTag stores some other tag.
        String tag = mpref.getString("rate", "show");
        return tag;
    }


    public void setisFirstTime(String tag) {

        String key = "isFirstTime";

        prefEditor = getPrefEditor(key);
        prefEditor.clear();
        prefEditor.putString("firsttime", tag);
        prefEditor.commit();
        prefEditor = null;
    }

    public String getisFirstTime() {
        String key = "isFirstTime";
        mpref = getSharedPreferences(key);
        // This returns "first_time" until setisFirstTime has stored another value.
        String tag = mpref.getString("firsttime", "first_time");
        return tag;
    }


    public void setUpdateNumber(String tag) {

        String key = "updatenumber";

        prefEditor = getPrefEditor(key);
        prefEditor.clear();
        prefEditor.putString("updatenumber", tag);
        prefEditor.commit();
        prefEditor = null;
    }

    public String getUpdateNumber() {
        String key = "updatenumber";
        mpref = getSharedPreferences(key);
        // An empty string means no update number has been stored.
        String tag = mpref.getString("updatenumber", "");
        return tag;
    }


    public void setDataLoaded(String tag) {

        String key = "dataloaded";

        prefEditor = getPrefEditor(key);
        prefEditor.clear();
        prefEditor.putString("dataloaded", tag);
        prefEditor.commit();
        prefEditor = null;
    }

    public String getDataLoaded() {
        String key = "dataloaded";
        mpref = getSharedPreferences(key);
        // An empty string means setDataLoaded has never been called.
        String tag = mpref.getString("dataloaded", "");
        return tag;
    }

    public void setPlaylistName(String tag) {

        String key = "PlaylistName";

        prefEditor = getPrefEditor(key);
        prefEditor.clear();
        prefEditor.putString("playlist", tag);
        prefEditor.commit();
        prefEditor = null;
    }

    public String getPlaylistName() {
        String key = "PlaylistName";
        mpref = getSharedPreferences(key);
        // An empty string means no playlist name has been stored.
        String tag = mpref.getString("playlist", "");
        return tag;
    }


}
