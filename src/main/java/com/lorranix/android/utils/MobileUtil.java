/*
 * Reads the installed version name and a channel string stored on external storage. It falls back
 * to an empty string for the version and to official for the channel when either is unavailable.
 */
package com.lorranix.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class MobileUtil {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the package lookup fails; callers then get an empty version.
            return "";
        }
    }

    /**
     * 渠道号：SD卡 Hippo/channel 文件的第一行，没有时为 official
     */
    public static String getChannelFromSD() {
        File file = new File(Environment.getExternalStorageDirectory(), "Hippo/channel");
        // A missing file raises FileNotFoundException, which is an IOException, so it also yields
        // official; the reader is closed in every case.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            // Only the first line is used; readLine returns null for an empty file, which
            // LText.empty treats as empty.
            String channel = reader.readLine();
            return LText.empty(channel) ? "official" : channel.trim();
        } catch (IOException e) {
            return "official";
        }
    }
}
