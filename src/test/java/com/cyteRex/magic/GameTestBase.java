package com.cyteRex.magic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;

// Starts the game client as the launcher would, with an accelerometer and a DCIM folder on external
// storage as a handset has, and records the native callbacks.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMagicAppActivity.class)
public abstract class GameTestBase {
    ActivityController<MagicAppActivity> controller;
    MagicAppActivity activity;
    SensorManager sensors;
    Sensor accelerometer;

    @Before
    public void launch() {
        ShadowMagicAppActivity.calls.clear();
        controller = Robolectric.buildActivity(MagicAppActivity.class);
        sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        File dcim = new File(controller.get().getExternalPath());
        dcim.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        activity = controller.setup().get();
        // The startup permission request is left unanswered.
        shadowOf(activity).clearNextStartedActivities();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
