package com.sdk.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/** The device ids the game asks for. */
public class DeviceIds {
    // The OAID and whether the handset supports it, as the OAID service answered.
    public static String oaid = "";
    public static boolean oaidSupported = false;
    // The advertising id, empty until Adjust answers.
    public static String googleAdId = "";

    // A UUID derived from the device's Build fields, so it is the same on every call on one device.
    public static String getUuid() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(fields.getBytes()).toString();
    }

    public static String getOaid(Context context) {
        return oaid;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
