package com.fenlevia.esportlogomaker.main;

/**
 * Passes a chosen category position and value back to the screen that hosts the picker.
 */
public interface OnDataPassListener {
    /**
     * LogoActivity puts both values into its result as strings and does not finish.
     */
    void onDataPass(int catPos, int byValue);
}
