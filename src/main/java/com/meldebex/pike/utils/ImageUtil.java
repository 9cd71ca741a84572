package com.meldebex.pike.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.meldebex.pike.global.AutomakerApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picture files: saving a drawn bitmap, measuring its brightness, scaling it, saving a picture to
 * the gallery and finding the file behind a picked content uri.
 */
public class ImageUtil {

    /**
     * Writes the bitmap as a JPEG into the app cache and returns the file path.
     */
    public static String saveBitmapToFile(Bitmap bitmap) throws IOException {
        File file = new File(AutomakerApplication.getAppContext().getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The mean luminance (0 black to 255 white) of the picture at path, sampled down to at most
     * about 100 px a side; 0 when it cannot be decoded.
     */
    public static float getAverageLuminance(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 100);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return 0;
        }
        double sum = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                sum += 0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel);
            }
        }
        bitmap.recycle();
        return (float) (sum / (width * height));
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Saves the picture at an http(s) url or a local path into the gallery and tells the user.
     * It reads from the network, so it must run off the main thread.
     */
    public static void saveImageToGallery(String image, final Activity activity) {
        Bitmap bitmap = null;
        try {
            if (image.startsWith("http://") || image.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(image).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } else {
                bitmap = BitmapFactory.decodeFile(image);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String saved = null;
        if (bitmap != null) {
            saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    "picture_" + System.currentTimeMillis(), null);
        }
        final String message = saved != null ? "图片已保存到相册" : "图片保存失败";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showShortToast(activity, message);
            }
        });
    }

    /**
     * The file path behind a picked picture uri, or null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
