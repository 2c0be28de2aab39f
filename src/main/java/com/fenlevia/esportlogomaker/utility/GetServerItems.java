package com.fenlevia.esportlogomaker.utility;

/**
 * Rows of the promoted apps shown by AdExitDialog: image file under ads/, title, description and
 * store package id.
 */
public class GetServerItems {
    private String[][] mAdsData;

    public GetServerItems(String[][] mAdsData) {
        this.mAdsData = mAdsData;
    }

    /**
     * Returns the same array it was given, not a copy.
     */
    public String[][] getmAdsData() {
        return mAdsData;
    }
}
