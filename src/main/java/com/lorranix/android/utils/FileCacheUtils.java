/*
 * Measures directory trees recursively, formats byte counts in 1024-based units, and empties the
 * app's internal and external cache directories. Emptying deletes contents depth-first and leaves
 * the directories themselves in place.
 */
package com.lorranix.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存目录的大小和清除
 */
public class FileCacheUtils {

    public static long getFolderSize(File file) throws Exception {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    public static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches GB: 1536 gives 1.50KB,
        // 1048576 gives 1.00MB, and larger sizes stay in GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        // External cache is touched only while storage is mounted; getExternalCacheDir can still
        // return null, which deleteContents treats as nothing to do.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are handled first, so each directory is already empty when its own delete
            // runs; failed deletes are ignored.
            deleteContents(child);
            child.delete();
        }
    }
}
