/*
 * Callback reporting a chosen color by position, hex string and int value.
 */
package com.fenlevia.esportlogomaker.main;

public interface GetColorListener {
    void onColor(int position, String hexColor, int rgbColor);
}
