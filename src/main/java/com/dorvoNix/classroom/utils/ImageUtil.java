/*
 * Glide picture loads, each guarded by usable so that a finishing or destroyed activity gets no
 * request, plus saving a downloaded bitmap to the device gallery. donwloadImg fetches the bitmap
 * through Glide and hands it to saveFile. saveFile picks the MediaStore or the file route by
 * Android version and shows a success or failure toast either way.
 */
package com.dorvoNix.classroom.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dorvoNix.classroom.R;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Picture loading (Glide) and saving pictures to the gallery. */
public class ImageUtil {

    public static void LoadImage(Context context, String url, ImageView imageView) {
        if (!usable(context) || imageView == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public static void LoadImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        if (!usable(context) || imageView == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    /** An avatar: a path without a scheme gets the picture prefix; the round default picture stands in. */
    public static void LoadImage3(Context context, String url, ImageView imageView) {
        String full = url;
        // Any URL starting with http, https included, is used as is; a null or empty one is passed
        // on unchanged.
        if (url != null && !url.isEmpty() && !url.startsWith("http")) {
            // The prefix is read from SPUtil under the key picture_prefix on each call.
            full = SPUtil.getString("picture_prefix") + url;
        }
        LoadImage(context, full, imageView, R.mipmap.default_load_pic_circle, R.mipmap.default_load_pic_circle);
    }

    /** Loads into the view with the view's own context. */
    public static void setImage(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        LoadImage(imageView.getContext(), url, imageView);
    }

    /** Plays an animated GIF, e.g. "file:///android_asset/x.gif". */
    public static void loadGif(ImageView imageView, String url) {
        if (imageView == null || !usable(imageView.getContext())) {
            return;
        }
        Glide.with(imageView.getContext()).asGif().load(Uri.parse(url)).into(imageView);
    }

    /** Downloads the picture and saves it to the gallery. */
    public static void donwloadImg(Context context, String url) {
        if (!usable(context) || url == null || url.isEmpty()) {
            ToastUtils.showToastSafe("保存失败");
            return;
        }
        // The application context keeps the download and save going even if the calling activity
        // closes before Glide delivers the bitmap.
        Context app = context.getApplicationContext();
        Glide.with(app).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                saveFile(app, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtils.showToastSafe("保存失败");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Saves the bitmap as a JPEG in Pictures and tells the user; returns whether it was saved. */
    public static boolean saveFile(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            ToastUtils.showToastSafe("保存失败");
            return false;
        }
        // The file is named from the current time in milliseconds.
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        boolean ok;
        try {
            // From Android 10 the picture goes through MediaStore into the shared Pictures
            // collection, with no storage path needed; earlier versions write a real file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null URI means the insert made no row, which counts as a failure.
                if (uri == null) {
                    ok = false;
                } else {
                    try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                        // Success needs both an open stream and a successful full-quality JPEG
                        // compress.
                        ok = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                boolean shared = true;
                // When the public Pictures folder is missing and cannot be made, the app's own
                // Pictures folder is used instead.
                if (dir == null || (!dir.exists() && !dir.mkdirs())) {
                    dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    shared = false;
                }
                File file = new File(dir, name);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                if (ok && shared) {
                    // A file in the public folder only needs a media scan to appear in the
                    // gallery.
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                } else if (ok) {
                    // A file in the app folder is copied into the gallery by insertImage instead.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
                }
            }
        } catch (Exception e) {
            // Any exception on either route, from I/O or the content resolver, is reported as a
            // failed save.
            ok = false;
        }
        ToastUtils.showToastSafe(ok ? "保存成功" : "保存失败");
        return ok;
    }

    /** Glide refuses destroyed activities; skip those. */
    static boolean usable(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        // Walks down the wrapper chain until it reaches an activity; it stops on a null base or on
        // one that points to itself, so the loop cannot spin.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity a = (Activity) c;
            return !a.isFinishing() && !a.isDestroyed();
        }
        // Non-activity contexts, such as the application context, are always treated as usable.
        return true;
    }
}
