package com.JaldaTix.AppObjects;

/**
 * A text size (in sp) offered by the font size dialog.
 */
public class FontSize {
    private int fontsize;

    /**
     * One of the values of the font_sizes array.
     */
    public int getFontsize() {
        return fontsize;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }
}
