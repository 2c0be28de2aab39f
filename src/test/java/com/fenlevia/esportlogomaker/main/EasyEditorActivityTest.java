/*
 * Starts the editor screen with a full set of logo extras and ads off. It then checks that each
 * extra landed on its view: hidden banner, background, text, text and shadow colours, font, and
 * finally that the logo image loads from the asset host.
 */
package com.fenlevia.esportlogomaker.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevia.esportlogomaker.AssetHostTest;
import com.fenlevia.esportlogomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EasyEditorActivityTest extends AssetHostTest {

    @Test
    public void showsChosenLogoWithTextInChosenStyle() throws InterruptedException {
        // the extras EasyLogoActivity.onLogoClicked hands on for row 4 of the meta data
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("M_U_T", "Wolves").putExtra("M_L_S", "logo5.png")
                .putExtra("M_L_B_C", Color.parseColor("#FFFFFF")).putExtra("M_L_O_C", Color.parseColor("#FF5722"))
                .putExtra("M_L_T_C", Color.parseColor("#FF5722")).putExtra("M_L_F_N", 4).putExtra("LEM_ADS_KEY", false);
        // setup() runs the activity through create, start and resume, so every view is bound
        // before the asserts.
        EasyEditorActivity activity = Robolectric.buildActivity(EasyEditorActivity.class, intent).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.banner_ad).getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(R.id.logo_bg).getBackground()).getColor());
        TextView text = activity.findViewById(R.id.logo_text);
        assertEquals("Wolves", text.getText().toString());
        assertEquals(Color.parseColor("#FF5722"), text.getCurrentTextColor());
        assertEquals(Color.parseColor("#FF5722"), text.getShadowColor());
        // Font number 4 is the fifth entry of getFont's list, MONOSPACE.
        assertEquals(Typeface.MONOSPACE, text.getTypeface());
        ImageView logo = activity.findViewById(R.id.logo_img);
        // Blocks until Glide has put a drawable in the view, failing at waitUntil's timeout if the
        // load never completes.
        waitUntil(() -> logo.getDrawable() != null);
    }
}
