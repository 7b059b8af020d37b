/*
 * Heading source. start registers for accelerometer and magnetic field events, and each event is
 * blended into its stored vector. Once both vectors yield a rotation matrix, the azimuth goes to
 * the listener. stop unregisters both sensors, and start must be called again to resume. A missing
 * sensor or sensor manager means no events and so no headings.
 */
package com.daldalia.xradio.muslims.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device's heading (degrees from north, 0..360) from the accelerometer and the
 * magnetic field sensor, smoothed a little. A NaN azimuth means the readings broke down.
 */
public class Compass implements SensorEventListener {
    /**
     * Weight kept from the old reading: each update keeps 97% of the stored vector and takes 3% of
     * the new one, so jitter is damped at the cost of some lag.
     */
    private static final float ALPHA = 0.97f;

    public interface CompassListener {
        void onNewAzimuth(float azimuth);
    }

    private final SensorManager mSensorManager;
    private final Sensor mGravitySensor;
    private final Sensor mMagneticSensor;
    /**
     * Both vectors start at zero, so after n events they hold only 1 - 0.97^n of a steady reading,
     * which is about half after 23 events.
     */
    private final float[] mGravity = new float[3];
    private final float[] mGeomagnetic = new float[3];
    private final float[] mR = new float[9];
    private final float[] mI = new float[9];
    private CompassListener mListener;

    public Compass(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mGravitySensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagneticSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void setListener(CompassListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mSensorManager == null) {
            return;
        }
        if (mGravitySensor != null) {
            mSensorManager.registerListener(this, mGravitySensor, SensorManager.SENSOR_DELAY_GAME);
        }
        if (mMagneticSensor != null) {
            mSensorManager.registerListener(this, mMagneticSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are handled one at a time under this object's lock, so two events never update
        // the shared arrays at once.
        synchronized (this) {
            float[] target = event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ? mGravity
                    : event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD ? mGeomagnetic : null;
            if (target == null) {
                return;
            }
            for (int i = 0; i < 3; i++) {
                target[i] = ALPHA * target[i] + (1 - ALPHA) * event.values[i];
            }
            // getRotationMatrix returns false when the vectors give no valid matrix, and then no
            // heading is sent.
            if (SensorManager.getRotationMatrix(mR, mI, mGravity, mGeomagnetic)) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(mR, orientation);
                float azimuth = (float) Math.toDegrees(orientation[0]);
                // Maps the -180..180 range from getOrientation onto 0..360: -90 becomes 270 and 45
                // stays 45.
                azimuth = (azimuth + 360) % 360;
                if (mListener != null) {
                    mListener.onNewAzimuth(azimuth);
                }
            }
        }
    }

    /**
     * Accuracy changes are ignored, and headings keep flowing.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
