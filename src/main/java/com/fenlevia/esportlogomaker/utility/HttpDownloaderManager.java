/*
 * Wraps a Glide load of a URL into an ImageView, with a progress bar shown from the request's
 * start and hidden when the load ends, whether it succeeds or fails. init builds a new instance on
 * each call, holding only the context Glide ties requests to.
 */
package com.fenlevia.esportlogomaker.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an image from a URL into a view, showing a progress bar until the load ends.
 */
public class HttpDownloaderManager {
    private Context context;

    private HttpDownloaderManager(Context context) {
        this.context = context;
    }

    public static HttpDownloaderManager init(Context context) {
        return new HttpDownloaderManager(context);
    }

    public void displayImage(String url, ImageView imageView, final ProgressBar progressBar) {
        // The bar is shown before the request is made because a memory-cache hit can report ready
        // during into() itself; showing it afterwards would leave it visible.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false in both callbacks lets Glide carry on with its normal
                        // handling, setting the image or any error drawable on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }
}
