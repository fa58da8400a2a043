/*
 * Replaces the engine's native callbacks so MagicAppActivity runs without them, turning each call
 * into a string appended to one shared list. Tests compare that list's toString against the exact
 * expected sequence, so the format here fixes what they must spell out.
 */
package com.cyteRex.magic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

// Records the calls MagicAppActivity makes into the engine's native side, as "Name(args)".
@Implements(MagicAppActivity.class)
public class ShadowMagicAppActivity extends ShadowActivity {
    /**
     * Static, so entries outlive a single test unless cleared; the copy-on-write list keeps adds
     * from other threads from breaking a test that is printing it.
     */
    static final List<String> calls = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void BatteryReturn(int level) {
        calls.add("BatteryReturn(" + level + ")");
    }

    @Implementation
    protected static void IconCompressReturn(String path) {
        calls.add("IconCompressReturn(" + path + ")");
    }

    @Implementation
    protected static void IconDelReturn(String path) {
        calls.add("IconDelReturn(" + path + ")");
    }

    @Implementation
    protected static void IconSelectReturn(String fileName) {
        calls.add("IconSelectReturn(" + fileName + ")");
    }

    @Implementation
    protected static void IconSelectReturn1(String fileName) {
        calls.add("IconSelectReturn1(" + fileName + ")");
    }

    @Implementation
    protected static void WifiStateReturn(int level) {
        calls.add("WifiStateReturn(" + level + ")");
    }

    @Implementation
    protected static void BuyProductCallBack(String result) {
        // The result JSON is recorded verbatim, so tests match its exact field order.
        calls.add("BuyProductCallBack(" + result + ")");
    }

    @Implementation
    protected static void RequstProductCallBack(String result) {
        calls.add("RequstProductCallBack(" + result + ")");
    }
}
