package com.meldebex.pike.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Universal-Image-Loader downloader that sends the stored login token with every picture request,
 * as the app's data requests do.
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        connection.setRequestProperty("Authorization", SharedPreferencesUitl.getString(context, "meldebex_token", ""));
        return connection;
    }
}
