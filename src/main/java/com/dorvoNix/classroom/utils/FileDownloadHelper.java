/*
 * Downloads go through OkgoUtil into the context's files directory, and OkgoUtil's callbacks are
 * forwarded to the caller's listener. Opening and sharing first check that the file exists, then
 * wrap it in a FileProvider content URI. The MIME type is guessed from the file extension. A
 * missing file or missing app ends in a toast, not an exception.
 */
package com.dorvoNix.classroom.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Course material files: downloads them into the app's files directory (the name the preview screen
 * looks for), opens them in another app, or shares them, through the app's FileProvider.
 */
public class FileDownloadHelper {
    /**
     * FileProvider.getUriForFile throws IllegalArgumentException unless a provider with exactly
     * this authority covers the file's directory.
     */
    private static final String AUTHORITY = "com.dorvoNix.classroom.android7.fileprovider";

    public interface DownloadListener {
        void onStart();

        /** 0..1 as bytes arrive. */
        void onProgress(float progress);

        void onSuccess(File file);

        void onFailure(String error);
    }

    /**
     * A null context returns silently, and the listener is never called.
     */
    public static void downloadFile(Context context, String url, String fileName, DownloadListener listener) {
        if (context == null) {
            return;
        }
        // Files are always saved under getFilesDir() with the caller's file name, so a second
        // download with the same name lands at the same path.
        OkgoUtil.getInstance().download(context, url, context.getFilesDir().getPath(), fileName, new OkgoUtil.HttpCallBack() {
            @Override
            public void onStartDownload(String start) {
                listener.onStart();
            }

            @Override
            public void onSchedule(float schedule) {
                listener.onProgress(schedule);
            }

            @Override
            public void onResponse(String path) {
                // The path reported by OkgoUtil is wrapped as the finished file.
                listener.onSuccess(new File(path));
            }

            @Override
            public void onEndDownload(String end) {
            }

            @Override
            public void onFailure(String error) {
                // The error text from OkgoUtil is passed on with a prefix.
                listener.onFailure("下载失败: " + error);
            }
        });
    }

    public static void openFile(Context context, File file) {
        if (!check(file)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriOf(context, file), mimeOf(file));
        // The read grant lets the receiving app open the content URI. NEW_TASK allows starting
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this type; a toast is shown, not a crash.
            ToastUtils.showToastSafe("没有可以打开该文件的应用");
        }
    }

    public static void shareFile(Context context, File file) {
        if (!check(file)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeOf(file));
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is what gets started, so NEW_TASK goes on it, while the read grant stays on
        // the inner send intent.
        Intent chooser = Intent.createChooser(intent, "分享文件");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastSafe("没有可以分享该文件的应用");
        }
    }

    private static boolean check(File file) {
        // Shared precondition for opening and sharing: a null or missing file shows a toast and
        // returns false, so no intent is built.
        if (file == null || !file.exists()) {
            ToastUtils.showToastSafe("文件不存在");
            return false;
        }
        return true;
    }

    private static Uri uriOf(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    private static String mimeOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            // The extension is taken after the last dot and lowercased, so "Notes.PDF" maps
            // through "pdf", and "a.tar.gz" uses "gz".
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (type != null) {
                return type;
            }
        }
        // No dot or an unknown extension falls back to any type, and the receiving app decides how
        // to read it.
        return "*/*";
    }
}
