package com.fenlevia.esportlogomaker.utility;

import android.graphics.Typeface;

public class AppConstants {

    /**
     * First and last meta data row of each page; a page index (gIndex) picks one pair.
     */
    public static final int[] MIN_VALUES = {0, 30, 60};
    /**
     * Each page spans 30 rows, for example 29 - 0 + 1 = 30.
     */
    public static final int[] MAX_VALUES = {29, 59, 89};

    /**
     * Maps a logo's font number from the meta data to a built-in typeface.
     */
    public static Typeface getFont(int fontNumber) {
        Typeface[] fonts = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};
        // Only 0 to 4 are valid; any other number throws ArrayIndexOutOfBoundsException.
        return fonts[fontNumber];
    }
}
