/*
 * Runs downloads as a started service. Each start command carries a URL and a file name. The name
 * is checked to stay inside the download folder, the job is handed to FileDownloader, and listener
 * callbacks then record each task's state in the sqlite_adapter download table, keyed by task id.
 * The callbacks also post a notification under that same id, so the finished notice replaces the
 * progress one. notificationSetting sets the builder and manager fields for each download, and
 * they must exist before any progress callback runs.
 */
package com.welveria.garudabrowser.Service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.welveria.garudabrowser.Adapter.downloadAdapter;
import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DownloadManager extends Service {
    sqlite_adapter dbku;
    NotificationCompat.Builder builder;
    String dirPath;
    NotificationManager manager;

    /**
     * Download folder under external storage, fixed when the service object is constructed;
     * resolveDownloadPath keeps every target file inside it.
     */
    File f = new File(Environment.getExternalStorageDirectory() + File.separator + downloadAdapter.DOWNLOAD_DIR);
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients only start the service, passing url and fileName
        // extras.
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any exception raised while starting becomes an error toast instead of stopping the
        // service. This covers the IllegalArgumentException from resolveDownloadPath and the null
        // intent a sticky restart delivers.
        try {
            startDownload(intent.getStringExtra("url"), intent.getStringExtra("fileName"));
        } catch (Exception ex){
            Toast.makeText(this, R.string.terjadi_kesalahan, Toast.LENGTH_SHORT).show();
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }
    @Override
    public void onCreate() {
        dirPath = Environment.getExternalStorageState() + "/Downloads";
        // Database helper that every listener callback uses to insert and update download rows.
        dbku = new sqlite_adapter(this);
        super.onCreate();
    }

    public void notificationSetting(String fileName){
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A fresh builder for each download, stored in the shared field. When downloads overlap,
        // their progress callbacks all fill the latest builder, though each still notifies under
        // its own task id.
        builder = new NotificationCompat.Builder(this);
    }

    public void startDownload(String url, final String fileName){
        // Validated before any toast or network work, so a rejected name stops the whole start.
        String targetPath = resolveDownloadPath(f, fileName);
        Toast.makeText(this, String.format(getString(R.string.sedang_mendownload), fileName), Toast.LENGTH_SHORT).show();
        notificationSetting(fileName);

        FileDownloader.getImpl().create(url)
                .setPath(targetPath)
                .setListener(new FileDownloadListener() {
                    // Title text for this download's notifications; the callbacks shorten it from
                    // fileName.
                    String fname = fileName;
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) { }
                    @Override
                    protected void started(BaseDownloadTask task) {
                        String timeStamp = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
                        // Inserts this task's row with status running and the start date as
                        // yyyy-MM-dd; later callbacks only update that row by task id.
                        dbku.tambah_download(task.getId(), fileName, task.getUrl(), "running", timeStamp);
                    }
                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) { }
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Progress titles keep at most the first 12 characters, e.g. a
                        // 30-character name shows only its first 12.
                        if (fileName.length() > 12){
                            fname = fileName.substring(0, 12);
                        }
                        // Ongoing keeps the progress notice from being swiped away. Sizes come
                        // from getFileSize, e.g. 1536 of 3072 bytes shows 1.5 KB/3 KB.
                        builder.setOngoing(true).setSmallIcon(R.mipmap.ic_launcher)
                                .setProgress(totalBytes, soFarBytes, false)
                                .setContentTitle("Sedang Download "+fname)
                                .setContentText(getFileSize(soFarBytes)+"/"+getFileSize(totalBytes));
                        manager.notify(task.getId(), builder.build());
                    }
                    @Override
                    protected void blockComplete(BaseDownloadTask task) { }
                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                        // A retry sets the row back to running, so the stored status follows the
                        // task's latest state.
                        dbku.update_download(task.getId(), task.getFilename(), task.getUrl(), "running");
                    }
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // A new builder without setOngoing, so the finished notice can be
                        // dismissed; posting it under the task id replaces the progress
                        // notification.
                        NotificationCompat.Builder b = new NotificationCompat.Builder(DownloadManager.this);
                        if (fileName.length() > 20){
                            fname = fileName.substring(0, 20);
                        }
                        b.setContentTitle(fname).setContentText(String.format(getString(R.string.selesai_download), fileName))
                                .setSmallIcon(R.mipmap.ic_launcher);
                        // Row statuses used across the callbacks are running, pause, complete and
                        // error.
                        dbku.update_download(task.getId(), task.getFilename(), task.getUrl(), "complete");
                        manager.notify(task.getId(), b.build());
                    }
                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        dbku.update_download(task.getId(), task.getFilename(), task.getUrl(), "pause");
                    }
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        dbku.update_download(task.getId(), task.getFilename(), task.getUrl(), "error");
                    }
                    @Override
                    protected void warn(BaseDownloadTask task) { }
                }).start();
    }

    /**
     * Canonicalizes both the folder and the joined target, then requires the target to start with
     * the folder path plus a separator. For example, "../x.apk" resolves beside the folder and is
     * rejected. The returned path is the plain, uncanonicalized join.
     */
    private static String resolveDownloadPath(File base, String fileName) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            String targetPath = new File(base, fileName).getCanonicalPath();
            if (!targetPath.startsWith(basePath)) {
                throw new IllegalArgumentException("Invalid file name: " + fileName);
            }
        } catch (IOException e) {
            // An I/O failure while resolving is reported the same way, keeping the original cause.
            throw new IllegalArgumentException("Invalid file name: " + fileName, e);
        }
        return base.getPath() + "/" + fileName;
    }

    public static String getFileSize(int size)
    {
        // Zero or negative counts give "0" with no unit.
        if (size <= 0)
            return "0";

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The unit index is the floor of log base 1024 of size: 500 gives 0 and "500 B", while
        // 1536 gives 1 and 1536/1024 = "1.5 KB". An int never reaches 1024^4, so the index stays
        // at most 3 and TB is never chosen.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
