/*
 * A row in the left navigation drawer, bound through the PlaceHolderView annotations. The @View
 * fields are filled from the row layout, onResolve copies the stored title and icon resource into
 * them, and onClick uses key to pick which screen to open from MainActivity. Cases 1 to 3 open
 * Riwayat for a result with different "status" extras; cases 4 to 6 start other activities. Each
 * handled case also closes the activity's drawer.
 */
package com.welveria.garudabrowser.Adapter;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.View.Download;
import com.welveria.garudabrowser.View.MainActivity;
import com.welveria.garudabrowser.View.Riwayat;
import com.welveria.garudabrowser.View.SettingActivity;
import com.welveria.garudabrowser.View.tentang;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.left_navigation_item)
public class left_navigation_item {

    @View(R.id.icon)
    private ImageView icon_;
    @View(R.id.title)
    private TextView title_;

    String title;
    int icon;

    MainActivity activity;
    /**
     * Chooses the action in onClick: 1 to 6 are handled, and any other value makes a click do
     * nothing.
     */
    int key;


    public left_navigation_item(MainActivity activity,String title,int icon,int key){
        this.title = title;
        this.icon = icon;
        this.activity = activity;
        this.key = key;
    }
    /**
     * Keeps only the title; activity and key keep their defaults, null and 0.
     */
    public left_navigation_item(MainActivity activity,String title){
        this.title = title;
        this.icon = icon;
    }

    @Resolve
    private void onResolve(){
        // icon is a drawable resource id, so it must be a valid resource for setImageResource.
        icon_.setImageResource(this.icon);
        title_.setText(this.title);
    }
    @Click(R.id.item_row)
    private void onClick(){

        // Built before the switch because cases 1 to 3 all open Riwayat and differ only in the
        // "status" extra; the other cases ignore it and build their own intents.
        Intent intent = new Intent(activity, Riwayat.class);
        switch (key){
            case 1:
                intent.putExtra("status","riwayat");
                activity.drawer.closeDrawers();
                // Request code 1 sends the result of the history, bookmark or saved-page screen
                // back to MainActivity's result callback.
                activity.startActivityForResult(intent,1);
                break;

            case 2:
                intent.putExtra("status","bookmark");
                activity.drawer.closeDrawers();
                activity.startActivityForResult(intent,1);
                break;

            case 3:
                intent.putExtra("status","save_page");
                activity.drawer.closeDrawers();
                activity.startActivityForResult(intent,1);

                break;
            case 4:


                // Download, settings and tentang are started without a result, unlike the Riwayat
                // cases above.
                Intent intent2 = new Intent(activity, Download.class);

                activity.startActivity(intent2);

                activity.drawer.closeDrawers();
                break;
            case 5:

                 Intent intent3 = new Intent(activity,SettingActivity.class);

                activity.startActivity(intent3);

                activity.drawer.closeDrawers();

                break;
            case 6:


                 Intent intent4 =  new Intent(activity, tentang.class);
                activity.startActivity(intent4);
                activity.drawer.closeDrawers();
                break;


        }


    }
}
