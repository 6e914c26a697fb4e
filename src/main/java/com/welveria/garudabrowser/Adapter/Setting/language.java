/*
 * Lets the user pick the interface language from a two-entry dialog. The row text is fixed. When
 * the user chooses, the resources are switched to Indonesian or English through LanguageUtils, and
 * the choice is recorded with tambahBahasa as code 1 or 2.
 */
package com.welveria.garudabrowser.Adapter.Setting;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.Utils.LanguageUtils;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.item_setting_1)
public class language {
    @View(R.id.icon)
    ImageView icon;
    @View(R.id.title)
    TextView title;
    @View(R.id.sub_title)
    TextView sub_title;
    Activity activity;

    public language(Activity activity) {
        this.activity = activity;
    }

    @Resolve
    private void onResolve(){
        icon.setImageResource(R.drawable.language);
        title.setText(R.string.bahasa_language);
        sub_title.setText(R.string.bahasa_language_subtitle);
    }

    @Click(R.id.main)
    private void main_click(){
        // A new adapter is created on each tap and captured by the dialog callback.
        final sqlite_adapter dbku = new sqlite_adapter(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Entry order matters: the dialog's which index maps 0 to the first entry added and 1 to
        // the second.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,  android.R.layout.simple_list_item_1);
        adapter.add(activity.getString(R.string.bahasa_indonesia));
        adapter.add(activity.getString(R.string.english));

        builder.setAdapter(adapter, (dialogInterface, which) -> {
            // Index 0 gives "in" and code 1; any other index, here only 1, gives "en" and code 2.
            if (which == 0){
                LanguageUtils.setBahasa(activity.getResources(), "in");
                dbku.tambahBahasa(1);
            }else {
                LanguageUtils.setBahasa(activity.getResources(), "en");
                dbku.tambahBahasa(2);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
