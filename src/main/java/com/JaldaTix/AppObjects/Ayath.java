/*
 * Plain holder for one ayah with no checks. DataManager.parseAyathJson fills every field, using 0
 * and "" for keys the answer lacks, while an Ayath built by other code keeps null texts until they
 * are set.
 */
package com.JaldaTix.AppObjects;

/**
 * One ayah: its number, the three texts, the file names of its Arabic and translation audio and
 * the font file its Arabic text is drawn with.
 */
public class Ayath {
    /**
     * The ayah's number as sent, not its list position. BookMarkDialog compares it with a
     * bookmark's ayah id to find that position.
     */
    private int Ayath_No;
    private String Ayath_arabic;
    private String Ayath_transliteration;
    private String Ayath_translation;
    private String Ayath_arabicAudio;
    private String Ayath_transAudio;
    /**
     * A font file name. DataManager.getFontFilePath gives a surah's font folder ending in "/", so
     * a file name can be appended to it; MTextFont.get loads and keeps the typeface for such a
     * path.
     */
    private String Ayath_fontfile;

    public int getAyath_No() {
        return Ayath_No;
    }

    public void setAyath_No(int ayath_No) {
        Ayath_No = ayath_No;
    }

    public String getAyath_arabic() {
        return Ayath_arabic;
    }

    public void setAyath_arabic(String ayath_arabic) {
        Ayath_arabic = ayath_arabic;
    }

    public String getAyath_transliteration() {
        return Ayath_transliteration;
    }

    public void setAyath_transliteration(String ayath_transliteration) {
        Ayath_transliteration = ayath_transliteration;
    }

    public String getAyath_translation() {
        return Ayath_translation;
    }

    public void setAyath_translation(String ayath_translation) {
        Ayath_translation = ayath_translation;
    }

    public String getAyath_arabicAudio() {
        return Ayath_arabicAudio;
    }

    public void setAyath_arabicAudio(String ayath_arabicAudio) {
        Ayath_arabicAudio = ayath_arabicAudio;
    }

    public String getAyath_transAudio() {
        return Ayath_transAudio;
    }

    public void setAyath_transAudio(String ayath_transAudio) {
        Ayath_transAudio = ayath_transAudio;
    }

    public String getAyath_fontfile() {
        return Ayath_fontfile;
    }

    public void setAyath_fontfile(String ayath_fontfile) {
        Ayath_fontfile = ayath_fontfile;
    }
}
