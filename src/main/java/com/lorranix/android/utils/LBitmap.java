/*
 * Converts bitmaps to full-quality JPEG bytes or files and back, and names the fixed cache file
 * used for share thumbnails.
 */
package com.lorranix.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorranix.android.HippoApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片与字节数组、文件之间的转换
 */
public class LBitmap {

    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap byteToBitmap(byte[] bytes) {
        // Null input gives null; bytes that BitmapFactory cannot decode also give null.
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        // try-with-resources closes the stream even if compress fails; I/O errors are printed and
        // swallowed, so the caller cannot tell whether the file was written.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享用的缩略图缓存文件
     */
    public static File getCacheAvatar() {
        // Returns the same path on every call, so each save to it overwrites the previous
        // thumbnail.
        return new File(HippoApp.getInstance().getAppCacheDir(), "share_avatar.jpg");
    }
}
