/*
 * Shows an ongoing notification with a download progress bar. It reuses one builder and a fixed
 * id, so each update replaces the previous notification instead of adding a new one.
 */
package com.lorranix.android.common;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.lorranix.android.R;

/**
 * 安装包下载进度的通知
 */
public class ProgressNotification {

    private static final int ID = 2;
    private final NotificationManager manager;
    private final NotificationCompat.Builder builder;

    public ProgressNotification(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setOngoing(true);
    }

    public void showProgress() {
        updateProgress(0);
    }

    public void updateProgress(int percent) {
        // The bar's maximum is 100, so percent is read on a 0 to 100 scale; text and bar change
        // together.
        builder.setContentText("正在下载 " + percent + "%").setProgress(100, percent, false);
        manager.notify(ID, builder.build());
    }

    public void cancelProgress() {
        // Cancels by the same id, so it removes the notification created by updateProgress.
        manager.cancel(ID);
    }
}
