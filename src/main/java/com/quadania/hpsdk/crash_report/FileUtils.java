/*
 * Small file helpers for crash reports that catch I/O failures: copy and write log a warning, read
 * answers null, and the version lookup answers an empty string.
 */
package com.quadania.hpsdk.crash_report;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /** The app's version as tombstone file names carry it: its versionName. */
    public static String getVersionTag(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static void copyFile(String from, String to) {
        try {
            // REPLACE_EXISTING overwrites a target that already exists; without it Files.copy
            // throws FileAlreadyExistsException, which this catch would only log.
            Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.w(TAG, "copyFile " + from, e);
        }
    }

    public static void writeString(String path, String content) {
        try {
            File file = new File(path);
            // Creates missing parent folders first so the write does not fail; if mkdirs cannot
            // create them, Files.write throws and the catch logs it.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "writeString " + path, e);
        }
    }

    /** The file's text, or null when it is absent or unreadable. */
    public static String readString(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
