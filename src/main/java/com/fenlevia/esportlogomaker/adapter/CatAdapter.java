package com.fenlevia.esportlogomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlevia.esportlogomaker.R;

/**
 * One image cell per URL of a category; taps are handled by the caller's RecyclerItemClickListener.
 */
public class CatAdapter extends RecyclerView.Adapter<CatAdapter.CatHolder> {

    private String[] images;
    private Context context;

    // The last two flags are taken as the callers pass them; no cell differs by them here.
    public CatAdapter(String[] images, Context context, boolean isLogos, boolean adsEnabled) {
        this.images = images;
        this.context = context;
    }

    @NonNull
    @Override
    public CatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; the parent only
        // supplies layout params.
        return new CatHolder(LayoutInflater.from(context).inflate(R.layout.cat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CatHolder holder, int position) {
        // Cells are bound straight from the array, so positions and the item count always come
        // from the same array. Glide drops any earlier load into a recycled cell's view.
        Glide.with(context).load(images[position]).into(holder.catImg);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    static class CatHolder extends RecyclerView.ViewHolder {
        ImageView catImg;

        CatHolder(@NonNull View itemView) {
            super(itemView);
            catImg = itemView.findViewById(R.id.cat_img);
        }
    }
}
