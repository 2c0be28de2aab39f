package com.fenlevia.esportlogomaker;

/**
 * Ad placement ids handed to AdsHelper by every screen.
 */
public class constant_value {
    /**
     * Every screen shares these ids, so a change here affects all of them.
     */
    public static final String bnr_fb = "banner_placement";
    public static final String int_fb = "interstitial_placement";
}
