package com.fenlevia.esportlogomaker.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fenlevia.esportlogomaker.AdsLib.AdsHelper;
import com.fenlevia.esportlogomaker.R;
import com.fenlevia.esportlogomaker.constant_value;
import com.fenlevia.esportlogomaker.utility.AppConstants;

/**
 * Shows the logo chosen in EasyLogoActivity with the user's text in the chosen text colour,
 * outline colour and font, on the chosen background colour.
 */
public class EasyEditorActivity extends AppCompatActivity {

    boolean adsEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_editor);

        // Ads stay on unless the caller passes false explicitly.
        adsEnabled = getIntent().getBooleanExtra("LEM_ADS_KEY", true);

        if (adsEnabled) {
            new AdsHelper(this).showUnityBanner(constant_value.bnr_fb);
        } else findViewById(R.id.banner_ad).setVisibility(View.GONE);

        // A missing extra falls back to 0, which is fully transparent, not black.
        findViewById(R.id.logo_bg).setBackgroundColor(getIntent().getIntExtra("M_L_B_C", 0));

        ImageView logoImg = findViewById(R.id.logo_img);
        // M_L_S is only a file name; the easy/logos/ folder is fixed here.
        Glide.with(this)
                .load("http://assets.example/esport_logomaker/easy/logos/" + getIntent().getStringExtra("M_L_S"))
                .into(logoImg);

        TextView logoText = findViewById(R.id.logo_text);
        logoText.setText(getIntent().getStringExtra("M_U_T"));
        logoText.setTextColor(getIntent().getIntExtra("M_L_T_C", 0));
        // The outline is drawn as a tight shadow of the outline colour around the letters.
        logoText.setShadowLayer(4, 0, 0, getIntent().getIntExtra("M_L_O_C", 0));
        // The number indexes AppConstants.getFont, and the default 0 gives Typeface.DEFAULT.
        logoText.setTypeface(AppConstants.getFont(getIntent().getIntExtra("M_L_F_N", 0)));
    }
}
