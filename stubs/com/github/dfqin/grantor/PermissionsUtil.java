/* Replacement for dfqin grantor, written from the app's calls (the served AAR needs the Support Library):
   checks the permissions' current state with ContextCompat.checkSelfPermission and reports granted or
   denied to the listener; it shows no request dialog. */
package com.github.dfqin.grantor;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsUtil {

    public static boolean hasPermission(Context context, String... permissions) {
        if (context == null) return false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        if (listener == null) return;
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
        } else {
            listener.permissionDenied(permissions);
        }
    }
}
