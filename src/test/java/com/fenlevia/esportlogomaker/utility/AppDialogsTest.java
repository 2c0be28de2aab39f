/*
 * Builds each dialog from AppDialogs over a real activity and checks what its buttons and the back
 * key do. The checks cover a delete callback, rating and feedback intents, store pages of promoted
 * apps, and the host finishing on back. The promoted apps' images load from the asset host, which
 * the base class starts.
 */
package com.fenlevia.esportlogomaker.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.esportlogomaker.AssetHostTest;
import com.fenlevia.esportlogomaker.R;
import com.fenlevia.esportlogomaker.main.EasyTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each dialog as a screen of the app creates and shows it. */
@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest extends AssetHostTest {

    /** A screen that offers deleting an item. */
    public static class DeleteHost extends AppCompatActivity implements AppDialogs.DialogDeleteListener {
        /**
         * Counts calls so the test can check that confirm calls back exactly once.
         */
        int deleted;

        @Override
        public void onItemDelete() {
            deleted++;
        }
    }

    /**
     * Any real screen serves as a host; EasyTextActivity is started here without extras.
     */
    private static Activity screen() {
        return Robolectric.buildActivity(EasyTextActivity.class).setup().get();
    }

    private static void pressBack(Dialog dialog) {
        // Only a down event is sent, so any dialog tested with it must act on the down event
        // alone.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void deleteDialogConfirmCallsHostAndCancelCloses() {
        DeleteHost host = Robolectric.buildActivity(DeleteHost.class).setup().get();
        AppDialogs.DeleteItemDialog dialog = new AppDialogs.DeleteItemDialog(host);
        dialog.show();
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(1, host.deleted);
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogRatesOrAsksFeedbackAndBackFinishes() {
        Activity screen = screen();
        AppDialogs.ExitDialog dialog = new AppDialogs.ExitDialog(screen);
        dialog.show();
        dialog.findViewById(R.id.happy_btn).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating link carries the app's own package name as its id query parameter.
        assertEquals(screen.getPackageName(), rate.getData().getQueryParameter("id"));
        dialog.findViewById(R.id.normal_btn).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The feedback mail is a send intent typed for mail clients, with the app name as its
        // subject.
        assertEquals("message/rfc822", mail.getType());
        assertEquals(screen.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        pressBack(dialog);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adExitDialogShowsFourAppsAndOpensTheirStorePage() throws InterruptedException {
        Activity screen = screen();
        // Five rows are supplied, while the dialog has four slots.
        String[][] rows = new String[5][];
        for (int i = 0; i < 5; i++)
            rows[i] = new String[]{"ad" + (i + 1) + ".png", "App " + i, "About app " + i, "com.example.app" + i};
        AppDialogs.AdExitDialog dialog = new AppDialogs.AdExitDialog(screen, new GetServerItems(rows));
        dialog.show();
        // Slot numbers are one-based over the rows, so slot 4 shows row 3 and ad_2 opens row 1's
        // package.
        assertEquals("App 3", ((TextView) dialog.findViewById(R.id.title_4)).getText().toString());
        assertEquals("About app 3", ((TextView) dialog.findViewById(R.id.des_4)).getText().toString());
        ImageView logo = dialog.findViewById(R.id.logo_4);
        // The slot image loads through Glide from the asset host, so the test waits for it.
        waitUntil(() -> logo.getDrawable() != null);
        dialog.findViewById(R.id.ad_2).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.example.app1", store.getData().getQueryParameter("id"));
        pressBack(dialog);
        // Back on this dialog finishes the host screen, as it does for ExitDialog.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serverConnectionDialogOpensWithRetryLayout() {
        AppDialogs.ServerConnectionDialog dialog = new AppDialogs.ServerConnectionDialog(screen());
        dialog.show();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The layout's root must start with a ProgressBar.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof ProgressBar);
    }
}
