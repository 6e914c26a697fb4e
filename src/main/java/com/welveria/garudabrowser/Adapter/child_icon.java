/*
 * Renders one speed-dial tile and handles taps on it. A tile titled "Tambahkan" acts as the add
 * button: it opens a dialog, stores the entered link, and appends a new tile before a fresh add
 * tile. Any other tile opens its title as a URL in a web tab, and a long press offers deletion
 * from storage and from the grid.
 */
package com.welveria.garudabrowser.Adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.View.MainActivity;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.LongClick;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.child_icon)
public class child_icon {

    @View(R.id.title)
    private TextView title_view;
    @View(R.id.res)
    private ImageView res_view;
    String title;
    /**
     * Row id passed to `hapus_speed_dial` on delete. The add tile's id seeds the id of the next
     * tile it creates.
     */
    int id;
    PlaceHolderView placeHolderView;
    int res;
    sqlite_adapter dbku;
    MainActivity activity;


    public child_icon(MainActivity activity,int res, String title, PlaceHolderView placeHolderView, int id) {
        this.title = title;
        this.id = id;
        this.placeHolderView = placeHolderView;
        this.res = res;
        this.activity = activity;
    }

    @Resolve
    private void onResolve(){

        // The database helper is created at bind time, and both click handlers use it.
        dbku = new sqlite_adapter(activity);
        res_view.setImageResource(res);
        title_view.setText(title);

    }

    @Click(R.id.child_icon_tile)
    private void onClick(){
        // Only the add tile, identified by its title, opens the dialog. Every other tile is
        // treated as a link.
        if(title=="Tambahkan"){
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(placeHolderView.getContext());
            final android.view.View v = LayoutInflater.from(placeHolderView.getContext()).
                    inflate(R.layout.tambah_speed_dial,null,false);
            EditText link = v.findViewById(R.id.link);
            Button btn = v.findViewById(R.id.btn);
                    builder.setView(v);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            btn.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // The grid changes only when the insert reports success. For example, with two
                    // links and the add tile (three children), index 2 is removed, the new link is
                    // added, and the new add tile gets id 3 from the child count.
                    if(dbku.tambah_speed_dial(R.drawable.web,link.getText().toString())){
                        placeHolderView.removeView(placeHolderView.getChildCount()-1);
                        placeHolderView.addView(new child_icon(activity,R.drawable.web,link.getText().toString(),placeHolderView,id+1));
                        placeHolderView.addView(new child_icon(activity,R.drawable.tambah,"Tambahkan",placeHolderView,placeHolderView.getChildCount()));
                        alertDialog.cancel();
                    }
                }
            });




        }else{
            activity.web_tab(title,"web");

        }
    }

    @LongClick(R.id.child_icon_tile)
    private void onLongClick(){
        // The add tile gets no menu, so it cannot be deleted.
        if(title!="Tambahkan"){
            PopupMenu p = new PopupMenu(activity,placeHolderView);
            p.inflate(R.menu.icon_option);
            p.show();
            p.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch(menuItem.getItemId()){
                        // Deletes the stored row by this tile's id first, then removes this tile
                        // from the grid.
                        case R.id.hapus:
                            dbku.hapus_speed_dial(id);
                            placeHolderView.removeView(child_icon.this);
                            break;
                    }
                    return false;
                }
            });
        }
    }

}
