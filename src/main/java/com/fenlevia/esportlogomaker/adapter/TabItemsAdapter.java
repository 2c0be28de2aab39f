/*
 * Shows one strip cell per name, loading its icon by URL through Glide. Only the cell at the
 * position fixed at construction is painted as selected; changing the highlight takes a new
 * adapter, since there is no setter.
 */
package com.fenlevia.esportlogomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlevia.esportlogomaker.R;

import java.util.ArrayList;

/**
 * The category strip: icon and name of each category, the selected one highlighted in the colours
 * of EasyLogoActivity's page buttons.
 */
public class TabItemsAdapter extends RecyclerView.Adapter<TabItemsAdapter.TabHolder> {

    private Context context;
    private ArrayList<String> icons;
    private ArrayList<String> names;
    /**
     * Compared with each bound position; a value outside 0 to size minus 1 leaves every cell
     * unselected.
     */
    private int selected;

    public TabItemsAdapter(Context context, ArrayList<String> icons, ArrayList<String> names, int selected) {
        this.context = context;
        this.icons = icons;
        this.names = names;
        this.selected = selected;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(context).inflate(R.layout.tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        // icons must hold at least as many entries as names, since the item count comes from names
        // alone.
        Glide.with(context).load(icons.get(position)).into(holder.tabIcon);
        holder.tabName.setText(names.get(position));
        // Both branches set the background and text colour because holders are recycled. Otherwise
        // a cell that once showed the selection would keep its blue background at another
        // position.
        if (position == selected) {
            holder.itemView.setBackgroundColor(Color.parseColor("#2196F3"));
            holder.tabName.setTextColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#E8E8E8"));
            holder.tabName.setTextColor(Color.GRAY);
        }
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        ImageView tabIcon;
        TextView tabName;

        TabHolder(@NonNull View itemView) {
            super(itemView);
            tabIcon = itemView.findViewById(R.id.tab_icon);
            tabName = itemView.findViewById(R.id.tab_name);
        }
    }
}
