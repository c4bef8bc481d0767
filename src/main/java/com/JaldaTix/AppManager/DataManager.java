package com.JaldaTix.AppManager;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.JaldaTix.AppObjects.Ayath;
import com.JaldaTix.AppObjects.Bookmark;
import com.JaldaTix.AppObjects.Notifications;
import com.JaldaTix.AppObjects.QariInfo;
import com.JaldaTix.AppObjects.Surah;
import com.JaldaTix.AppObjects.UpdateModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's data helper: the stored values come from SessionManager; this class adds the parsers
 * of the server's answers, the drop-down menu toggles, the font folder and the bookmark check.
 */
public class DataManager extends SessionManager {
    private static final String TAG = "DataManager";
    private Context mContext;

    public DataManager(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Reads the surah list answer {"data":[{surah_id, ayah_count, name_eng, name_arabic,
     * name_trans, audio_link, font_files}, ...]}. Anything that is not such an answer gives an
     * empty list.
     */
    public ArrayList<Surah> parseSurahJson(String response) {
        // Never null: any failure gives this empty list.
        ArrayList<Surah> surahList = new ArrayList<>();
        JSONArray data = getDataArray(response);
        if (data == null) {
            return surahList;
        }
        // Items that are not objects are skipped, so [{...}, 5, {...}] gives two surahs.
        for (int x = 0; x < data.length(); x++) {
            JSONObject item = data.optJSONObject(x);
            if (item == null) {
                continue;
            }
            Surah surah = new Surah();
            // A missing or non-numeric field gives 0 or "" instead of dropping the item. A numeric
            // string is converted, so "7" gives 7.
            surah.setSurahID(item.optInt("surah_id", 0));
            surah.setSurahAyath(item.optInt("ayah_count", 0));
            surah.setSurahNameEng(item.optString("name_eng", ""));
            surah.setSurahNameArabic(item.optString("name_arabic", ""));
            surah.setSurahNameTrans(item.optString("name_trans", ""));
            surah.setAudiodatalink(item.optString("audio_link", ""));
            surah.setFontfiles(item.optInt("font_files", 0));
            surahList.add(surah);
        }
        return surahList;
    }

    /**
     * Reads the qari list answer {"data":[{qari_name, qari_link, qari_key}, ...]}. Anything that
     * is not such an answer gives an empty list.
     */
    public ArrayList<QariInfo> parseQariJson(String response) {
        ArrayList<QariInfo> qariList = new ArrayList<>();
        JSONArray data = getDataArray(response);
        if (data == null) {
            return qariList;
        }
        // Items that are not objects are skipped, as for surahs.
        for (int x = 0; x < data.length(); x++) {
            JSONObject item = data.optJSONObject(x);
            if (item == null) {
                continue;
            }
            QariInfo qari = new QariInfo();
            qari.setQariName(item.optString("qari_name", ""));
            qari.setQariLink(item.optString("qari_link", ""));
            qari.setQariKey(item.optString("qari_key", ""));
            qariList.add(qari);
        }
        return qariList;
    }

    /**
     * Reads the ayahs from the text of the answer's "data" value: [{ayah_no, arabic,
     * transliteration, translation, arabic_audio, trans_audio, font_file}, ...]. Returns null when
     * the text is not a non-empty array of ayah objects, so callers can tell a bad answer apart.
     */
    public ArrayList<Ayath> parseAyathJson(String dataArray) {
        // Every failure gives null here, where the other parsers give an empty list.
        if (dataArray == null) {
            return null;
        }
        JSONArray data;
        try {
            // The argument is the array text itself, not the whole answer holding "data".
            data = new JSONArray(dataArray);
        } catch (JSONException e) {
            Log.w(TAG, "Ayah data is not an array", e);
            return null;
        }
        // An empty array counts as a bad answer, not as a surah with no ayahs.
        if (data.length() == 0) {
            return null;
        }
        ArrayList<Ayath> ayathList = new ArrayList<>();
        for (int x = 0; x < data.length(); x++) {
            JSONObject item = data.optJSONObject(x);
            // One bad item rejects the whole list, where the other parsers skip it.
            if (item == null || !item.has("ayah_no")) {
                return null;
            }
            Ayath ayath = new Ayath();
            // An ayah_no that is present but not a number gives 0.
            ayath.setAyath_No(item.optInt("ayah_no", 0));
            ayath.setAyath_arabic(item.optString("arabic", ""));
            ayath.setAyath_transliteration(item.optString("transliteration", ""));
            ayath.setAyath_translation(item.optString("translation", ""));
            ayath.setAyath_arabicAudio(item.optString("arabic_audio", ""));
            ayath.setAyath_transAudio(item.optString("trans_audio", ""));
            ayath.setAyath_fontfile(item.optString("font_file", ""));
            ayathList.add(ayath);
        }
        return ayathList;
    }

    /**
     * Reads the update list answer {"data":[{id, update_type, surah_id, total_ayah, file_name,
     * qari_id, qari_name, qari_link}, ...]}. Anything that is not such an answer gives an empty
     * list.
     */
    public ArrayList<UpdateModel> parseUpdateData(String response) {
        ArrayList<UpdateModel> updateList = new ArrayList<>();
        JSONArray data = getDataArray(response);
        if (data == null) {
            return updateList;
        }
        for (int x = 0; x < data.length(); x++) {
            JSONObject item = data.optJSONObject(x);
            if (item == null) {
                continue;
            }
            UpdateModel update = new UpdateModel();
            // Every field is kept as text: a JSON number 12 becomes "12", and a missing field
            // becomes "".
            update.setId(item.optString("id", ""));
            update.setUpdate_type(item.optString("update_type", ""));
            update.setSurah_id(item.optString("surah_id", ""));
            update.setTotal_ayah(item.optString("total_ayah", ""));
            update.setFile_name(item.optString("file_name", ""));
            update.setQari_id(item.optString("qari_id", ""));
            update.setQari_name(item.optString("qari_name", ""));
            update.setQari_link(item.optString("qari_link", ""));
            updateList.add(update);
        }
        return updateList;
    }

    /**
     * Reads the notification feed {"data":[{title, content, date}, ...]} (newest first). Anything
     * that is not such an answer, for example the empty text of a failed call, gives an empty
     * list.
     */
    public ArrayList<Notifications> parseNotificationData(String response) {
        ArrayList<Notifications> notificationList = new ArrayList<>();
        JSONArray data = getDataArray(response);
        if (data == null) {
            return notificationList;
        }
        for (int x = 0; x < data.length(); x++) {
            JSONObject item = data.optJSONObject(x);
            if (item == null) {
                continue;
            }
            Notifications notification = new Notifications();
            notification.setTitle(item.optString("title", ""));
            notification.setContent(item.optString("content", ""));
            notification.setDate(item.optString("date", ""));
            notificationList.add(notification);
        }
        return notificationList;
    }

    /**
     * The "data" array of a list answer, or null when the text is empty, not a JSON object or has
     * no such array.
     */
    private JSONArray getDataArray(String response) {
        // Text of spaces only counts as empty.
        if (response == null || response.trim().length() == 0) {
            return null;
        }
        try {
            // optJSONArray gives null when "data" is missing or is not an array.
            return new JSONObject(response).optJSONArray("data");
        } catch (JSONException e) {
            // Reached for text that is not a JSON object, for example a bare array "[...]".
            Log.w(TAG, "Answer is not a list object", e);
            return null;
        }
    }

    /**
     * Shows the drop-down menu container when it is hidden and hides it when it is shown.
     */
    public void showHideMenu(View container) {
        if (container == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden menu takes no space. INVISIBLE and GONE both
        // count as hidden and become VISIBLE.
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always ends GONE, whatever the current state. A null container is ignored.
     */
    public void HideMenu(View container) {
        if (container == null) {
            return;
        }
        container.setVisibility(View.GONE);
    }

    /**
     * The folder ZipDownloader.StartFontDownloading unzips a surah's fonts into, ending with "/"
     * so that a font file name can be appended.
     */
    public String getFontFilePath(int surahId) {
        // For surah 2 this gives "<external files dir>/.AlQuranIS/Fontdata/2/".
        return mContext.getExternalFilesDir(null) + "/.AlQuranIS/Fontdata/" + surahId + "/";
    }

    /**
     * True when a stored bookmark has the same surah and ayah numbers.
     */
    public boolean isInBookMark(Bookmark bookmark) {
        // Re-reads the stored list on every call. Only the two numbers are compared; names and the
        // stored copies play no part.
        ArrayList<Bookmark> bookmarks = getBookMarkList();
        for (Bookmark stored : bookmarks) {
            if (stored.getSurah_id() == bookmark.getSurah_id()
                    && stored.getAyath_id() == bookmark.getAyath_id()) {
                return true;
            }
        }
        return false;
    }
}
