package com.calderen.lishuamaker.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * App-wide helpers: repeated taps, the installed version and its comparison, and picture
 * compression.
 */
public class Constant {

    private static final long MIN_CLICK_INTERVAL = 1000;
    /** Longest side a photo is decoded to. */
    private static final int MAX_IMAGE_SIDE = 1280;

    private static long lastClickTime;

    /**
     * True when called again less than a second after the last call that returned false.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The installed versionName, or "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when latest is above installed. Versions are compared segment by segment as integers;
     * the first segment that differs decides and a missing segment counts as 0, so "1.0.10" is
     * below "1.1.0". A segment that is not numeric throws NumberFormatException.
     */
    public static boolean isNewerVersion(String installed, String latest) {
        String[] installedParts = installed.trim().split("\\.");
        String[] latestParts = latest.trim().split("\\.");
        int installedPart = 0;
        int latestPart = 0;
        for (int i = 0; installedPart == latestPart && i < Math.max(installedParts.length, latestParts.length); i++) {
            installedPart = i < installedParts.length ? Integer.valueOf(installedParts[i]) : 0;
            latestPart = i < latestParts.length ? Integer.valueOf(latestParts[i]) : 0;
        }
        return installedPart < latestPart;
    }

    /**
     * JPEG bytes of the bitmap, at the best quality that fits in maxKb kilobytes; null for no bitmap.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int maxKb) {
        if (bmp == null) {
            return null;
        }
        return compress(bmp, maxKb, 100).toByteArray();
    }

    /**
     * Decodes the photo file at path, scaled down so that its longer side is at most 1280 pixels.
     */
    public static Bitmap getImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as a JPEG file in the cache, starting at the given quality and lowering it
     * until the file fits in maxKb kilobytes.
     */
    public static File compressByQuality(Bitmap bitmap, int maxKb, int quality) {
        File file = new File(MyApplication.context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            compress(bitmap, maxKb, quality).writeTo(out);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private static ByteArrayOutputStream compress(Bitmap bitmap, int maxKb, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out;
    }
}
