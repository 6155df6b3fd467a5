package com.zallenex.deepuninstaller;

import android.content.Context;

import com.ixvivel.PrefsManager;
import com.ixvivel.UpdateListener;

/**
 * Turns update-check codes into toasts: 0 starts the update, 1 means no new version, 2 network
 * failure, 3 check failure. Other codes are ignored.
 */
final class UpdateCheckListener
  implements UpdateListener
{
  final DeepUninstallerView outer;

  UpdateCheckListener(DeepUninstallerView localDeepUninstallerView)
  {
    this.outer = localDeepUninstallerView;
  }

  @Override
  public final void onResult(int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      this.outer.showToast("有更新");
      Context localContext = this.outer.activity;
      PrefsManager.getInstance(localContext).startUpdate(this.outer.activity);
      break;
    case 1:
      this.outer.showToast("没有新版本");
      break;
    case 2:
      this.outer.showToast("连接网络失败,请重试");
      break;
    case 3:
      this.outer.showToast("检测更新失败");
      break;
    default:
      break;
    }
  }
}
