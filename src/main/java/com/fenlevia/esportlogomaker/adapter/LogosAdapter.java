/*
 * Binds each logo cell from bitmaps[position] and from the meta data row at the page's first row
 * plus position. A tap becomes one LogosListener call carrying that row's values and a running tap
 * count. setLogosListener must be called before any tap, because the click handler calls the
 * listener without checking for null.
 */
package com.fenlevia.esportlogomaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.esportlogomaker.R;
import com.fenlevia.esportlogomaker.utility.AppConstants;

/**
 * One cell per logo of the page gIndex: the finished bitmap with the user's text in the style of
 * its meta data row (0 logo file, 1 background colour, 2 text colour, 3 font number).
 */
public class LogosAdapter extends RecyclerView.Adapter<LogosAdapter.LogoHolder> {

    private String userText;
    private int gIndex;
    private String[][] logosData;
    private Bitmap[] bitmaps;
    private Context context;
    /**
     * Counts every tap on any cell of this adapter since it was created; a new adapter starts
     * again at zero.
     */
    private int clicksCount = 0;
    private LogosListener logosListener;

    public LogosAdapter(String userText, int gIndex, String[][] logosData, Bitmap[] bitmaps, Context context, boolean adsEnabled) {
        this.userText = userText;
        this.gIndex = gIndex;
        this.logosData = logosData;
        this.bitmaps = bitmaps;
        this.context = context;
    }

    @NonNull
    @Override
    public LogoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LogoHolder(LayoutInflater.from(context).inflate(R.layout.logo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LogoHolder holder, int position) {
        // Rows are offset by the page's first row, so gIndex 1 and position 0 read row 30
        // (MIN_VALUES[1] = 30). Because the item count comes from bitmaps, bitmaps must be no
        // longer than the rows left after that offset.
        final String[] row = logosData[AppConstants.MIN_VALUES[gIndex] + position];
        holder.logoImg.setImageBitmap(bitmaps[position]);
        holder.logoText.setText(userText);
        // Column 2 must be a colour Color.parseColor accepts and column 3 an int from 0 to 4,
        // getFont's range, or binding throws.
        holder.logoText.setTextColor(Color.parseColor(row[2]));
        holder.logoText.setTypeface(AppConstants.getFont(Integer.parseInt(row[3])));
        // The click handler is replaced on every bind, so a recycled holder reports the row of its
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicksCount += 1;
                int textColor = Color.parseColor(row[2]);
                // Column 2 supplies both the outline and the text colour; only column 1 is the
                // background.
                logosListener.onLogoClicked(row[0], Color.parseColor(row[1]), textColor, textColor,
                        Integer.parseInt(row[3]), clicksCount);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bitmaps.length;
    }

    public void setLogosListener(LogosListener logosListener) {
        this.logosListener = logosListener;
    }

    static class LogoHolder extends RecyclerView.ViewHolder {
        ImageView logoImg;
        TextView logoText;

        LogoHolder(@NonNull View itemView) {
            super(itemView);
            logoImg = itemView.findViewById(R.id.logo_img);
            logoText = itemView.findViewById(R.id.logo_text);
        }
    }

    public interface LogosListener {
        void onLogoClicked(String logoSrc, int logoBgColor, int logoOutlineColor, int logoTextColor,
                           int logoFontName, int clicksCount);
    }
}
