/*
 * Checks the helper classes through the activity that uses them. It covers shake detection from
 * fed accelerometer readings, the three kinds of share and the VPN check. It also covers the image
 * pick flows, which go from permissions through a gallery pick to files in the app's storage.
 * Sensor readings are pushed straight to the registered listeners, and activity results are fed
 * back by hand, so no real gallery or cropper runs.
 */
package com.cyteRex.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.MediaStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class MagicHelpersTest extends GameTestBase {
    /**
     * Delivers one reading to every listener registered for the accelerometer, including the
     * activity's shaker.
     */
    private void accelerate(float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z}).build());
    }

    @Test
    public void onlyALargeChangeOfAccelerationIsAShake() throws Exception {
        AtomicInteger shakes = new AtomicInteger();
        activity.mShaker.registerOnShakeListener(shakes::incrementAndGet);
        // From the starting zero pose the change is 9.8, which is under 12, so there is no shake.
        accelerate(0f, 0f, 9.8f);
        assertEquals(0, shakes.get());
        // The change is √(15² + 1² + 0²) ≈ 15.03, which is over 12, so this is one shake.
        accelerate(15f, 1f, 9.8f);
        assertEquals(1, shakes.get());
        // The change from (15,1,9.8) is √(1 + 1 + 0.64) ≈ 1.62, so the count stays at one.
        accelerate(14f, 2f, 9f);
        assertEquals(1, shakes.get());
        // The record holds only the last reading.
        JSONObject record = new JSONObject(MagicAppActivity.GetRecordByPhone());
        assertEquals(14.0, record.getDouble("x"), 0.001);
        assertEquals(2.0, record.getDouble("y"), 0.001);
        assertEquals(9.0, record.getDouble("z"), 0.001);
    }

    @Test
    public void sharesGoThroughTheChooserOrStraightToTheInstalledApp() throws Exception {
        MagicAppActivity.AndroidShareText("hello");
        // The chooser carries the real send intent as its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));

        File image = new File(activity.getExternalPath(), "share.png");
        image.createNewFile();
        MagicAppActivity.AndroidShareImage(image.getPath());
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The path becomes a content: URI under the file provider's authority, so the receiver
        // never sees the file path.
        assertEquals("content://com.cyterex.magiconline.fileprovider/dcim/share.png", stream.toString());
        // The read grant must be set on the inner intent, since that is the one carrying the URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        PackageInfo app = new PackageInfo();
        app.packageName = "com.chat.app";
        shadowOf(activity.getPackageManager()).installPackage(app);
        // An installed target gets the intent directly, without a chooser.
        MagicAppActivity.AndroidShareToPlaterform("hi", "com.chat.app");
        send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.chat.app", send.getPackage());
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
        // A target that is not installed falls back to the chooser.
        MagicAppActivity.AndroidShareToPlaterform("hi", "com.missing.app");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void vpnTransportOfTheActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // With only the Wi-Fi transport the answer is the string 0. Adding the VPN transport below
        // turns it to 1.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        assertEquals("0", MagicAppActivity.HasVpnTransport());
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        assertEquals("1", MagicAppActivity.HasVpnTransport());
    }

    private void pickFromGallery() throws Exception {
        // With camera and storage granted, the queued work shows the source dialog. The first item
        // is then clicked as the gallery choice.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // This is the intent started for the gallery; its result is delivered by hand below.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A gallery pick is a MediaStore image, whose DATA column gives the file.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
        // The new media row has a DATA path, and a real 300 by 200 JPEG is written there so the
        // path lookup finds a file.
        Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = activity.getContentResolver().query(picked, null, null, null, null)) {
            cursor.moveToFirst();
            writeImage(new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))), 300, 200);
        }
        // Answers the pick with the content: URI, as a gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    static void writeImage(File file, int width, int height) throws Exception {
        // Creates any missing folders, then writes a blank JPEG of the given size.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void numberedImageFromTheGalleryIsSavedUnderTheGivenDir() throws Exception {
        File dir = new File(activity.getFilesDir(), "ad");
        dir.mkdirs();
        // Index 2 names the saved file MyIcon_2.png inside the given folder.
        MagicAppActivity.AdChooseImage("2", dir.getPath() + "/");
        pickFromGallery();
        Bitmap saved = BitmapFactory.decodeFile(new File(dir, "MyIcon_2.png").getPath());
        // The image is saved at the picked image's 300-pixel width, with no crop step.
        assertEquals(300, saved.getWidth());
        assertEquals("[IconSelectReturn1(MyIcon_2.png)]", ShadowMagicAppActivity.calls.toString());
    }

    @Test
    public void avatarFromTheGalleryIsCroppedThenSaved() throws Exception {
        MagicAppActivity.ToSelectIcon();
        pickFromGallery();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // An avatar pick goes on to a 240 by 240 crop request instead of saving, so no callback
        // has fired yet.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(240, crop.getIntExtra("outputX", 0));
        assertEquals(240, crop.getIntExtra("outputY", 0));
        assertTrue(ShadowMagicAppActivity.calls.isEmpty());

        // The crop result is read from small.jpg in external storage, so a 240 by 240 image is
        // written there first.
        writeImage(new File(activity.getExternalPath(), "small.jpg"), 240, 240);
        // Null data is enough, since the output is found by that file name.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        Bitmap saved = BitmapFactory.decodeFile(new File(activity.getFilesDir(), "MyIcon.png").getPath());
        assertEquals(240, saved.getWidth());
        // The crop is saved as MyIcon.png, and the game is told that name.
        assertEquals("[IconSelectReturn(MyIcon.png)]", ShadowMagicAppActivity.calls.toString());
    }
}
