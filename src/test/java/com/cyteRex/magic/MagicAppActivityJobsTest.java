/*
 * Drives the static entry points the game script calls on MagicAppActivity and checks their
 * visible effects under Robolectric. These effects include toasts and dialogs, the web view
 * overlay, screenshot and icon files, started intents, broadcasts, settings and the callbacks the
 * shadow records. Many of these calls post their work to the main thread, so those tests call
 * idle() before checking. Files go to the activity's files dir or to the external folder the base
 * class creates.
 */
package com.cyteRex.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MagicAppActivityJobsTest extends GameTestBase {
    @Test
    public void toastAndVersionDialog() {
        // Both calls only queue work on the main thread, and idle() below runs it before the
        // checks.
        MagicAppActivity.ToShowToast("hello");
        MagicAppActivity.ToShowVersion("2.3.1");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Only the title and the end of the message are checked; the message must end with the
        // version passed in.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Dicas", dialog.getTitle());
        assertTrue(dialog.getMessage().toString().endsWith("2.3.1"));
    }

    /**
     * Opens a page and checks it was loaded, then returns the view so a test can drive its client.
     */
    private WebView openWebView(String url) {
        MagicAppActivity.openWebView(url);
        idle();
        assertEquals(url, shadowOf(activity.m_webView).getLastLoadedUrl());
        return activity.m_webView;
    }

    /**
     * Closing must both clear the field and empty the layout that held the view.
     */
    private void assertWebViewClosed() {
        assertNull(activity.m_webView);
        assertEquals(0, activity.m_webLayout.getChildCount());
    }

    @Test
    public void webViewClosesByButtonLinkOrBack() {
        openWebView("https://example.com/news");
        // The close button is the first child of the top bar and is 64 pixels wide.
        View close = activity.topLayout.getChildAt(0);
        assertEquals(64, close.getLayoutParams().width);
        close.performClick();
        assertWebViewClosed();

        WebView view = openWebView("https://example.com/news");
        // A non-web link returns true, so the view does not load it. The link is instead handed to
        // an outside activity with the same URI.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto://help@example.com"));
        assertEquals("mailto://help@example.com", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "close://done");
        assertWebViewClosed();

        openWebView("https://example.com/news");
        // The back key also closes the page.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertWebViewClosed();
    }

    /**
     * Folder under external storage where a copy of each compressed screenshot is saved.
     */
    private File screenPicDir() {
        return new File(activity.getExternalPath(), "ScreenPic");
    }

    private Bitmap compress(Bitmap screenshot) throws Exception {
        // AdCompressImage reads ScreenShot.jpg from the files dir, so the bitmap is written there
        // first at full quality.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "ScreenShot.jpg"))) {
            screenshot.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Counted before the call, since an earlier call in the same test leaves its copy behind.
        int copies = screenPicDir().exists() ? screenPicDir().list().length : 0;
        // The gallery copy is named by the time, which stands still under Robolectric.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Clearing here means the assertion below sees only this call's callback.
        ShadowMagicAppActivity.calls.clear();
        MagicAppActivity.AdCompressImage("shot");
        idle();
        assertEquals("[IconCompressReturn(shot)]", ShadowMagicAppActivity.calls.toString());
        assertEquals(copies + 1, screenPicDir().list().length);
        // The reduced image is read back from ScreenShot1.jpg.
        return BitmapFactory.decodeFile(new File(activity.getFilesDir(), "ScreenShot1.jpg").getPath());
    }

    @Test
    public void screenshotIsReducedAndCopiedToTheGallery() throws Exception {
        // Random opaque pixels make a JPEG that barely compresses, so the file starts large. The
        // fixed seed keeps the image the same on each run.
        Bitmap noise = Bitmap.createBitmap(800, 1000, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 1000; y++) {
            for (int x = 0; x < 800; x++) {
                // 0xff000000 sets full alpha over a random 24-bit colour.
                noise.setPixel(x, y, 0xff000000 | random.nextInt(0x1000000));
            }
        }
        Bitmap large = compress(noise);
        // The large, noisy file comes back as 120 by 200.
        assertEquals(120, large.getWidth());
        assertEquals(200, large.getHeight());

        Bitmap small = compress(Bitmap.createBitmap(1200, 500, Bitmap.Config.ARGB_8888));
        // A blank 1200 by 500 image is small as a file. Only its width is cut, to 1024, while its
        // height stays 500.
        assertEquals(1024, small.getWidth());
        assertEquals(500, small.getHeight());
    }

    @Test
    public void deletingAnImageShiftsTheLaterOnesDown() throws Exception {
        for (int i = 3; i <= 5; i++) {
            // Each width is ten times the file number (30, 40 and 50 for files 3, 4 and 5), so a
            // width read back tells which original file now holds that name.
            MagicHelpersTest.writeImage(new File(activity.getFilesDir(), "MyIcon_" + i + ".jpg"), i * 10, 10);
        }
        MagicAppActivity.AdDelImage("2", "5");
        idle();
        // After the call, file 3 holds what was file 4 (width 40) and file 4 holds what was file 5
        // (width 50).
        assertEquals(40, BitmapFactory.decodeFile(activity.getFilesDir() + "/MyIcon_3.jpg").getWidth());
        assertEquals(50, BitmapFactory.decodeFile(activity.getFilesDir() + "/MyIcon_4.jpg").getWidth());
        assertEquals("[IconDelReturn()]", ShadowMagicAppActivity.calls.toString());
    }

    @Test
    public void dialAndClipboard() {
        // This is a dial intent rather than a call, so the dialer opens with the number filled in.
        MagicAppActivity.AdcallPhone("5551234");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());

        // An empty clipboard reads back as an empty string.
        assertEquals("", MagicAppActivity.getClipText());
        MagicAppActivity.AdClickCopy("invite-42");
        assertEquals("invite-42", MagicAppActivity.getClipText());
    }

    @Test
    public void batteryChangesReachTheGame() throws Exception {
        // Registers the battery receiver that the broadcast below reaches.
        MagicAppActivity.ToMonitorBattery();
        // Level 37 on a scale of 50 gives 37 × 100 / 50 = 74 percent. The status is passed on
        // unchanged.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 37).putExtra("scale", 50).putExtra("status", 2));
        idle();
        assertEquals("[BatteryReturn(74)]", ShadowMagicAppActivity.calls.toString());
        // The callback is also logged under the Lua bridge's tag.
        assertEquals("BatteryReturn(74)", ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").get(0).msg);
        // The same values are kept in the phone record, which is returned as JSON.
        JSONObject record = new JSONObject(MagicAppActivity.GetRecordByPhone());
        assertEquals(74, record.getInt("powerlev"));
        assertEquals(2, record.getInt("powerstate"));
    }

    @Test
    public void wifiStrengthIsReportedByTheTimer() throws Exception {
        MagicAppActivity.ToMonitorWifi();
        // The Wi-Fi report comes from a timer, so the test polls for up to 50 × 100 ms = 5 s
        // instead of calling idle().
        for (int i = 0; i < 50 && ShadowMagicAppActivity.calls.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(ShadowMagicAppActivity.calls.get(0).startsWith("WifiStateReturn("));
    }

    @Test
    public void shakeVibratesForHalfASecond() {
        // Once the posted work runs, the device vibrates for 500 ms.
        MagicAppActivity.StartShake("");
        idle();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void deviceFacts() throws Exception {
        // A fake Wi-Fi connection gives index 0 a known MAC address.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("aa:bb:cc:dd:ee:ff", MagicAppActivity.GetSysInfo(0));
        ShadowBuild.setModel("Phone X");
        // Indexes 2 and 5 both give the model.
        assertEquals("Phone X", MagicAppActivity.GetSysInfo(2));
        assertEquals("Phone X", MagicAppActivity.GetSysInfo(5));
        ShadowBuild.setVersionRelease("8.1.0");
        // Index 4 gives the major version: 8 from 8.1.0, and 0 when the release is not a number.
        assertEquals("8", MagicAppActivity.GetSysInfo(4));
        ShadowBuild.setVersionRelease("Baklava");
        assertEquals("0", MagicAppActivity.GetSysInfo(4));
        // An unknown index such as 9 gives an empty string.
        assertEquals("", MagicAppActivity.GetSysInfo(9));

        // Android answers this key, moved from System to Secure, from Secure; Robolectric keeps them apart.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "id-77");
        assertEquals("id-77", MagicAppActivity.GetAndroidId());
        assertEquals("1.0", MagicAppActivity.GetAppVersion());
        assertEquals("com.cyterex.magiconline", MagicAppActivity.getPakName());
        Locale.setDefault(new Locale("pt", "BR"));
        // Only the language part of the default locale is returned, so pt-BR gives pt.
        assertEquals("pt", MagicAppActivity.GetAppLanguage());
        // The serial comes from /proc/cpuinfo on the machine running the test, so the expectation
        // follows that file. A Serial line gives some other value, and no such line gives sixteen
        // zeros.
        String cpuinfo = new String(Files.readAllBytes(new File("/proc/cpuinfo").toPath()));
        assertEquals(cpuinfo.contains("Serial"), !MagicAppActivity.getCPUSerial().equals("0000000000000000"));
    }

    @Test
    public void channelFacts() throws Exception {
        // These are the defaults before a channel entry is added to the package.
        assertEquals("googleplay", MagicAppActivity.GetChannel());
        assertEquals("official", MagicAppActivity.GetOfficialType());
        assertEquals(1L, MagicAppActivity.GetOperatorsID());

        File apk = new File(activity.getCacheDir(), "app.apk");
        // An empty zip entry named META-INF/channel_store7 is enough, since the channel is the
        // text after channel_.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/channel_store7"));
        }
        activity.getApplicationInfo().sourceDir = apk.getPath();
        // Clears the cached channel so the next call reads the new package file.
        MagicAppActivity._channel = null;
        assertEquals("store7", MagicAppActivity.getChannel(activity));
    }

    @Test
    public void installedAppIsLaunchedAndUnknownOneIsNot() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.other.game";
        // The package must be installed and own a launcher activity for a launch intent to
        // resolve.
        shadowOf(activity.getPackageManager()).installPackage(app);
        ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

        // An installed app gives 1 and is launched, while an absent one gives 0 and nothing is
        // started.
        assertEquals(1, MagicAppActivity.GetAppInstalled("com.other.game"));
        assertEquals("com.other.game", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(0, MagicAppActivity.GetAppInstalled("com.absent.game"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storeAndBrowserLinks() {
        // The market link is aimed at the store package given as the second argument.
        MagicAppActivity.GotoGooglePlay("com.other.game", "com.android.vending");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.other.game", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        // An empty id starts nothing.
        MagicAppActivity.GotoGooglePlay("", "com.android.vending");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Opens the URL in an outside browser activity.
        MagicAppActivity.useBrownStartUrl("https://example.com/");
        assertEquals("https://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void orientationPathsAndNetwork() throws Exception {
        // 0 means portrait and 1 means landscape, and both follow the sensor.
        MagicAppActivity.setOrientation("0");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        MagicAppActivity.setOrientation("1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // Saved in the path preferences, under the key path.
        MagicAppActivity.savepath("/data/game");
        assertEquals("/data/game", activity.getSharedPreferences("path", 0).getString("path", null));

        File invite = new File(activity.getFilesDir(), "invite.png");
        Files.write(invite.toPath(), new byte[]{1, 2, 3});
        // The file is copied byte for byte into the InviteScreen folder under the given name.
        MagicAppActivity.saveInviteImageToCamera(invite.getPath(), "code.png");
        File copy = new File(activity.getExternalPath() + "/InviteScreen/code.png");
        assertEquals(3, Files.readAllBytes(copy.toPath()).length);
        // A source that is gone is no crash.
        MagicAppActivity.saveInviteImageToCamera(new File(activity.getFilesDir(), "gone.png").getPath(), "gone.png");

        // Returns 1 and keeps the URL in ServerUrl.
        assertEquals(1L, MagicAppActivity.CheckNetWork("https://game.example.com/ping"));
        assertEquals("https://game.example.com/ping", MagicAppActivity.ServerUrl);
    }

    @Test
    public void adjustEventIsHandedToAdjust() {
        // The event name is read from the JSON and passed to Adjust.
        MagicAppActivity.SendADJustEvent("{\"eventName\":\"abc123\"}");
        // Adjust is never configured here, so it turns the event away.
        assertEquals("Adjust not initialized, can't perform trackEvent", ShadowLog.getLogsForTag("Adjust").get(0).msg);
    }
}
