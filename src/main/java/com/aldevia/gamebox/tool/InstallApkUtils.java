/*
 * Wraps a downloaded APK in a FileProvider content address and hands it to the system installer
 * through the application context, which MyApplication must already have set.
 */
package com.aldevia.gamebox.tool;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.aldevia.gamebox.activity.SearchDetailActivity;

import java.io.File;

/**
 * Opens the system installer on a downloaded APK.
 */
public class InstallApkUtils {
    private static final String AUTHORITY = "com.aldevia.gamebox.fileprovider";

    /**
     * @param fileName the APK's name in the download folder
     */
    public static void setInstallApk(String fileName) {
        File apk = new File(SearchDetailActivity.getDiskFileDir(MyApplication.context), fileName);
        // The authority must match the app's declared FileProvider, and that provider's paths must
        // cover the download folder, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(MyApplication.context, AUTHORITY, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a non-activity context, and the read grant
        // lets the installer open the content address.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        MyApplication.context.startActivity(intent);
    }
}
