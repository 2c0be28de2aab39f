/*
 * Drives the logo template screen against the asset host. Each test launches it with a user text
 * and waits until the first page of 30 logos is bound. The tests then check cell styling, page
 * switching with reuse of loaded pages, failure dialogs with retry and exit, and the extras and ad
 * count of taps. Interstitials are counted from AdsHelper log lines.
 */
package com.fenlevia.esportlogomaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.esportlogomaker.AssetHostTest;
import com.fenlevia.esportlogomaker.R;
import com.fenlevia.esportlogomaker.utility.AppDialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Native graphics give the composed logo bitmaps real pixels, which the glow check reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EasyLogoActivityTest extends AssetHostTest {

    private EasyLogoActivity launch(boolean adsEnabled) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("M_U_T", "Wolves").putExtra("LEM_ADS_KEY", adsEnabled);
        return Robolectric.buildActivity(EasyLogoActivity.class, intent).setup().get();
    }

    /**
     * The adapter appears only once the page has loaded, so the wait comes first. Idling then lets
     * layout bind the cells, and 30 is one page, rows 0 to 29.
     */
    private RecyclerView.ViewHolder loadedCell(EasyLogoActivity activity, int position) throws InterruptedException {
        RecyclerView logosRv = activity.findViewById(R.id.logos_rv);
        waitUntil(() -> logosRv.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, logosRv.getAdapter().getItemCount());
        return logosRv.findViewHolderForAdapterPosition(position);
    }

    /**
     * performClick reaches the cell's own click handler set by LogosAdapter;
     * getNextStartedActivity returns null when the tap started nothing.
     */
    private Intent tap(EasyLogoActivity activity, int position) throws InterruptedException {
        loadedCell(activity, position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pageOneShowsGlowingLogosWithUserText() throws InterruptedException {
        RecyclerView.ViewHolder cell = loadedCell(launch(true), 1);
        TextView text = cell.itemView.findViewById(R.id.logo_text);
        assertEquals("Wolves", text.getText().toString());
        assertEquals(Color.parseColor("#00BCD4"), text.getCurrentTextColor());
        Bitmap logo = ((BitmapDrawable) ((ImageView) cell.itemView.findViewById(R.id.logo_img)).getDrawable()).getBitmap();
        // the margin above the red logo holds row 1's cyan glow
        int glow = logo.getPixel(logo.getWidth() / 2, 32);
        // The thresholds accept any mostly opaque pixel that is low in red and high in blue,
        // rather than one exact colour.
        assertTrue(Color.alpha(glow) > 0x80 && Color.red(glow) < 0x40 && Color.blue(glow) > 0x80);
    }

    @Test
    public void pageButtonsLoadTheirRowsAndReuseTheCache() throws InterruptedException {
        EasyLogoActivity activity = launch(true);
        View pageOne = activity.findViewById(R.id.text_btn);
        loadedCell(activity, 0);
        // Page buttons share text_btn's parent and carry their page index as a tag, so tag 1 is
        // the second page.
        View pageTwo = ((View) pageOne.getParent()).findViewWithTag("1");
        // Kept so the wait below can tell when the second page's adapter has replaced it.
        RecyclerView.Adapter<?> pageOneAdapter = ((RecyclerView) activity.findViewById(R.id.logos_rv)).getAdapter();
        pageTwo.performClick();
        assertEquals(Color.WHITE, ((TextView) pageTwo).getCurrentTextColor());
        assertEquals(Color.parseColor("#2196F3"), ((ColorDrawable) pageTwo.getBackground()).getColor());
        assertEquals(Color.GRAY, ((TextView) pageOne).getCurrentTextColor());
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.logos_rv)).getAdapter() != pageOneAdapter);
        // The second page's first cell is row 30, MIN_VALUES[1] + 0.
        assertEquals("logo31.png", tap(activity, 0).getStringExtra("M_L_S"));

        // With the host down, going back to page one can only succeed from the rows and bitmaps
        // already held.
        server.stop(0);
        pageOne.performClick();
        assertEquals("logo1.png", tap(activity, 0).getStringExtra("M_L_S"));
        // a page whose logos fail to load ends in the connection dialog, not in endless retries
        ((View) pageOne.getParent()).findViewWithTag("2").performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppDialogs.ConnectionDialog);
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void failedMetaDataShowsConnectionDialogWithRetryAndExit() throws Exception {
        // Stopping the host before launch makes the first meta data request fail.
        server.stop(0);
        EasyLogoActivity closed = launch(false);
        assertEquals(View.GONE, closed.findViewById(R.id.banner_ad).getVisibility());
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppDialogs.ConnectionDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_btn).performClick();
        assertTrue(closed.isFinishing());

        EasyLogoActivity activity = launch(false);
        // The previous screen's dialog may still be the latest, so the wait also requires a
        // different owner.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppDialogs.ConnectionDialog
                && ShadowDialog.getLatestDialog().getOwnerActivity() != closed);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.user_msg);
        assertEquals("1 : Cannot connect to Internet...Please check your connection!", message.getText().toString());
        // Restarting on the same port keeps the proxy properties valid, so the retry reaches the
        // host.
        restartAssetHost();
        ShadowDialog.getLatestDialog().findViewById(R.id.retry_btn).performClick();
        loadedCell(activity, 0);
    }

    @Test
    public void tapOpensEditorWithLogoExtrasAndFifthTapShowsInterstitial() throws InterruptedException {
        EasyLogoActivity activity = launch(true);
        Intent editor = tap(activity, 0);
        assertEquals(EasyEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Wolves", editor.getStringExtra("M_U_T"));
        assertEquals("logo1.png", editor.getStringExtra("M_L_S"));
        // Row 0 supplies every extra: column 1 the background, column 2 both outline and text
        // colour, and column 3 the font.
        assertEquals(Color.parseColor("#101820"), editor.getIntExtra("M_L_B_C", 0));
        assertEquals(Color.parseColor("#FF5722"), editor.getIntExtra("M_L_O_C", 0));
        assertEquals(Color.parseColor("#FF5722"), editor.getIntExtra("M_L_T_C", 0));
        assertEquals(0, editor.getIntExtra("M_L_F_N", -1));
        assertTrue(editor.getBooleanExtra("LEM_ADS_KEY", false));
        // Taps two to four show no interstitial; the fifth is the first to log one.
        for (int i = 2; i <= 4; i++) tap(activity, 0);
        assertEquals(0, interstitialsShown());
        tap(activity, 0);
        assertEquals(1, interstitialsShown());
    }

    private static long interstitialsShown() {
        // ShadowLog keeps the log lines of the running test, so this is a total since the test
        // began.
        return ShadowLog.getLogsForTag("AdsHelper").stream().filter(log -> log.msg.startsWith("showFbInterstitialAd")).count();
    }
}
