/*
 * Renders one saved-page entry with title and URL. A tap hands the URL back to the calling
 * activity and closes it. The overflow menu offers share, delete and copy-link, and delete also
 * removes the row from its PlaceHolderView.
 */
package com.welveria.garudabrowser.Adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welveria.garudabrowser.R;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.item_web)
public class item_web {

    @View(R.id.title)
    TextView title_view;
    @View(R.id.url)
    TextView url_view;
    @View(R.id.menu)
    ImageView menu_view;

    String url,title,status,date;
    /**
     * Row id passed to `hapus_riwayat` when the entry is deleted.
     */
    long id;
    Activity activity;
    PlaceHolderView view;

    public item_web(Activity activity,long id,String status,String url,String title,String date,PlaceHolderView view) {

        this.status = status;
        this.url = url;
        this.id = id;
        this.activity = activity;
        this.title = title;
        this.date = date;
        this.view = view;

    }

    @Resolve
    private void onResolve(){
        title_view.setText(title);
        url_view.setText(url);
    }

    /**
     * Returns the URL under the "url" extra with result code 1 and finishes the activity, so the
     * caller receives it in its result callback.
     */
    @Click(R.id.item_web_row)
    private void onClick(){
        Intent intent = new Intent();
        intent.putExtra("url",url);
        activity.setResult(1,intent);
        activity.finish();
    }

    @Click(R.id.menu)
    private void onClickMenu(){
        // The array order sets the dialog indices the switch below relies on: 0 share, 1 delete, 2
        // copy.
        String[] menu = {activity.getString(R.string.bagikan),activity.getString(R.string.hapus),activity.getString(R.string.copy_link)};
        ArrayAdapter arrayAdapter =
                new ArrayAdapter(activity,android.R.layout.simple_list_item_1,menu);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setAdapter(arrayAdapter, (dialogInterface, i) -> {
            switch (i){
                case 0:
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                    sendIntent.setType("text/plain");
                    activity.startActivity(sendIntent);
                    break;

                case 1:
                    // Inside the lambda, `this` still refers to this item, so `removeView(this)`
                    // removes this row after its stored entry is deleted.
                    sqlite_adapter dbku = new sqlite_adapter(activity);
                    dbku.hapus_riwayat(id);
                    view.removeView(this);
                    break;
                case 2:
                    ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("url",url);

                    clipboard.setPrimaryClip(clip);

                    // Confirms the copy with a short toast.
                    Toast.makeText(activity,"Link Berhasil Di Copy",Toast.LENGTH_SHORT).show();
                    break;
            }
        });
        builder.show();
    }

}
