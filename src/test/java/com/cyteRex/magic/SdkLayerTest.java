/*
 * Drives MagicAppActivity's static entry points as the engine would and checks the answers, either
 * as return values or as callbacks recorded by ShadowMagicAppActivity. The stubbed billing and
 * OAID services are steered through their static hooks. Any static state a test changes, such as
 * the ad id, the paid flag or SDK_INT, is put back so later tests start from the stubs' defaults.
 */
package com.cyteRex.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.android.billingclient.api.BillingClient;
import com.sdk.sdk.DeviceIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

public class SdkLayerTest extends GameTestBase {
    /**
     * Same order as the grant arrays below: camera, read storage, write storage.
     */
    private static final String[] CHOOSER_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    @Test
    public void chooserOpensOnlyOnceTheCameraRequestIsGranted() {
        MagicAppActivity.ToSelectIcon();
        idle();
        // With the read-storage entry denied, no chooser dialog may appear; one shows only after a
        // result granting all three.
        activity.onRequestPermissionsResult(0, CHOOSER_PERMISSIONS, new int[]{GRANTED, DENIED, GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.onRequestPermissionsResult(0, CHOOSER_PERMISSIONS, new int[]{GRANTED, GRANTED, GRANTED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void sysInfoGivesTheDeviceIds() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", MagicAppActivity.GetSysInfo(1));

        // Type 6 must be a well-formed UUID that stays the same across calls.
        String uuid = MagicAppActivity.GetSysInfo(6);
        assertEquals(uuid, UUID.fromString(uuid).toString());
        assertEquals(uuid, MagicAppActivity.GetSysInfo(6));

        DeviceIds.googleAdId = "ad-id";
        assertEquals("ad-id", MagicAppActivity.getADId());
        // With an ad id set, type 3 yields this fixed 32-character hex value rather than the ad id
        // itself.
        assertEquals("81e385888f7364c15b6a83abeaa844c9", MagicAppActivity.GetSysInfo(3));
        DeviceIds.googleAdId = "";

        // An older handset with no telephony has no IMEI to give.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is global, so the finally block restores it lest later tests run as API 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertEquals("", MagicAppActivity.GetSysInfo(3));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void oaidServiceAnswerReachesSysInfo() throws Exception {
        // A non-empty starting value lets the test see the stub's empty answer replace it.
        DeviceIds.oaid = "stale";
        launch();
        // Polls up to 50 times at 100 ms, about five seconds, in case the answer arrives off the
        // test thread.
        for (int i = 0; i < 50 && !MagicAppActivity.GetSysInfo(7).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("", MagicAppActivity.GetSysInfo(7));
        assertEquals("", MagicAppActivity.GetSysInfo(3));
    }

    @Test
    public void productIsPricedOrUnknown() {
        BillingClient.addProductForTest("gem_100", "$0.99");
        MagicAppActivity.RequstProduct("gem_100");
        MagicAppActivity.RequstProduct("no_such");
        // A known product returns code 0 with its price, an unknown one code 4 with no price.
        assertEquals("[RequstProductCallBack({\"skuid\":\"gem_100\",\"code\":0,\"price\":\"$0.99\"}), "
                + "RequstProductCallBack({\"skuid\":\"no_such\",\"code\":4})]", ShadowMagicAppActivity.calls.toString());
    }

    @Test
    public void purchaseIsUnpaidUnlessTheStorePays() {
        BillingClient.addProductForTest("gem_100", "$0.99");
        MagicAppActivity.RequstProduct("gem_100");
        // BuyProduct takes only an order id; the recorded skuid shows it reuses the last requested
        // product.
        ShadowMagicAppActivity.calls.clear();
        MagicAppActivity.BuyProduct("order-1");
        BillingClient.setPurchasesPaidForTest(true);
        try {
            MagicAppActivity.BuyProduct("order-2");
        } finally {
            BillingClient.setPurchasesPaidForTest(false);
        }
        assertEquals("[BuyProductCallBack({\"orderid\":\"order-1\",\"skuid\":\"gem_100\",\"paid\":false}), "
                + "BuyProductCallBack({\"orderid\":\"order-2\",\"skuid\":\"gem_100\",\"paid\":true})]",
                ShadowMagicAppActivity.calls.toString());
    }
}
