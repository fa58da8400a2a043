package com.sdk.sdk;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/** Asks the handset's OAID service for the OAID, off the main thread. */
public class c {
    public interface a {
        void OnIdsAvailed(boolean isSupport, String oaid);
    }

    public void a(final Context context, final a listener) {
        new Thread() {
            @Override
            public void run() {
                MdidSdkHelper.InitSdk(context, new MdidSdkHelper.IdListener() {
                    @Override
                    public void OnSupport(boolean isSupport, String oaid) {
                        listener.OnIdsAvailed(isSupport, oaid);
                    }
                });
            }
        }.start();
    }
}
