/*
 * Shows a two-column grid of logo previews for the user's text, fetching data through a chain of
 * dialogs. onCreate opens the metadata dialog, onDataLoaded stores the metadata and opens the
 * loading dialog for the current page, getServerBitmaps passes those bitmaps to a second dialog,
 * and getFinalBitmaps shows the result and caches it per page. The page buttons change gIndex and
 * reuse a cached page when one exists. Errors open a connection dialog whose retry starts again
 * from the metadata step, and tapping a logo opens the editor with that logo's settings.
 */
package com.fenlevia.esportlogomaker.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.esportlogomaker.AdsLib.AdsHelper;
import com.fenlevia.esportlogomaker.R;
import com.fenlevia.esportlogomaker.adapter.LogosAdapter;
import com.fenlevia.esportlogomaker.constant_value;
import com.fenlevia.esportlogomaker.utility.AppConstants;
import com.fenlevia.esportlogomaker.utility.AppDialogs;

public class EasyLogoActivity extends AppCompatActivity implements LogosAdapter.LogosListener, AppDialogs.AppLoadingListener
        , AppDialogs.MetaDataListener, AppDialogs.ConnectionListener{

    AppDialogs.MetaDataConnectionDialog metaDataConnectionDialog;
    AppDialogs.ConnectionDialog connectionDialog;
    AppDialogs.LoadingDialog loadingDialog;
    AppDialogs.LoadingBitmapDialog loadingBitmapDialog;

    /**
     * Metadata from onDataLoaded; it stays null until that callback runs, and every later dialog
     * and adapter receives it.
     */
    String[][] logosData;

    RecyclerView logosRv;
    String userText = "";
    /**
     * Current page, read from the tapped button's tag; it indexes the rows of bitmapArrayList and
     * AppConstants.MIN_VALUES and MAX_VALUES.
     */
    int gIndex = 0;
    /**
     * The page button currently highlighted; it starts as the text_btn view and is replaced in
     * btnFilter.
     */
    View textBtnItem;

    /**
     * Per-page cache with three rows; getFinalBitmaps replaces a whole row with the array it
     * receives, so a row's length follows that array.
     */
    Bitmap[][] bitmapArrayList;

    boolean adsEnabled = true;
    AdsHelper interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_easy_logo);

        // Ads default to on when the caller sets no flag.
        adsEnabled = getIntent().getBooleanExtra("LEM_ADS_KEY" , true);
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        userText = getIntent().getStringExtra("M_U_T");

        logosRv = findViewById(R.id.logos_rv);

        setMetaDataConnectionDialog();

        textBtnItem = findViewById(R.id.text_btn);

        bitmapArrayList = new Bitmap[3][30];

        if (adsEnabled) {
            new AdsHelper(this).showUnityBanner(constant_value.bnr_fb);
            // The interstitial exists only when ads are enabled, and onLogoClicked checks
            // adsEnabled before using it.
            interstitialAd = new AdsHelper(this, constant_value.int_fb);
            interstitialAd.loadFbInterstitialAd();
        }
        else {
            findViewById(R.id.banner_ad).setVisibility(View.GONE);
        }

    }



    /**
     * For a tag of "1", gIndex becomes 1; a non-null first slot in row 1 means the page was loaded
     * before and is shown from the cache, otherwise the load runs with MIN_VALUES[1] and
     * MAX_VALUES[1].
     */
    public void pageIndexFunc(View v){
        btnFilter(v);
        gIndex = Integer.parseInt(v.getTag().toString());
        if(bitmapArrayList[gIndex][0]!=null)
            setLogosAdapter(bitmapArrayList[gIndex]);
        else {
            setLoadingDialog();
        }
    }
    /**
     * Highlights the tapped button and greys the previous one, then records the tapped button as
     * current; the tag comparison keeps a button highlighted when it is tapped twice.
     */
    public void btnFilter(View v) {
        TextView tv = (TextView) v;
        // White text marks a button that is already highlighted.
        if(tv.getCurrentTextColor() != Color.WHITE) {
            v.setBackgroundColor(Color.parseColor("#2196F3"));
            tv.setTextColor(Color.WHITE);
        }

        if(!v.getTag().equals(textBtnItem.getTag())) {
            textBtnItem.setBackgroundColor(Color.parseColor("#E8E8E8"));
            ((TextView) textBtnItem).setTextColor(Color.GRAY);
        }

        textBtnItem = v;
    }

    /*********************************************************************
     * Meta Data Stuff
     *********************************************************************/
    public void setMetaDataConnectionDialog(){
        metaDataConnectionDialog=new AppDialogs.MetaDataConnectionDialog(EasyLogoActivity.this);
        metaDataConnectionDialog.setMetaDataListener(EasyLogoActivity.this);
        metaDataConnectionDialog.show();
    }

    @Override
    public void onDataLoaded(String[][] metaData) {
        if(!isFinishing()) {
            metaDataConnectionDialog.dismiss();
            logosData=metaData;
            setLoadingDialog();
        }
    }

    /**
     * Each call builds a new dialog for the current gIndex and reuses the metadata already held.
     */
    public void setLoadingDialog(){
        loadingDialog=new AppDialogs.LoadingDialog(EasyLogoActivity.this,
                logosData, AppConstants.MIN_VALUES[gIndex], AppConstants.MAX_VALUES[gIndex]);
        loadingDialog.setLoadingListener(EasyLogoActivity.this);
        if(!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void onDataLoadingError(String msg) {
        // Also called by the loading dialog when a logo fails; skipped once the activity is finishing.
        if(!isFinishing()) {
            // The metadata dialog is dismissed here no matter which dialog reported the error.
            metaDataConnectionDialog.dismiss();
            connectionDialog=new AppDialogs.ConnectionDialog(EasyLogoActivity.this,msg);
            connectionDialog.setConnectionListener(EasyLogoActivity.this);
            if(!connectionDialog.isShowing())
                connectionDialog.show();
        }
    }


    @Override
    public void retryListener() {
        if(!isFinishing()) {
            connectionDialog.dismiss();
            // Retry starts the whole chain again from the metadata fetch, not from the page that
            // failed.
            setMetaDataConnectionDialog();
        }
    }

    @Override
    public void closeListener() {
        if(!isFinishing()){
            connectionDialog.dismiss();
            EasyLogoActivity.this.finish();
        }
    }

    @Override
    public void getServerBitmaps(Bitmap[] bitmaps) {
        if(!isFinishing()){
            loadingDialog.dismiss();
            // Second stage: the raw server bitmaps go with the page index and metadata to a dialog
            // that returns the final images through getFinalBitmaps.
            loadingBitmapDialog=new AppDialogs.LoadingBitmapDialog(EasyLogoActivity.this,
                    gIndex, logosData, bitmaps);
            loadingBitmapDialog.setLoadingListener(EasyLogoActivity.this);
            if(!loadingBitmapDialog.isShowing())
                loadingBitmapDialog.show();
        }
    }

    @Override
    public void getFinalBitmaps(Bitmap[] clearLogosBitmaps) {
        if(!isFinishing()){
            loadingBitmapDialog.dismiss();
            setLogosAdapter(clearLogosBitmaps);
            // The result is cached under whatever gIndex holds when this callback arrives.
            bitmapArrayList[gIndex] = clearLogosBitmaps;
        }
    }

    public void setLogosAdapter(Bitmap[] bitmaps){
        // A new adapter is built on every page change; it receives gIndex and the ads flag along
        // with the text and images.
        LogosAdapter logosAdapter = new LogosAdapter(userText, gIndex, logosData, bitmaps, this, adsEnabled);
        logosAdapter.setLogosListener(this);

        int columns=2;
        logosRv.setLayoutManager(new GridLayoutManager(this,columns));
        logosRv.setAdapter(logosAdapter);
    }


    @Override
    public void onLogoClicked(String logoSrc, int logoBgColor, int logoOutlineColor, int logoTextColor,
                              int logoFontName, int clicksCount) {

        Intent intent = new Intent(EasyLogoActivity.this, EasyEditorActivity.class);
        intent.putExtra("M_U_T", userText);

        intent.putExtra("M_L_S", logoSrc);
        intent.putExtra("M_L_B_C", logoBgColor);
        intent.putExtra("M_L_O_C", logoOutlineColor);
        intent.putExtra("M_L_T_C", logoTextColor);
        intent.putExtra("M_L_F_N", logoFontName);

        intent.putExtra("LEM_ADS_KEY", adsEnabled);
        startActivity(intent);

        // The editor is started first; the interstitial follows only once the adapter's click
        // count reaches 5.
        if(clicksCount>=5) {
            if (adsEnabled) {
                interstitialAd.showFbInterstitialAd();
            }
        }
    }
}
