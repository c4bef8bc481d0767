/*
 * Holds the extra settings as plain fields with getters and setters. There are no checks and no
 * defaults beyond Java's own: until a value is set, the booleans are false, the sizes 0 and the
 * texts null. Each colour is kept twice, as a code and as a display name, in separate fields, and
 * nothing keeps the two in step. The inherited Arabic font members are used alongside these, so a
 * full setting needs both parts filled.
 */
package com.JaldaTix.AppObjects;

/**
 * The reader's display and audio settings. The Arabic font members come from
 * ratesessions.AppSetting; this class adds the translation audio switch, the translation and
 * transliteration sizes and colours, the Arabic reversal switch and the two text switches.
 * SessionManager.storeAppSetting/getAppSetting persist it.
 */
public class AppSetting extends com.JaldaTix.ratesessions.AppSetting {
    private boolean transAudio;
    /**
     * An int text size. It is separate from the transliteration size and from the Arabic size held
     * by the parent class.
     */
    private int translationFont;
    /**
     * The colour code text; its display name is held apart in translationFontColorName, and
     * setting one leaves the other unchanged.
     */
    private String translationFontColor;
    private String translationFontColorName;
    /**
     * The transliteration size, kept apart from the translation size so each text can be sized on
     * its own.
     */
    private int transliterationFont;
    /**
     * The colour code for the transliteration; its name is kept in transliterationFontColorName
     * and must be set separately.
     */
    private String transliterationFontColor;
    private String transliterationFontColorName;
    /**
     * A boolean switch for the Arabic text, false until it is set.
     */
    private boolean arabicReverse;
    /**
     * Switches for showing the translation and the transliteration. Both start false, so a fresh
     * AppSetting with nothing set has them off.
     */
    private boolean translationcheck;
    private boolean transliterationcheck;

    public boolean isTransAudio() {
        return transAudio;
    }

    public void setTransAudio(boolean transAudio) {
        this.transAudio = transAudio;
    }

    public int getTranslationFont() {
        return translationFont;
    }

    public void setTranslationFont(int translationFont) {
        this.translationFont = translationFont;
    }

    public String getTranslationFontColor() {
        return translationFontColor;
    }

    public void setTranslationFontColor(String translationFontColor) {
        this.translationFontColor = translationFontColor;
    }

    public String getTranslationFontColorName() {
        return translationFontColorName;
    }

    public void setTranslationFontColorName(String translationFontColorName) {
        this.translationFontColorName = translationFontColorName;
    }

    public int getTransliterationFont() {
        return transliterationFont;
    }

    public void setTransliterationFont(int transliterationFont) {
        this.transliterationFont = transliterationFont;
    }

    public String getTransliterationFontColor() {
        return transliterationFontColor;
    }

    public void setTransliterationFontColor(String transliterationFontColor) {
        this.transliterationFontColor = transliterationFontColor;
    }

    public String getTransliterationFontColorName() {
        return transliterationFontColorName;
    }

    public void setTransliterationFontColorName(String transliterationFontColorName) {
        this.transliterationFontColorName = transliterationFontColorName;
    }

    public boolean isArabicReverse() {
        return arabicReverse;
    }

    public void setArabicReverse(boolean arabicReverse) {
        this.arabicReverse = arabicReverse;
    }

    public boolean isTranslationcheck() {
        return translationcheck;
    }

    public void setTranslationcheck(boolean translationcheck) {
        this.translationcheck = translationcheck;
    }

    public boolean isTransliterationcheck() {
        return transliterationcheck;
    }

    public void setTransliterationcheck(boolean transliterationcheck) {
        this.transliterationcheck = transliterationcheck;
    }
}
