/*
 * Listens to the accelerometer and calls a listener when the total acceleration exceeds gravity by
 * more than the threshold. The constructor only fetches the SensorManager. start() registers this
 * object at game rate, and setOnShakeListener may come later.
 */
package com.cylaza.kxmmdzz;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    // Acceleration beyond gravity, in m/s², that counts as a shake.
    private static final double SHAKE_THRESHOLD = 12;
    private SensorManager sensorManager;
    private OnShakeListener listener;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    /**
     * The magnitude of the three axes minus standard gravity is compared with 12. For example,
     * {25, 5, 9.8} gives about 27.31 - 9.81 = 17.5, which is a shake, while {1, 2, 9.8} gives
     * about 0.25, which is not. A reading near zero, as in free fall, comes out negative and never
     * counts.
     */
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // start() comes before setOnShakeListener, so an early event may find no listener.
        if (Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH > SHAKE_THRESHOLD && listener != null) {
            listener.onShake();
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
