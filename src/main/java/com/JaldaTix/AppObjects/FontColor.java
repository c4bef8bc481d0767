package com.JaldaTix.AppObjects;

/**
 * A text colour offered by the colour dialog: the name shown and its "#rrggbb" code.
 */
public class FontColor {
    private String colorName;
    private String colorCode;

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    /**
     * Taken from color_codes at the same position as the name in color_names.
     */
    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }
}
