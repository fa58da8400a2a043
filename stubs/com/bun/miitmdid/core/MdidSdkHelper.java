// Plain stand-in for the handset's OAID service, which this machine does not have: every request
// answers unsupported with an empty id.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public interface IdListener {
        void OnSupport(boolean isSupport, String oaid);
    }

    public static void InitSdk(Context context, IdListener listener) {
        listener.OnSupport(false, "");
    }
}
