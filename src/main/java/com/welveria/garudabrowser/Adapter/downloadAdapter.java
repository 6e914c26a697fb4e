package com.welveria.garudabrowser.Adapter;

import android.widget.TextView;

import com.welveria.garudabrowser.R;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

/**
 * One download row: file name, status and date. Its delete button removes the row from the
 * download table and from the list.
 */
@Layout(R.layout.item_download)
public class downloadAdapter {
    /**
     * The folder under external storage that MainActivity.buatFolder makes and DownloadManager
     * downloads into.
     */
    public static final String DOWNLOAD_DIR = "Garuda/Download";

    @View(R.id.title)
    TextView title;
    @View(R.id.status)
    TextView status_view;

    sqlite_adapter dbku;
    int id;
    String fileName, status, date;
    PlaceHolderView view;

    public downloadAdapter(sqlite_adapter dbku, int id, String fileName, String status, String date, PlaceHolderView view) {
        this.dbku = dbku;
        this.id = id;
        this.fileName = fileName;
        this.status = status;
        this.date = date;
        this.view = view;
    }

    @Resolve
    private void onResolve() {
        title.setText(fileName);
        status_view.setText(status + " · " + date);
    }

    @Click(R.id.hapus)
    private void onDelete() {
        dbku.hapus_download(id);
        view.removeView(this);
    }
}
