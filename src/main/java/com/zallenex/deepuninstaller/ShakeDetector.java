package com.zallenex.deepuninstaller;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Notifies listeners when accelerometer movement speed exceeds threshold. Samples are taken at
 * most every 100 ms, and listeners fire at most once every 2 seconds.
 */
public final class ShakeDetector
  implements SensorEventListener
{
  /**
   * Compared with the scaled speed from onSensorChanged. A higher value needs a harder shake.
   */
  public int threshold = 1000;
  Context context;
  SensorManager sensorManager;
  ArrayList<ShakeListener> listeners;
  long lastShakeTime;
  float lastX;
  float lastY;
  float lastZ;
  long lastSampleTime;

  public ShakeDetector(Context paramContext)
  {
    this.context = paramContext;
    // The sensor service can be null, so startListening and stopListening both check it.
    SensorManager localSensorManager = (SensorManager)paramContext.getSystemService("sensor");
    this.sensorManager = localSensorManager;
    ArrayList<ShakeListener> localArrayList = new ArrayList<ShakeListener>();
    this.listeners = localArrayList;
  }

  public final void startListening()
  {
    if (this.sensorManager != null)
    {
      int i = 1;
      // 1 is Sensor.TYPE_ACCELEROMETER. Nothing is registered on devices without one.
      Sensor localSensor = this.sensorManager.getDefaultSensor(i);
      if (localSensor != null)
      {
        SensorManager localSensorManager = this.sensorManager;
        SensorEventListener localSensorEventListener = this;
        // 1 is SensorManager.SENSOR_DELAY_GAME.
        int j = 1;
        boolean bool = localSensorManager.registerListener(localSensorEventListener, localSensor, j);
      }
    }
  }

  /**
   * Duplicates are ignored, so each listener is called once per shake.
   */
  public final void addListener(ShakeListener paramShakeListener)
  {
    boolean bool = this.listeners.contains(paramShakeListener);
    if (!bool)
      this.listeners.add(paramShakeListener);
  }

  public final void stopListening()
  {
    if (this.sensorManager != null)
      this.sensorManager.unregisterListener(this);
  }

  @Override
  public final void onAccuracyChanged(Sensor paramSensor, int paramInt)
  {
  }

  @Override
  public final void onSensorChanged(SensorEvent paramSensorEvent)
  {
    long l1 = System.currentTimeMillis();
    long l2 = this.lastSampleTime;
    long l3 = l1 - l2;
    long l4 = 100L;
    // Only sample every 100 ms
    if (l3 < l4)
      return;
    this.lastSampleTime = l1;
    float[] arrayOfFloat1 = paramSensorEvent.values;
    float f1 = arrayOfFloat1[0];
    float[] arrayOfFloat2 = paramSensorEvent.values;
    float f2 = arrayOfFloat2[1];
    float[] arrayOfFloat3 = paramSensorEvent.values;
    float f3 = arrayOfFloat3[2];
    float f4 = this.lastX;
    float f5 = f1 - f4;
    float f6 = this.lastY;
    float f7 = f2 - f6;
    float f8 = this.lastZ;
    float f9 = f3 - f8;
    this.lastX = f1;
    this.lastY = f2;
    this.lastZ = f3;
    float f10 = f5 * f5 + f7 * f7 + f9 * f9;
    // Speed is the length of the change vector divided by the elapsed ms, times 10000. For
    // example, a change of 12 over 100 ms gives 1200, which is above the default 1000. On the
    // first sample the elapsed time since 0 is huge, so the speed is near 0.
    float f11 = FloatMath.sqrt(f10) / (float)l3 * 10000.0F;
    long l5 = this.lastShakeTime;
    long l6 = l1 - l5;
    long l7 = 2000L;
    // Fire at most once every 2 seconds when the speed exceeds the threshold
    if ((f11 > this.threshold) && (l6 > l7))
    {
      // Updated before notifying, so the 2-second gap counts from this shake.
      this.lastShakeTime = l1;
      Iterator<ShakeListener> localIterator = this.listeners.iterator();
      while (localIterator.hasNext())
      {
        ShakeListener localShakeListener = (ShakeListener)localIterator.next();
        // The list is iterated directly, so a listener must not add listeners from onShake.
        localShakeListener.onShake();
      }
    }
  }
}
