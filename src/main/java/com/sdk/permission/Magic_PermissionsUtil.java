/*
 * Wraps one runtime permission request. The builder methods set the code, the logging and the
 * names. request() then either answers at once or asks the system. The activity must later pass
 * the system's answer to onRequestPermissionsResult on this same object. That method matches the
 * answer by request code and reports granted or denied through the activity's callbacks.
 */
package com.sdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * One runtime permission request, built by a chain:
 * with(activity).requestCode(code).logging(on).permissions(names).request().
 * The activity hears the outcome through PermissionCallbacks, which it must implement.
 */
public class Magic_PermissionsUtil {
    private static final String TAG = "Magic_PermissionsUtil";

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, String... permissions);

        void onPermissionsDenied(int requestCode, String... permissions);
    }

    private final Activity activity;
    private int requestCode;
    private boolean logging;
    /**
     * Empty by default, so request() with no names skips the loop and reports granted at once.
     */
    private String[] permissions = new String[0];

    private Magic_PermissionsUtil(Activity activity) {
        this.activity = activity;
    }

    public static Magic_PermissionsUtil with(Activity activity) {
        return new Magic_PermissionsUtil(activity);
    }

    public Magic_PermissionsUtil requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Magic_PermissionsUtil logging(boolean logging) {
        this.logging = logging;
        return this;
    }

    public Magic_PermissionsUtil permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    // Answers at once when everything is already granted, else asks the system, whose answer comes
    // back through onRequestPermissionsResult.
    public Magic_PermissionsUtil request() {
        // A single missing permission is enough to ask for the whole list again, including names
        // already granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                log("request " + requestCode + ": asking");
                // Returns right after asking. The outcome arrives later, through
                // onRequestPermissionsResult.
                activity.requestPermissions(permissions, requestCode);
                return this;
            }
        }
        log("request " + requestCode + ": already granted");
        ((PermissionCallbacks) activity).onPermissionsGranted(requestCode, permissions);
        return this;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers carrying any other code are ignored, so several instances can share one
        // activity's result method.
        if (requestCode != this.requestCode) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // grantResults runs parallel to permissions, so the same index pairs a name with its
        // result.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        log("request " + requestCode + ": " + denied.size() + " denied");
        // Granted passes the whole list, while denied passes only the refused names. For example,
        // asking for camera and storage with storage refused reports just storage.
        if (denied.isEmpty()) {
            ((PermissionCallbacks) activity).onPermissionsGranted(requestCode, permissions);
        } else {
            ((PermissionCallbacks) activity).onPermissionsDenied(requestCode, denied.toArray(new String[0]));
        }
    }

    /**
     * Writes at debug level, and only when logging(true) was set.
     */
    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }
}
