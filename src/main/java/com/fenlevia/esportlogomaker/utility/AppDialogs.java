/*
 * Dialogs and callback interfaces for a logo-making app's screens: delete confirmation, exit
 * prompts, connection errors and a staged loading pipeline. MetaDataConnectionDialog fetches a
 * JSON table of logo rows and hands it to a MetaDataListener. LoadingDialog downloads one bitmap
 * per row into a 30-slot array and passes it to an AppLoadingListener. LoadingBitmapDialog then
 * redraws each of those 30 bitmaps with a colored glow and returns the same array. Most dialogs
 * cast their Context to a listener interface or to Activity, so the hosting screen must implement
 * whatever each one casts to.
 */
package com.fenlevia.esportlogomaker.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenlevia.esportlogomaker.R;

import java.io.IOException;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDialogs {

    /**
     * Confirmation dialog that reports a confirmed delete to the hosting screen through
     * DialogDeleteListener.
     */
    public static class DeleteItemDialog extends Dialog implements View.OnClickListener {
        TextView cancelBtn, confirmBtn;
        DialogDeleteListener dialogDeleteListener;
        Context context;
        public DeleteItemDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.context = context;
            // The context must implement DialogDeleteListener, or this cast throws
            // ClassCastException while the dialog is being built.
            this.dialogDeleteListener = (DialogDeleteListener) context;

            setContentView(R.layout.delete_dialog_layout);
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            cancelBtn = findViewById(R.id.cancel_btn);
            confirmBtn = findViewById(R.id.confirm_btn);

            cancelBtn.setOnClickListener(this);
            confirmBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Cancel dismisses the dialog, but confirm only notifies the listener and leaves
            // closing it to the listener's side.
            switch (view.getId()){
                case R.id.cancel_btn:
                    this.dismiss();
                    break;
                case R.id.confirm_btn:
                    dialogDeleteListener.onItemDelete();
                    break;
            }
        }
    }

    /**
     * Exit prompt with four rating faces: the two lower faces open a feedback email and the two
     * higher faces open the app's store page.
     */
    public static class ExitDialog extends Dialog implements View.OnClickListener {

        Context mContext;
        ImageView badBtn, normalBtn,happyBtn, vHappyBtn;

        public ExitDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mContext = context;
            setContentView(R.layout.exitalert_dialog);

            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // The toast appears when the dialog is built, so a second back press, handled by the
            // key listener below, is what actually closes the screen.
            Toast.makeText(getContext(), "Press Again to Exit...", Toast.LENGTH_SHORT).show();
            badBtn = findViewById(R.id.bad_btn);
            normalBtn = findViewById(R.id.normal_btn);
            happyBtn = findViewById(R.id.happy_btn);
            vHappyBtn = findViewById(R.id.v_happy_btn);

            badBtn.setOnClickListener(this);
            normalBtn.setOnClickListener(this);
            happyBtn.setOnClickListener(this);
            vHappyBtn.setOnClickListener(this);

            // Returning true consumes every key event while the dialog is showing, so no key
            // reaches the default dialog handling and back never just dismisses it.
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // The back key finishes the hosting screen, which requires the context to be
                    // an Activity.
                    if (i == KeyEvent.KEYCODE_BACK){
                        ((Activity) context).finish();
                    }
                    return true;
                }
            });
        }

        @Override
        public void onClick(View view) {
            // The case labels fall through in pairs, so bad and normal behave the same, and happy
            // and very happy behave the same.
            switch (view.getId()){
                case R.id.bad_btn:
                case R.id.normal_btn:
                    feedbackFunc();
                    break;
                case R.id.happy_btn:
                case R.id.v_happy_btn:
                    rateFunc();
                    break;
            }
        }

        /**
         * Builds a store details link from this app's own package name and opens it with a generic
         * VIEW intent.
         */
        private void rateFunc() {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(i);
        }

        /**
         * Both branches set the same type, recipient and subject; the only difference is that a
         * specific mail app package is pinned when it is installed.
         */
        private void feedbackFunc() {

            Intent intent = new Intent(Intent.ACTION_SEND);
            // When that package is missing, the intent has no package, so the system picks from
            // every app that handles message/rfc822.
            if (isAppInstalled(mContext, "com.google.android.gm")) {
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
                intent.setPackage("com.google.android.gm");
            } else {
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
            }
            // If no app can take the intent, startActivity throws ActivityNotFoundException, which
            // is only logged, so the tap does nothing.
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * getApplicationInfo throws NameNotFoundException for a package that is not installed,
         * which this method turns into false.
         */
        private boolean isAppInstalled(Context context, String packageName) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Exit prompt that shows four consecutive ad rows from the server data, chosen from a random
     * start row, and opens a tapped ad's store page.
     */
    public static class AdExitDialog extends Dialog implements View.OnClickListener {

        Context mContext;
        ImageView logo;
        TextView title, des;
        CardView adView_1, adView_2, adView_3, adView_4;
        /**
         * Index i in these three arrays and in adLinks refers to the same ad card, so card 2 uses
         * logo_2, title_2, des_2 and adLinks[1].
         */
        int[] logoViews = new int[]{R.id.logo_1, R.id.logo_2, R.id.logo_3, R.id.logo_4};
        int[] titleViews = new int[]{R.id.title_1, R.id.title_2, R.id.title_3, R.id.title_4};
        int[] desViews = new int[]{R.id.des_1, R.id.des_2, R.id.des_3, R.id.des_4};

        String[][] adsData;
        /**
         * Holds the fourth column of each shown ad row, which adOpener appends to the store URL as
         * a package id.
         */
        String[] adLinks;
        int dynamicPosition = 0;

        public AdExitDialog(@NonNull Context context, GetServerItems serverItems) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mContext = context;
            setContentView(R.layout.ad_exit_dialog_layout);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }

            adsData = serverItems.getmAdsData();
            adLinks = new String[4];
            // The start row falls in 0..length-5 inclusive; with 10 rows the start is 0..5, so the
            // four rows shown stay within indices 0..8.
            dynamicPosition = randInt(0, adsData.length - 5);

            adView_1 = findViewById(R.id.ad_1);
            adView_2 = findViewById(R.id.ad_2);
            adView_3 = findViewById(R.id.ad_3);
            adView_4 = findViewById(R.id.ad_4);

            adView_1.setOnClickListener(this);
            adView_2.setOnClickListener(this);
            adView_3.setOnClickListener(this);
            adView_4.setOnClickListener(this);

            // Each pass fills card i from row dynamicPosition: column 0 is a logo file name, 1 the
            // title, 2 the description and 3 the store id.
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < adsData[i].length; j++) {
                    logo = findViewById(logoViews[i]);
                    title = findViewById(titleViews[i]);
                    des = findViewById(desViews[i]);

                    // Guards against reading past the last row; if the start plus the offset
                    // reaches adsData.length, that card keeps its layout defaults and a null link.
                    if (dynamicPosition < adsData.length) {

                        if (j == 0) {
                            String imageLink = "http://assets.example/esport_logomaker/ads/" + adsData[dynamicPosition][j];
                            HttpDownloaderManager.init(getContext()).displayImage(imageLink, logo, new ProgressBar(getContext()));
                        }

                        if (j == 1) {
                            title.setText(adsData[dynamicPosition][j]);
                        }

                        if (j == 2) {
                            des.setText(adsData[dynamicPosition][j]);
                        }

                        if (j == 3) {
                            adLinks[i] = adsData[dynamicPosition][j];
                        }
                    }
                }
                // Advances one row per card, so the four cards show four consecutive rows.
                dynamicPosition += 1;
            }

            // Same exit handling as ExitDialog: back finishes the Activity, and every key is
            // consumed.
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_BACK)
                        ((Activity) context).finish();
                    return true;
                }
            });

            Toast.makeText(getContext(), "Press Again to Exit...", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onClick(View view) {
            // Maps each card id to its slot in adLinks; the click listener is registered on the
            // cards themselves, not on the inner views.
            switch (view.getId()) {
                case R.id.ad_1:
                    adOpener(adLinks[0]);
                    break;
                case R.id.ad_2:
                    adOpener(adLinks[1]);
                    break;
                case R.id.ad_3:
                    adOpener(adLinks[2]);
                    break;
                case R.id.ad_4:
                    adOpener(adLinks[3]);
                    break;
            }
        }

        /**
         * Random.nextInt(bound) returns 0..bound-1, so adding min gives a value in min..max
         * inclusive; e.g. randInt(0, 5) yields 0 through 5.
         */
        public static int randInt(int min, int max) {
            Random rand = new Random();
            return rand.nextInt((max - min) + 1) + min;
        }

        /**
         * The link is a package id, not a full URL, because this method prefixes the store details
         * address.
         */
        private void adOpener(String link) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + link);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(i);

        }
    }

    /**
     * Network error dialog with Retry and Exit buttons that forward to a ConnectionListener.
     */
    public static class ConnectionDialog extends Dialog implements View.OnClickListener {
        TextView userMsg, retryBtn, exitBtn;
        ConnectionListener connectionListener;

        public ConnectionDialog(@NonNull Context context, String info) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.connection_dialog_layout);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
            // Touches outside the dialog do not close it, so the user has to pick Retry or Exit,
            // although the back key still cancels it.
            setCanceledOnTouchOutside(false);

            userMsg = findViewById(R.id.user_msg);
            // An empty info string leaves the layout's default message; otherwise the text is
            // shown with a "1 : " prefix.
            if(!info.isEmpty())
                userMsg.setText("1 : " + info);

            retryBtn = findViewById(R.id.retry_btn);
            exitBtn = findViewById(R.id.exit_btn);

            retryBtn.setOnClickListener(this);
            exitBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.retry_btn:
                    connectionListener.retryListener();
                    break;

                case R.id.exit_btn:
                    connectionListener.closeListener();
                    break;
            }
        }

        /**
         * Must be called before either button is tapped, because onClick calls the listener
         * without a null check.
         */
        public void setConnectionListener(ConnectionListener connectionListener){
            this.connectionListener = connectionListener;
        }
    }

    /**
     * Dialog that only shows the retry layout with a transparent window background and carries no
     * logic of its own.
     */
    public static class ServerConnectionDialog extends Dialog {

        public ServerConnectionDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.retry_dialog_layout);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
        }
    }

    /**
     * Non-cancelable dialog that downloads the logo metadata JSON as soon as it is built and
     * reports the parsed rows or an error message.
     */
    public static class MetaDataConnectionDialog extends Dialog {
        RequestQueue requestQueue;
        String[][] logosData;
        MetaDataListener metaDataListener;

        public MetaDataConnectionDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Non-cancelable, so back cannot hide it while the request is in flight; the listener
            // callbacks decide what happens next.
            setCancelable(false);
            setContentView(R.layout.retry_dialog_layout);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }

            requestQueue = Volley.newRequestQueue(context);
            // The request starts inside the constructor, but Volley delivers results later on the
            // main thread, so setMetaDataListener called right after construction is in time.
            jsonParse();
        }

        public void jsonParse() {
            String meta_data_url = "http://assets.example/esport_logomaker/easy/metadata.json";

            JsonObjectRequest objectRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    meta_data_url,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Each dialog owns its own queue, which is stopped after the single
                            // response or error because nothing else is ever queued on it.
                            requestQueue.stop();
                            try {
                                JSONArray jsonArray = response.getJSONArray("logoData");
                                // Every row is given exactly 4 columns; an inner array shorter
                                // than 4 makes get(j) throw JSONException, which is only logged,
                                // and the listener is never called.
                                logosData = new String[jsonArray.length()][4];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    for (int j = 0; j < logosData[i].length; j++)
                                        logosData[i][j] = jsonArray.getJSONArray(i).get(j).toString();
                                }

                                // The listener is called only after the whole table has parsed
                                // without error, so it never receives a partly filled array.
                                metaDataListener.onDataLoaded(logosData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();
                            error.printStackTrace();
                            // Passes a readable message to the listener; this can be null for
                            // error types that volleyErrorFunc does not list.
                            metaDataListener.onDataLoadingError(volleyErrorFunc(error));
                        }
                    }
            );
            requestQueue.add(objectRequest);
        }

        /**
         * Turns a Volley error type into a message; auth failures share the no-internet text, and
         * any error matching none of the instanceof checks returns null.
         */
        public String volleyErrorFunc(VolleyError error) {

            String resultMsg = null;

            if (error instanceof NetworkError) {
                resultMsg = "Cannot connect to Internet...Please check your connection!";
            } else if (error instanceof ServerError) {
                resultMsg = "The server could not be found. Please try again after some time!!";
            } else if (error instanceof AuthFailureError) {
                resultMsg = "Cannot connect to Internet...Please check your connection!";
            } else if (error instanceof ParseError) {
                resultMsg = "Parsing error! Please try again after some time!!";
            } else if (error instanceof NoConnectionError) {
                resultMsg = "Cannot connect to Internet...Please check your connection!";
            } else if (error instanceof TimeoutError) {
                resultMsg = "Connection TimeOut! Please check your internet connection.";
            }

            return resultMsg;
        }


        /**
         * Must be set before the request finishes, because both callbacks call the listener
         * without checking for null.
         */
        public void setMetaDataListener(MetaDataListener metaDataListener) {
            this.metaDataListener = metaDataListener;
        }
    }

    /**
     * Downloads the logos for rows cntMin through cntMax one at a time, storing them at slots 0,
     * 1, 2 and so on of a 30-slot bitmap array.
     */
    public static class LoadingDialog extends Dialog {

        TextView loadingTitle, loadingStatus;
        private Context context;
        /**
         * cnt is the next slot in the bitmap array, and cntMin is the next logo row; the two
         * advance together, so cntMax - cntMin must stay below 30.
         */
        private int cnt = 0, cntMin = 0, cntMax = 0;
        private Bitmap[] bitmapArrayList = null;
        private AppDialogs.AppLoadingListener loadingListener;
        private String[][] logosData;

        public LoadingDialog(@NonNull Context context, String[][] logosData, int cntMin, int cntMax) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCancelable(false);
            this.context = context;
            this.logosData = logosData;
            // Fixed at 30 slots, matching the 30 bitmaps that LoadingBitmapDialog later processes.
            bitmapArrayList = new Bitmap[30];
            this.cntMin = cntMin;
            this.cntMax = cntMax;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }

            setContentView(R.layout.loading_dialog_layout);

            loadingTitle = findViewById(R.id.loading_title);
            loadingTitle.setText("Loading Items");
            loadingStatus = findViewById(R.id.loading_status);

            // Loading starts from the constructor, so setLoadingListener must be called before the
            // last bitmap arrives.
            getAllBitmaps();
        }

        /**
         * Loads one row's image at 400x400 through Glide, and the success callback calls this
         * method again for the next row, so downloads run strictly one after another.
         */
        public void getAllBitmaps() {

            String imageUrl = "http://assets.example/esport_logomaker/easy/logos/" + logosData[cntMin][0];

            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new CustomTarget<Bitmap>(400, 400) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Stores the bitmap before the counters advance, so slot cnt always
                            // holds the image for row cntMin.
                            bitmapArrayList[cnt] = resource;
                            // Progress is the slot index times 3.3, so slot 10 shows about 33 %
                            // and slot 29 shows about 95.7 %; the final 100 % is never displayed.
                            float percentStatus = (cnt) * 3.3f;
                            loadingStatus.setText("loading : " + percentStatus + " % ");
                            // cntMax is inclusive: with cntMin 0 and cntMax 29, rows 0 to 29 are
                            // loaded into 30 slots before the array is handed to the listener.
                            if (cntMin < cntMax) {
                                cnt += 1;
                                cntMin += 1;
                                getAllBitmaps();
                            } else {
                                loadingListener.getServerBitmaps(bitmapArrayList);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        // On failure the context is cast to MetaDataListener, so the hosting
                        // screen must implement it and is handed an empty message.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // No endless retries: the screen's connection dialog offers Retry
                            dismiss();
                            ((MetaDataListener) context).onDataLoadingError("");
                        }
                    });
        }

        /**
         * Receives the filled array through getServerBitmaps after the last row loads.
         */
        public void setLoadingListener(AppLoadingListener loadingListener){
            this.loadingListener = loadingListener;
        }
    }

    /**
     * Replaces each of the 30 downloaded bitmaps with a glowing copy in the row's color, one
     * AsyncTask at a time, then returns the same array.
     */
    public static class LoadingBitmapDialog extends Dialog {

        private Context context;
        private int cnt = 0, gIndex = 0;
        private AppLoadingListener loadingListener;
        private Bitmap[] bitmapArrayList;
        private String[][] logosData;
        TextView loadingTitle, loadingStatus;

        /**
         * A 15-pixel glow radius gives a margin of 45 pixels added to each dimension, and a
         * 22-pixel offset on each side because integer division drops the half.
         */
        float glowRadius = 15;
        int margin = (int) (glowRadius * 3);
        int halfMargin = margin / 2;

        public LoadingBitmapDialog(@NonNull Context context, int gIndex, String[][] logosData, Bitmap[] bitmapArrayList) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCancelable(false);
            this.context = context;
            this.gIndex = gIndex;
            this.logosData = logosData;
            this.bitmapArrayList = bitmapArrayList;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }

            setContentView(R.layout.loading_dialog_layout);

            loadingTitle = findViewById(R.id.loading_title);
            loadingTitle.setText("Setting Up Logos");
            loadingStatus = findViewById(R.id.loading_status);

            // getFinalBitmap declares IOException but only starts an AsyncTask, so the try block
            // exists to satisfy the compiler.
            try {
                getFinalBitmap();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Each task processes slot cnt, and its onPostExecute starts the next task, so the slots
         * are handled in order from 0 to 29 without overlapping.
         */
        private void getFinalBitmap() throws IOException {
            class OutlineCreator extends AsyncTask<Void, Void, Bitmap> {

                @Override
                protected void onPreExecute() {
                    // Runs on the main thread before the background work, so the text shows the
                    // slot about to be processed, using the same 3.3 factor as LoadingDialog.
                    float percentStatus = (cnt) * 3.3f;
                    loadingStatus.setText("loading : " + percentStatus + " % ");
                    super.onPreExecute();
                }

                @Override
                protected Bitmap doInBackground(Void... voids) {

                    // Slot cnt corresponds to logo row cnt plus the starting row that
                    // AppConstants.MIN_VALUES gives for group gIndex, which keeps the glow color
                    // aligned with the bitmap.
                    int index = cnt + AppConstants.MIN_VALUES[gIndex];
                    // Column 2 of a row holds a color string for Color.parseColor, which throws
                    // IllegalArgumentException if the string is not a valid color.
                    int textColor = android.graphics.Color.parseColor(logosData[index][2]);
                    return borderedBitmap(bitmapArrayList[cnt], textColor);
                }

                @Override
                protected void onPostExecute(Bitmap finalBitmap) {
                    // Overwrites the downloaded bitmap in the array shared with the caller, so
                    // after the last task the caller's array holds glowing versions.
                    bitmapArrayList[cnt] = finalBitmap;

                    // Slots 0 to 28 chain another task; slot 29 is the last, after which the whole
                    // array goes to getFinalBitmaps, which must be set before then.
                    if (cnt < 29) {
                        cnt += 1;
                        try {
                            getFinalBitmap();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        loadingListener.getFinalBitmaps(bitmapArrayList);
                    }
                }
            }

            new OutlineCreator().execute();
        }

        // Draws a blurred glow of the given color around the bitmap's opaque shape
        public Bitmap borderedBitmap(Bitmap srcBitmap, int glowColor) {
            // extractAlpha keeps only the shape's alpha, so drawing it with a colored paint gives
            // a silhouette in the glow color.
            Bitmap extractAlpha = srcBitmap.extractAlpha();
            // The output is larger by the margin, e.g. a 400x400 logo becomes 445x445, so the glow
            // has room outside the original edges.
            Bitmap bmp = Bitmap.createBitmap(srcBitmap.getWidth() + margin, srcBitmap.getHeight() + margin, Bitmap.Config.ARGB_8888);
            // All 50 passes draw on the same bitmap, so the semi-transparent blurred edge
            // composites over itself and builds up a denser halo, with the original redrawn on top
            // each time.
            for (int i = 0; i < 50; i++) {
                Canvas canvas = new Canvas(bmp);
                Paint ptBlur = new Paint();
                ptBlur.setColor(glowColor);
                ptBlur.setMaskFilter(new BlurMaskFilter(glowRadius / 2, BlurMaskFilter.Blur.SOLID));
                canvas.drawBitmap(extractAlpha, halfMargin, halfMargin, ptBlur);
                canvas.drawBitmap(srcBitmap, halfMargin, halfMargin, null);
            }
            return bmp;
        }

        /**
         * Receives the glowing bitmaps through getFinalBitmaps once slot 29 finishes.
         */
        public void setLoadingListener(AppLoadingListener loadingListener) {
            this.loadingListener = loadingListener;
        }
    }


    /**
     * Implemented by the screen that creates DeleteItemDialog, since that dialog casts its context
     * to this type.
     */
    public interface DialogDeleteListener{
        void onItemDelete();
    }

    /**
     * Receives the parsed rows or an error message from MetaDataConnectionDialog; LoadingDialog
     * also calls the error method on its context when a download fails.
     */
    public interface MetaDataListener{
        void onDataLoaded(String[][] logosData);
        void onDataLoadingError(String resultMsg);
    }

    /**
     * getServerBitmaps carries the raw downloads from LoadingDialog, and getFinalBitmaps carries
     * the glow-processed array from LoadingBitmapDialog.
     */
    public interface AppLoadingListener{
        void getServerBitmaps(Bitmap[] bitmapArrayList);
        void getFinalBitmaps(Bitmap[] bitmapArrayList);
    }

    /**
     * Handles the Retry and Exit buttons of ConnectionDialog.
     */
    public interface ConnectionListener{
        void retryListener();

        void closeListener();
    }
}
