/*
 * Adds up the bytes of a directory tree by recursion and formats the total in 1024-based units for
 * display; the clean methods empty the internal or external cache directory but keep the directory
 * itself.
 */
package com.meldebex.pike.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears the app's cache directories.
 */
public class DataCleanManager {

    /**
     * The size of everything under dir as text, e.g. "0K", "12.5KB", "3.2MB".
     */
    public static String getCacheSize(File dir) {
        return formatSize(folderSize(dir));
    }

    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * A missing file or a null directory, such as an absent external cache, counts as 0 bytes; a
     * directory whose listing fails also counts as 0.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // The child is emptied first because File.delete does not remove a directory that
                // still has entries; the directory passed in is never deleted itself.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * Rounds half up to two decimals, e.g. 1536 bytes gives kb 1.5, mb under 1, so "1.50KB"; 500
     * bytes is under 1 KB and gives "0K".
     */
    private static String formatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
