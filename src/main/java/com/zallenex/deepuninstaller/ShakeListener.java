/*
 * Callback that ShakeDetector invokes for each detected shake.
 */
package com.zallenex.deepuninstaller;

public abstract interface ShakeListener
{
  public abstract void onShake();
}
