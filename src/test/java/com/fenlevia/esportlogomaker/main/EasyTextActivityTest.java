/*
 * Launches the name entry screen as the launcher would, types a name and taps the button beside
 * the field. It then checks which screen starts and which toast shows; these tests use neither the
 * asset host nor a network.
 */
package com.fenlevia.esportlogomaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenlevia.esportlogomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EasyTextActivityTest {

    /** Starts the screen the way the launcher does, through the manifest's MAIN/LAUNCHER entry. */
    private EasyTextActivity launch(boolean adsEnabled) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(EasyTextActivity.class.getName(), intent.getComponent().getClassName());
        // Without the extra, the screen is expected to pass ads on as enabled, as the first test
        // asserts.
        if (!adsEnabled) intent.putExtra("LEM_ADS_KEY", false);
        return Robolectric.buildActivity(EasyTextActivity.class, intent).setup().get();
    }

    private Intent typeAndTapNext(EasyTextActivity activity, String text) {
        EditText editText = activity.findViewById(R.id.user_text);
        // The Next button is found as the second child of the field's parent, so these tests
        // depend on that layout order.
        editText.setText(text);
        ((ViewGroup) editText.getParent()).getChildAt(1).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void nextOpensLogoTemplatesWithTrimmedName() {
        // The trailing space must be trimmed before the name is handed on.
        Intent next = typeAndTapNext(launch(true), "Wolves ");
        assertEquals(EasyLogoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Wolves", next.getStringExtra("M_U_T"));
        assertTrue(next.getBooleanExtra("LEM_ADS_KEY", false));
        // The banner request is the first AdsHelper log line when ads are on.
        assertTrue(ShadowLog.getLogsForTag("AdsHelper").get(0).msg.startsWith("showUnityBanner"));
    }

    @Test
    public void emptyOrTooLongNameOpensNothing() {
        EasyTextActivity activity = launch(false);
        assertEquals(View.GONE, activity.findViewById(R.id.banner_ad).getVisibility());
        assertNull(typeAndTapNext(activity, ""));
        assertNull(ShadowToast.getLatestToast());
        // Sixteen characters are rejected with a toast, while the empty name is rejected silently.
        assertNull(typeAndTapNext(activity, "ABCDEFGHIJKLMNOP"));
        assertEquals("Text length should be less than 15", ShadowToast.getTextOfLatestToast());
    }
}
