package com.sdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * One runtime permission request, built by a chain: a(activity).a(requestCode).a(log).a(permissions).a().
 * The activity hears the outcome through the interface a, which it must implement.
 */
public class Magic_PermissionsUtil {
    private static final String TAG = "Magic_PermissionsUtil";

    public interface a {
        void onPermissionsGranted(int requestCode, String... permissions);

        void onPermissionsDenied(int requestCode, String... permissions);
    }

    private final Activity activity;
    private int requestCode;
    private boolean log;
    private String[] permissions = new String[0];

    private Magic_PermissionsUtil(Activity activity) {
        this.activity = activity;
    }

    public static Magic_PermissionsUtil a(Activity activity) {
        return new Magic_PermissionsUtil(activity);
    }

    public Magic_PermissionsUtil a(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Magic_PermissionsUtil a(boolean log) {
        this.log = log;
        return this;
    }

    public Magic_PermissionsUtil a(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    // Answers at once when everything is already granted, else asks the system, whose answer comes
    // back through a(int, String[], int[]).
    public Magic_PermissionsUtil a() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                log("request " + requestCode + ": asking");
                activity.requestPermissions(permissions, requestCode);
                return this;
            }
        }
        log("request " + requestCode + ": already granted");
        ((a) activity).onPermissionsGranted(requestCode, permissions);
        return this;
    }

    public void a(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        log("request " + requestCode + ": " + denied.size() + " denied");
        if (denied.isEmpty()) {
            ((a) activity).onPermissionsGranted(requestCode, permissions);
        } else {
            ((a) activity).onPermissionsDenied(requestCode, denied.toArray(new String[0]));
        }
    }

    private void log(String message) {
        if (log) {
            Log.d(TAG, message);
        }
    }
}
