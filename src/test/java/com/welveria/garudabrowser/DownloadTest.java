/*
 * Robolectric tests of the download path: the DownloadManager service fetching from a local HTTP
 * server into Garuda/Download, its table row, toast and notification, then the Download screen
 * listing and deleting that row. A second test checks that a file name climbing out of the
 * download folder is refused before anything is stored.
 */
package com.welveria.garudabrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;
import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.Service.DownloadManager;
import com.welveria.garudabrowser.View.Download;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Builds the same start intent that web_fragment sends: the url and the file name as extras.
     */
    static Intent download(Context context, String url, String fileName) {
        return new Intent(context, DownloadManager.class).putExtra("url", url).putExtra("fileName", fileName);
    }

    @Test
    public void serviceDownloadsRecordsNotifiesAndTheScreenListsAndDeletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = Host.serve(Collections.singletonMap("/files/laporan.txt", "isi laporan"));
        // The host's part: FileDownloader's own service, bound in this process as Android would.
        for (Class<?> service : new Class<?>[]{FileDownloadService.SeparateProcessService.class, FileDownloadService.SharedMainProcessService.class}) {
            // Each FileDownloader service is created and its binder registered, so binding to it
            // from the app returns this running instance.
            FileDownloadService running = (FileDownloadService) Robolectric.buildService(service.asSubclass(FileDownloadService.class)).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service), running.onBind(new Intent()));
        }

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/laporan.txt";
        // startCommand delivers the intent the way the system would after startService.
        Robolectric.buildService(DownloadManager.class, download(app, url, "laporan.txt")).create().startCommand(0, 1);
        assertEquals("Downloading laporan.txt", ShadowToast.getTextOfLatestToast());
        sqlite_adapter db = new sqlite_adapter(app);
        // The download finishes on another thread, so the test waits until the first row's status,
        // column 4, reads "complete".
        Host.waitFor(() -> {
            Cursor c = db.tampil_download();
            return c.moveToNext() && c.getString(4).equals("complete");
        });
        // The server is stopped only after the row is complete, so the file's bytes have all been
        // served.
        server.stop(0);
        // The path matches downloadAdapter.DOWNLOAD_DIR with the requested file name under it.
        File file = new File(Environment.getExternalStorageDirectory(), "Garuda/Download/laporan.txt");
        assertEquals("isi laporan", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("laporan.txt is downloaded", shadowOf(done).getContentText().toString());

        Download screen = Robolectric.buildActivity(Download.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_download);
        // RecyclerView makes its child rows only after measure and layout, so the rows can be read
        // only after these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("laporan.txt", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString().startsWith("complete"));
        // The delete button must empty both the list and the table.
        list.getChildAt(0).findViewById(R.id.hapus).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, db.tampil_download().getCount());
    }

    @Test
    public void aNameThatLeavesTheDownloadFolderIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // The name "../../luar.txt" resolves outside the download folder, so the service must show
        // its error toast and add no row.
        Robolectric.buildService(DownloadManager.class, download(app, "http://127.0.0.1:1/x", "../../luar.txt")).create().startCommand(0, 1);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new sqlite_adapter(app).tampil_download().getCount());
    }
}
