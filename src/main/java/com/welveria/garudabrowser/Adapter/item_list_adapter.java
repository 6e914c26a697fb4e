/*
 * Feeds a RecyclerView with the list of open tabs, each row showing title, URL and favicon.
 * Tapping a row makes that tab's fragment active, closes the drawer and hides `mPanel`. The close
 * icon removes the tab from the shared list and returns the activity to the home view with the
 * panel shown.
 */
package com.welveria.garudabrowser.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.View.MainActivity;
import com.welveria.garudabrowser.model.tab_model;

import java.util.ArrayList;
import java.util.List;

public class item_list_adapter extends RecyclerView.Adapter<item_list_adapter.ViewHolder>{

    List<tab_model> tabModels = new ArrayList<>();
    MainActivity activity;

    /**
     * The given list replaces the initial empty list, so this adapter and the caller share one
     * list object.
     */
    public item_list_adapter(List<tab_model> tabModels, MainActivity activity) {
        this.tabModels = tabModels;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_tab,parent,false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(tabModels.get(position).getTitle());
        holder.url.setText(tabModels.get(position).getUrl());
        holder.fav_view.setImageBitmap(tabModels.get(position).getFav());
        // Records the chosen index in `activity.position` after switching to that tab's fragment.
        holder.itemView.setOnClickListener(view -> {
            activity.setActiveTab(tabModels.get(position).getFragment());
            activity.drawer.closeDrawers();
            activity.mPanel.setVisibility(View.GONE);
            activity.position = position;
        });

        // Removing the entry and calling `notifyDataSetChanged` rebinds every row, so the
        // remaining rows get fresh positions and listeners.
        holder.close.setOnClickListener(view ->{
            tabModels.remove(position);
            notifyDataSetChanged();
            activity.showHome();
            activity.drawer.closeDrawers();
            activity.mPanel.setVisibility(View.VISIBLE);
        } );
    }

    @Override
    public int getItemCount() {
        return tabModels.size();
    }

    /**
     * Caches the four row views once per inflated row, so binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title,url;
        ImageView fav_view,close;
        public ViewHolder(View v){
            super(v);
            fav_view = v.findViewById(R.id.fav);
            title = v.findViewById(R.id.title);
            url = v.findViewById(R.id.url);
            close = v.findViewById(R.id.close);


        }
    }
}
