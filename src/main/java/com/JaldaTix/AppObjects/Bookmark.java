package com.JaldaTix.AppObjects;

/**
 * A bookmarked ayah: the surah and ayah numbers, the surah names for the list, and full copies of
 * the ayah and the surah so that the bookmark can be opened without other data.
 */
public class Bookmark {
    /**
     * isInBookMark compares only surah_id and ayath_id. ayath_id is the ayah number, matched
     * against Ayath_No, not a list position.
     */
    private int surah_id;
    private int ayath_id;
    private String surahNameEng;
    private String surahNameArabic;
    /**
     * These copies are not compared when checking for a duplicate bookmark.
     */
    private Ayath ayah;
    private Surah surah;

    public int getSurah_id() {
        return surah_id;
    }

    public void setSurah_id(int surah_id) {
        this.surah_id = surah_id;
    }

    public int getAyath_id() {
        return ayath_id;
    }

    public void setAyath_id(int ayath_id) {
        this.ayath_id = ayath_id;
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

    public Ayath getAyah() {
        return ayah;
    }

    public void setAyah(Ayath ayah) {
        this.ayah = ayah;
    }

    /**
     * BookMarkDialog stores this as the current surah before opening the ayah list.
     */
    public Surah getSurah() {
        return surah;
    }

    public void setSurah(Surah surah) {
        this.surah = surah;
    }
}
