/*
 * Fetches the OAID on a new thread for each call and passes the SDK's support flag and id straight
 * on to the listener.
 */
package com.sdk.sdk;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/** Asks the handset's OAID service for the OAID, off the main thread. */
public class OaidHelper {
    public interface IdsListener {
        void OnIdsAvailed(boolean isSupport, String oaid);
    }

    public void getDeviceIds(final Context context, final IdsListener listener) {
        // InitSdk runs off the caller's thread. The listener runs on whatever thread the SDK
        // answers from, and nothing here moves it back to the main thread.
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
