package com.JaldaTix.AppObjects;

/**
 * One surah as the server lists it and the app stores it: number, ayah count, names, the zip file
 * name shared by its audio and font downloads, and the number of font files in its font zip.
 */
public class Surah {
    /**
     * Primary key of the surahs table, so there is one stored row per number. Adding a surah whose
     * number is already stored replaces the old row.
     */
    private int surahID;
    private int surahAyath;
    private String surahNameEng;
    private String surahNameArabic;
    private String surahNameTrans;
    /**
     * One name serves both the audio zip and the font zip of this surah.
     */
    private String audiodatalink;
    /**
     * Count of files in the font zip, not a size in bytes.
     */
    private int fontfiles;

    public int getSurahID() {
        return surahID;
    }

    public void setSurahID(int surahID) {
        this.surahID = surahID;
    }

    public int getSurahAyath() {
        return surahAyath;
    }

    public void setSurahAyath(int surahAyath) {
        this.surahAyath = surahAyath;
    }

    public String getSurahNameEng() {
        return surahNameEng;
    }

    public void setSurahNameEng(String surahNameEng) {
        this.surahNameEng = surahNameEng;
    }

    public String getSurahNameArabic() {
        return surahNameArabic;
    }

    public void setSurahNameArabic(String surahNameArabic) {
        this.surahNameArabic = surahNameArabic;
    }

    public String getSurahNameTrans() {
        return surahNameTrans;
    }

    public void setSurahNameTrans(String surahNameTrans) {
        this.surahNameTrans = surahNameTrans;
    }

    public String getAudiodatalink() {
        return audiodatalink;
    }

    public void setAudiodatalink(String audiodatalink) {
        this.audiodatalink = audiodatalink;
    }

    public int getFontfiles() {
        return fontfiles;
    }

    public void setFontfiles(int fontfiles) {
        this.fontfiles = fontfiles;
    }
}
