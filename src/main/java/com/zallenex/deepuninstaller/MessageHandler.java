package com.zallenex.deepuninstaller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixvivel.PrefsManager;

/**
 * Code 0 reruns resetUpdateTag and code 5 starts an update check. Any other what value is dropped.
 */
final class MessageHandler extends Handler
{
  final DeepUninstallerView outer;

  MessageHandler(DeepUninstallerView localDeepUninstallerView)
  {
    this.outer = localDeepUninstallerView;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    int i = paramMessage.what;
    // Only codes 0 and 5 are handled here.
    if (i == 0)
      this.outer.resetUpdateTag();
    else if (paramMessage.what == 5)
    {
      // Run an update check and report the result with toasts
      Context localContext = this.outer.activity;
      PrefsManager.getInstance(localContext).checkUpdate(this.outer.activity, new UpdateCheckListener2(this.outer));
    }
  }
}
