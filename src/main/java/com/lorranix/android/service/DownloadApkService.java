/*
 * Downloads an update APK from the URL passed in the start intent and shows its progress in a
 * notification. It hands the file to the system installer only when its signing certificates match
 * the running app's. onStartCommand starts one download per service instance. The Downloader
 * thread streams the file and reports through message codes to a Handler, which polls progress,
 * installs on completion and stops the service. fileSize, progress, isDownloading and
 * mDownloadFile are written by the worker thread and read by the Handler.
 */
package com.lorranix.android.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.droid.base.utils.log.L;
import com.lorranix.android.HippoApp;
import com.lorranix.android.common.ProgressNotification;
import com.lorranix.android.utils.LText;
import com.lorranix.android.utils.MobileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 下载安装包服务
 */
public class DownloadApkService extends Service {
    private final String TAG = "DownloadApkService";
    private boolean isDownloading = false;// 控制handle中更新进度的消息停止
    private String downloadUrl;//下载地址
    /**
     * Set on the first start that carries an intent; nothing in this class sets it back to false,
     * so later start commands on this instance are ignored.
     */
    private boolean isRunning = false;// 用于控制下载服务只运行一个，避免重复调用下载
    private File mDownloadFile;
    private ProgressNotification progressNotification;
    /**
     * Content length reported by the server, or -1 when it gives none; progress holds the bytes
     * written so far.
     */
    private int fileSize;
    private int progress;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i(TAG, "onStartCommand");
        if (!isRunning) {
            // A null intent, as on a sticky restart, leaves isRunning false so a later start can
            // still begin a download.
            if (intent != null) {
                isRunning = true;
                downloadUrl = intent.getStringExtra("url");
                startDownload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void startDownload() {
        if (!LText.empty(downloadUrl)) {
            int startindex = downloadUrl.lastIndexOf("/");
            int endindex = downloadUrl.lastIndexOf(".apk");
            // Requires a slash before a later ".apk"; for example, a URL ending "/files/app.apk"
            // gives "/app" as the name stem. Any other URL stops the service through
            // MSG_SERVER_STOP.
            if (startindex >= 0 && endindex > startindex) {
                // Created before the thread starts, so MSG_PROGRESS_READY and MSG_PROGRESS find it
                // set.
                progressNotification = new ProgressNotification(this);
                File dir = new File(HippoApp.getInstance().getAppCacheDir(), "update");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The stem keeps its leading slash, which joins it to the directory path; with
                // version 2.3 the example becomes update/app_2.3.apk under the cache dir.
                String filename = downloadUrl.substring(startindex, endindex) + "_"
                        + MobileUtil.getVersion(this) + ".apk";
                String filepath = dir.getAbsolutePath() + filename;
                Thread thread = new Thread(new Downloader(filepath),
                        "Downloader");
                thread.start();
                return;
            }
        }
        handler.sendEmptyMessage(MSG_SERVER_STOP);
    }

    private boolean hasSameSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null || own.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores order and duplicates, so the archive must carry exactly
            // the same certificates as the installed app.
            return new HashSet<Signature>(Arrays.asList(own.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(File file) {
        try {
            // A file that fails the check is deleted, so the next run downloads it again instead
            // of reusing it by length.
            if (file == null || !hasSameSignature(file)) {
                if (file != null) {
                    file.delete();
                }
                Toast.makeText(this, "更新失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                Uri apkUri = FileProvider.getUriForFile(this, "com.lorranix.android.provider", file);//在AndroidManifest中的android:authorities值
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "更新失败", Toast.LENGTH_SHORT).show();
        } finally {
            // Every path, success or failure, ends the service here.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
    }

    class Downloader implements Runnable {
        private String filePath;

        /**
         * 下载构造Downloader
         */
        public Downloader(String filepath) {
            this.filePath = filepath;
        }

        @Override
        public void run() {
            InputStream inputStream = null;
            OutputStream fileOutputStream = null;
            isDownloading = true;
            try {
                URL url = new URL(downloadUrl);
                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(30000);
                // Returns -1 when unknown; the progress handler then shows 0%, and -1 never
                // matches an existing file's length.
                fileSize = conn.getContentLength();
                // READY is queued before PROGRESS, and the handler processes them in order, so the
                // notification exists before the first update.
                handler.sendEmptyMessage(MSG_PROGRESS_READY); //开始显示进度通知
                handler.sendEmptyMessage(MSG_PROGRESS);//开始更新进度
                mDownloadFile = new File(filePath);
                // A leftover file whose length equals the reported size is reused without
                // downloading; any other leftover is deleted first.
                if (mDownloadFile.exists()) {
                    long fileLength = mDownloadFile.length();
                    if (fileLength == fileSize) { //文件已经下载
                        inputStream = conn.getInputStream();
                        handler.sendEmptyMessage(MSG_SERVER_DOWNLOAD_COMPLET);
                        return;
                    } else {
                        mDownloadFile.delete();
                    }
                }
                inputStream = conn.getInputStream();
                int bytesum = 0;
                int byteread = 0;
                byte[] buffer = new byte[10240];
                fileOutputStream = new FileOutputStream(filePath);
                while (true) {
                    byteread = inputStream.read(buffer);
                    if (byteread == -1) {
                        break;
                    }
                    bytesum += byteread;
                    fileOutputStream.write(buffer, 0, byteread);
                    // Published for the handler's polling without a lock, so the handler may read
                    // a slightly older count.
                    progress = bytesum;
                }
                handler.sendEmptyMessage(MSG_SERVER_DOWNLOAD_COMPLET);
            } catch (Exception e) {
                L.d(TAG, "下载出现异常", e);
                handler.sendEmptyMessage(MSG_SERVER_DOWNLOAD_ERROR);
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    L.e(TAG, "关闭InputStream/OutputStream出现异常");
                }
                // Cleared before STOP so the polling loop ends. STOP is queued after COMPLET or
                // ERROR, so installation or the error toast happens before the service stops.
                isDownloading = false;
                handler.sendEmptyMessage(MSG_SERVER_STOP);
            }
        }
    }

    private static final int MSG_SERVER_DOWNLOAD_ERROR = -1;// 下载出错
    private static final int MSG_PROGRESS_READY = 0; // 准备更新进度
    private static final int MSG_PROGRESS = 1; // 更新下载进度
    private static final int MSG_SERVER_STOP = 2; // 服务停止
    private static final int MSG_SERVER_DOWNLOAD_COMPLET = 3; // 下载完成


    /**
     * Built while the service is constructed on the main thread, so its callbacks run there and
     * can show toasts and update notifications.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SERVER_STOP://下载停止
                    // Null when startDownload rejected the URL before creating the notification.
                    if (progressNotification != null)
                        progressNotification.cancelProgress();

                    stopSelf();
                    break;

                case MSG_PROGRESS_READY://进度条初始化创建
                    progressNotification.showProgress();
                    break;

                case MSG_PROGRESS://更新进度
                    if (isDownloading) {
                        // The percentage is computed in long to avoid int overflow, since
                        // 30,000,000 bytes times 100 exceeds the int range. For example, 5,000,000
                        // of 20,000,000 gives 25.
                        progressNotification.updateProgress(fileSize > 0 ? (int) ((long) progress * 100 / fileSize) : 0);
                        // Reschedules itself every 500 ms until isDownloading turns false.
                        handler.sendEmptyMessageDelayed(MSG_PROGRESS, 500);
                    }
                    break;

                case MSG_SERVER_DOWNLOAD_ERROR://下载出错
                    Toast.makeText(DownloadApkService.this, "安装包下载失败.", Toast.LENGTH_SHORT).show();
                    break;

                case MSG_SERVER_DOWNLOAD_COMPLET://下载完成进行安装
                    installApk(mDownloadFile);
                    break;

                default:
                    break;
            }
            return true;
        }
    });
}
