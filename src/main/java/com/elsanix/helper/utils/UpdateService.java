/*
 * Runs one download per start command on its own thread, copying the stream at FileSrc into the
 * app's external download folder and stopping itself when the copy ends or fails.
 */
package com.elsanix.helper.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the new version's package from "FileSrc" into the app's download folder, named "AppName" (or
 * the file name of the address), then stops.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String src = intent.getStringExtra("FileSrc");
        String name = intent.getStringExtra("AppName");
        if (TextUtils.isEmpty(name)) {
            // Falls back to the text after the last slash, e.g. ".../files/app.apk" gives
            // "app.apk".
            name = src.substring(src.lastIndexOf('/') + 1);
        }
        File target = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        new Thread(() -> {
            try (InputStream in = new URL(src).openStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy leaves no partial file behind.
                target.delete();
            }
            // stopSelf with this startId stops the service only if no later start has arrived.
            stopSelf(startId);
        }).start();
        // The service is not restarted after being killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
