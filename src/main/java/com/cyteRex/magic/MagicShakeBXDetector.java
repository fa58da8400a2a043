/*
 * Turns accelerometer readings into shake events. start() registers this object at game rate, and
 * each reading is compared with the one before it. A jump larger than the threshold calls the
 * registered listener, if one is set. The last reading is kept so callers can poll it, and stop()
 * detaches the object from the sensor manager.
 */
package com.cyteRex.magic;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

// Watches the accelerometer, keeps its last reading and reports shakes.
public class MagicShakeBXDetector implements SensorEventListener {
    // A change of acceleration between two readings, in m/s², above which the phone counts as shaken.
    private static final float SHAKE_THRESHOLD = 12f;
    private final SensorManager mSensorManager;
    private OnShakeListener mListener = null;
    /**
     * Starts at zero, so the first reading is measured against (0,0,0). A phone lying still at
     * about 9.8 on z stays under 12, so it is no shake.
     */
    private final float[] mPoses = new float[3];

    public interface OnShakeListener {
        void onShake();
    }

    public MagicShakeBXDetector(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On a device without an accelerometer nothing is registered, so no shake is ever
        // reported.
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    // The last reading's x, y and z.
    public float[] getposes() {
        // Returns the live array rather than a copy, so its values change with each later reading.
        return mPoses;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float dx = event.values[0] - mPoses[0];
        float dy = event.values[1] - mPoses[1];
        float dz = event.values[2] - mPoses[2];
        // The reading is stored before the check, so the next one is compared with this one
        // whether or not it was a shake.
        System.arraycopy(event.values, 0, mPoses, 0, 3);
        // For example, going from (0,0,9.8) to (15,1,9.8) gives a change of √226 ≈ 15.0, which is
        // a shake.
        if (Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD && mListener != null) {
            mListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
