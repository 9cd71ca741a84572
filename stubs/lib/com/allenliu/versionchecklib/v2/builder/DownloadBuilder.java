// Stand-in for CheckVersionLib's DownloadBuilder: one update mission. It shows the app's update
// dialog; "update" downloads the APK with java.net into the app's external files dir, showing the
// download notification, and then opens the installer; "cancel" tells the OnCancelListener.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.meldebex.pike.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Settings of one update, then executeMission shows it.
 */
public class DownloadBuilder {
    private static final int NOTIFICATION_ID = 0x7e01;
    private static final String CHANNEL_ID = "version_update";

    private final UIData uiData;
    private boolean forceRedownload;
    private NotificationBuilder notificationBuilder;
    private OnCancelListener onCancelListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private Dialog dialog;
    private Context appContext;
    private volatile boolean cancelled;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /** Download again even when the file is there from an earlier download. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    /** Whether a dialog shows the download's progress; the stand-in shows the notification only. */
    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    /**
     * Folder for the APK. The stand-in saves into the app's external files dir, which needs no
     * storage permission.
     */
    public DownloadBuilder setDownloadAPKPath(String path) {
        return this;
    }

    /**
     * Shows the app's update dialog, made by the CustomVersionDialogListener.
     */
    public void executeMission(Context context) {
        appContext = context.getApplicationContext();
        // CheckVersionLib shows its own default dialog when no CustomVersionDialogListener is set;
        // this stub only shows the dialog that listener makes.
        dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                download();
            }
        });
        dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /** Closes the dialog and stops a running download; used by cancelAllMission. */
    public void cancel() {
        cancelled = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void download() {
        String name = Uri.parse(uiData.getDownloadUrl()).getLastPathSegment();
        final File apk = new File(appContext.getExternalFilesDir(null), name == null ? "update.apk" : name);
        if (apk.exists() && !forceRedownload) {
            install(apk);
            return;
        }
        showNotification();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = fetch(apk);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.cancel(NOTIFICATION_ID);
                        if (done) {
                            install(apk);
                        } else if (!cancelled) {
                            Toast.makeText(appContext, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /** Downloads the update into apk; false when it failed or was cancelled. */
    private boolean fetch(File apk) {
        File part = new File(apk.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uiData.getDownloadUrl()).openConnection();
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    return false;
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!cancelled && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            return !cancelled && part.renameTo(apk);
        } catch (Exception e) {
            return false;
        } finally {
            part.delete();
        }
    }

    private void showNotification() {
        if (notificationBuilder == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, notificationBuilder.contentTitle,
                    NotificationManager.IMPORTANCE_LOW));
        }
        // This stub shows an indeterminate bar and a fixed text, while CheckVersionLib updates the
        // notification with the download's progress.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(notificationBuilder.icon)
                .setTicker(notificationBuilder.ticker)
                .setContentTitle(notificationBuilder.contentTitle)
                .setContentText(notificationBuilder.contentText)
                .setProgress(0, 0, true)
                .setOngoing(true);
        if (notificationBuilder.ringtone) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** Opens the installer on the downloaded APK. */
    private void install(File apk) {
        Uri uri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        appContext.startActivity(intent);
    }
}
