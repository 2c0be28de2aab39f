/*
 * Reads the user's logo text and passes it, together with the ads flag, to EasyLogoActivity.
 * nextFunc removes one trailing space and accepts text of at most 15 characters.
 */
package com.fenlevia.esportlogomaker.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.esportlogomaker.AdsLib.AdsHelper;
import com.fenlevia.esportlogomaker.R;
import com.fenlevia.esportlogomaker.constant_value;

public class EasyTextActivity extends AppCompatActivity {

    EditText editText;
    boolean adsEnabled = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_text);

        adsEnabled = getIntent().getBooleanExtra("LEM_ADS_KEY",true);

        if (adsEnabled) {
            new AdsHelper(this).showUnityBanner(constant_value.bnr_fb);
        }else findViewById(R.id.banner_ad).setVisibility(View.GONE);



        editText = findViewById(R.id.user_text);
    }

    /**
     * Empty input does nothing. Only one trailing space is removed, so "ab  " becomes "ab " with
     * length 3, and that text is sent on.
     */
    public void nextFunc(View v){
        if(editText.length()>0) {
            String str = editText.getText().charAt(editText.length() - 1) + "";
            if (str.equals(" ")) {
                String text = editText.getText().toString();
                editText.setText(text.substring(0, text.length() - 1));
            }
            // A length of 15 is accepted and 16 is rejected.
            if (editText.length() <= 15) {
                Intent intent = new Intent(EasyTextActivity.this, EasyLogoActivity.class);
                intent.putExtra("M_U_T", editText.getText().toString());
                intent.putExtra("LEM_ADS_KEY", adsEnabled);
                startActivity(intent);
            } else {
                Toast.makeText(this, "Text length should be less than 15", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
