/*
 * Routes message codes back to the settings view: what 0 calls resetUpdateTag, what 5 starts an
 * update check reported through UpdateCheckListener, and any other code is ignored.
 */
package com.zallenex.deepuninstaller;

import android.os.Handler;
import android.os.Message;

import com.ixvivel.PrefsManager;

final class MessageHandler extends Handler
{
  final DeepUninstallerView outer;

  MessageHandler(DeepUninstallerView settingsView)
  {
    this.outer = settingsView;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 0)
      this.outer.resetUpdateTag();
    else if (msg.what == 5)
    {
      // Run an update check and report the result with toasts
      PrefsManager.getInstance(this.outer.activity).checkUpdate(this.outer.activity, new UpdateCheckListener(this.outer));
    }
  }
}
