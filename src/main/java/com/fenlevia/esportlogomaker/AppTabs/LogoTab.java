/*
 * Declares only a callback interface that hands a Uri to its host.
 */
package com.fenlevia.esportlogomaker.AppTabs;

import android.net.Uri;

public class LogoTab {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
