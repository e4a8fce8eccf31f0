/*
 * Reports the best cached position and its address to a callback in one pass, without requesting a
 * fresh fix. The permission and location checks and onGetLocation run on the caller's thread. Only
 * the address lookup runs on a worker thread, and it posts its result back through the main-thread
 * handler. So one call can reach onGetLocation and then either onFail or onGetAddress.
 */
package com.dorvoNix.classroom.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.dorvoNix.classroom.MyApplication;

import java.util.List;
import java.util.Locale;

/**
 * The device's last known position (network or GPS) and its address by the system geocoder. The
 * callback is given as soon as it is set; results come on the main thread.
 */
public class LocationUtils {

    public interface AddressCallback {
        void onGetAddress(Address address);

        void onGetLocation(double lat, double lng);

        void onFail(String msg);
    }

    private static final LocationUtils instance = new LocationUtils();
    /**
     * Bound to the main looper so posted address results run on the UI thread, whatever thread
     * made the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LocationUtils getInstance() {
        return instance;
    }

    /** Looks the position up now and reports to the callback. */
    public void setAddressCallback(AddressCallback callback) {
        if (callback == null) {
            return;
        }
        Context context = MyApplication.Companion.getContext();
        // Either fine or coarse permission is enough; the call fails only when both are missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onFail("未开启定位权限");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        if (manager != null) {
            try {
                for (String provider : manager.getProviders(true)) {
                    Location l = manager.getLastKnownLocation(provider);
                    // Keeps the most accurate fix among the enabled providers, meaning the one
                    // with the smallest accuracy radius in metres.
                    if (l != null && (location == null || l.getAccuracy() < location.getAccuracy())) {
                        location = l;
                    }
                }
            } catch (SecurityException e) {
                location = null;
            }
        }
        if (location == null) {
            callback.onFail("获取位置失败");
            return;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        callback.onGetLocation(lat, lng);
        if (!Geocoder.isPresent()) {
            callback.onFail("无法解析地址");
            return;
        }
        new Thread(() -> {
            List<Address> addresses = null;
            try {
                // Runs on its own thread since getFromLocation blocks on I/O; a failure leaves the
                // list null, which is reported through onFail.
                addresses = new Geocoder(context, Locale.CHINA).getFromLocation(lat, lng, 1);
            } catch (Exception ignored) {
            }
            List<Address> result = addresses;
            mainHandler.post(() -> {
                if (result == null || result.isEmpty()) {
                    callback.onFail("无法解析地址");
                } else {
                    callback.onGetAddress(result.get(0));
                }
            });
        }).start();
    }
}
