/*
 * Turns accelerometer readings into shake events. startListening registers this object for
 * game-rate accelerometer updates. onSensorChanged takes at most one sample per 100 ms, measures
 * how far the reading moved since the previous accepted sample, and calls every registered
 * ShakeListener when that rate passes threshold. stopListening unregisters the object so that no
 * further events arrive.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShakeDetector
  implements SensorEventListener
{
  /**
   * Public and compared against the scaled speed computed in onSensorChanged; a larger value needs
   * a harder shake.
   */
  public int threshold = 1000;
  Context context;
  SensorManager sensorManager;
  ArrayList<ShakeListener> listeners;
  /**
   * Starts at 0, so the first sample over the threshold always fires.
   */
  long lastShakeTime;
  float lastX;
  float lastY;
  float lastZ;
  /**
   * Starts at 0, so on the first event elapsed equals the current epoch time and the speed comes
   * out near zero; that sample only seeds lastX, lastY and lastZ.
   */
  long lastSampleTime;

  public ShakeDetector(Context context)
  {
    this.context = context;
    this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
    this.listeners = new ArrayList<ShakeListener>();
  }

  public final void startListening()
  {
    if (this.sensorManager != null)
    {
      // Nothing is registered on devices without an accelerometer.
      Sensor localSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      if (localSensor != null)
      {
        this.sensorManager.registerListener(this, localSensor, SensorManager.SENSOR_DELAY_GAME);
      }
    }
  }

  /**
   * Adding a listener that is already present, by equals, does nothing, so one listener is never
   * called twice per shake.
   */
  public final void addListener(ShakeListener listener)
  {
    if (!this.listeners.contains(listener))
      this.listeners.add(listener);
  }

  public final void stopListening()
  {
    if (this.sensorManager != null)
      this.sensorManager.unregisterListener(this);
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  @Override
  public final void onSensorChanged(SensorEvent event)
  {
    long now = System.currentTimeMillis();
    long elapsed = now - this.lastSampleTime;
    // Only sample every 100 ms
    if (elapsed < 100L)
      return;
    // Updated only for accepted samples, so events dropped by the 100 ms check do not push the
    // window forward, and elapsed is at least 100 in the division below.
    this.lastSampleTime = now;
    float x = event.values[0];
    float y = event.values[1];
    float z = event.values[2];
    float dx = x - this.lastX;
    float dy = y - this.lastY;
    float dz = z - this.lastZ;
    this.lastX = x;
    this.lastY = y;
    this.lastZ = z;
    // This is the length of the change vector per elapsed millisecond, scaled by 10000. For
    // example, a change of (3, 4, 0) over 100 ms gives 5 / 100 * 10000 = 500, below the default
    // 1000; (6, 8, 0) gives exactly 1000, which is still not above it.
    float speed = FloatMath.sqrt(dx * dx + dy * dy + dz * dz) / elapsed * 10000.0F;
    // Fire at most once every 2 seconds when the speed exceeds the threshold
    if ((speed > this.threshold) && (now - this.lastShakeTime > 2000L))
    {
      this.lastShakeTime = now;
      Iterator<ShakeListener> localIterator = this.listeners.iterator();
      while (localIterator.hasNext())
      {
        ShakeListener localShakeListener = localIterator.next();
        localShakeListener.onShake();
      }
    }
  }
}
