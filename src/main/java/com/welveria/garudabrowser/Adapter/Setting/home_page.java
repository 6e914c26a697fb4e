/*
 * Shows the stored home page address and lets the user edit it. When bound, the row shows the
 * homepage option as its subtitle. A tap opens a URL dialog only if the home_page_status option is
 * "yes"; otherwise a toast asks the user to enable it. A valid address is saved and the caller's
 * ChangeListener is notified, but the subtitle itself is not refreshed here.
 */
package com.welveria.garudabrowser.Adapter.Setting;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.R;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.item_setting_1)
public class home_page {
    @View(R.id.title)
    TextView title;
    @View(R.id.sub_title)
    TextView sub_title;
    @View(R.id.icon)
    ImageView icon;
    private sqlite_adapter dbku;
    Activity activity;
    private ChangeListener mListener;

    /**
     * Called once after each successful save; the row does not update its own subtitle, so the
     * host has to rebuild it.
     */
    public interface ChangeListener{
        void onChange();
    }


    public home_page(Activity activity, ChangeListener listener) {
        this.activity = activity;
        this.mListener = listener;
    }

    @Resolve
    private void onResolve(){
        icon.setImageResource(R.drawable.ic_home_black_24dp);
        icon.setImageAlpha(100);
        title.setText(R.string.home_page_url_title);

        // main_click also uses this field, so the row must be bound before it is clicked.
        dbku = new sqlite_adapter(activity);
        Cursor home_page = dbku.tampil_option(activity.getString(R.string.homepage_page));
        home_page.moveToNext();
        String homepage = home_page.getString(1);
        home_page.close();
        sub_title.setText(homepage);
    }

    @Click(R.id.main)
    private void main_click(){

        Cursor home_page_status = dbku.tampil_option(activity.getString(R.string.home_page_status));
        home_page_status.moveToNext();

        if (home_page_status.getString(1).equals("yes")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.home_page_url_title);


            final EditText input = new EditText(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            input.setLayoutParams(lp);
            // Prefilled with a scheme; the whole text is saved as typed, and no prefix is added
            // later.
            input.setText("http://");

            builder.setView(input).setPositiveButton(R.string.save, (dialogInterface, which) -> {
                String homepage = input.getText().toString();
                if (homepage.length() > 0 && URLUtil.isValidUrl(homepage)) {
                    dbku.setOption(activity.getString(R.string.homepage_page), homepage);
                    mListener.onChange();
                } else {
                    Toast.makeText(activity, R.string.validate_url, Toast.LENGTH_SHORT).show();
                }
            }).setNegativeButton(R.string.batal, (dialogInterface, which) -> {

            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }else {
            // The enable string is a format pattern, filled here with the home page title.
            Toast.makeText(activity,  String.format(activity.getString(R.string.enable),activity.getString(R.string.home_page_title)), Toast.LENGTH_SHORT).show();
        }
        // Closed in both branches; the dialog callbacks do not read this cursor.
        home_page_status.close();
    }

}
