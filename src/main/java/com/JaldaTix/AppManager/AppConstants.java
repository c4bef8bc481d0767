package com.JaldaTix.AppManager;

/**
 * Preference file names and keys used by SessionManager. Each getter returns a new array, laid out
 * as SessionManager indexes it: index 0 is the file name, the rest are keys.
 */
public class AppConstants {

    /**
     * 0 file name ("surah_pref", cleared by SessionManager.ClrPref), 1..7 per-item key prefixes
     * (id, ayah count, English name, Arabic name, translated name, audio link, font file count),
     * 8 the count key.
     */
    public static String[] getSurahPref() {
        // Callers index this array by position, so inserting an entry shifts every later index. A
        // new array each call lets a caller change its copy without touching anyone else's.
        return new String[]{
                "surah_pref",
                "surah_id_",
                "surah_ayah_count_",
                "surah_name_eng_",
                "surah_name_arabic_",
                "surah_name_trans_",
                "surah_audio_link_",
                "surah_font_files_",
                "surah_list_size"
        };
    }

    /**
     * 0 base file name ("ayath_pref"; SessionManager puts the surah name in front of it), 1..7
     * per-item key prefixes (ayah number, Arabic, transliteration, Arabic audio, translation,
     * translation audio, font file), 8 the count key.
     */
    public static String[] getAyathPref() {
        // Same layout rule as getSurahPref: positions are fixed, so add new entries at the end
        // only.
        return new String[]{
                "ayath_pref",
                "ayah_no_",
                "ayah_arabic_",
                "ayah_transliteration_",
                "ayah_arabic_audio_",
                "ayah_translation_",
                "ayah_trans_audio_",
                "ayah_font_file_",
                "ayah_list_size"
        };
    }

    /**
     * 0 file name, then the 15 setting keys in SessionManager.storeAppSetting's index order. The
     * file is not "Appsetting_pref": that one belongs to ratesessions.SettingDataManger, which
     * clears it on every store.
     */
    public static String[] getAppsettingPref() {
        // 16 entries: the file name plus 15 keys. A new key goes at the end, or every index from
        // it on in storeAppSetting has to move with it.
        return new String[]{
                "app_setting_pref",
                "trans_audio",
                "translation_font_size",
                "translation_font_color",
                "transliteration_font_size",
                "transliteration_font_color",
                "arabic_font_size",
                "arabic_font_color",
                "translation_font_color_name",
                "transliteration_font_color_name",
                "arabic_font_color_name",
                "arabic_font_style",
                "arabic_font_style_name",
                "arabic_reverse",
                "translation_check",
                "transliteration_check"
        };
    }
}
