/*
 * Receives the result code of an update check and reports it through the view's toasts. Code 0
 * also starts the update through PrefsManager, codes 1 to 3 only show a message, and any other
 * code is ignored.
 */
package com.zallenex.deepuninstaller;

import com.ixvivel.PrefsManager;
import com.ixvivel.UpdateListener;

final class UpdateCheckListener
  implements UpdateListener
{
  final DeepUninstallerView outer;

  UpdateCheckListener(DeepUninstallerView settingsView)
  {
    this.outer = settingsView;
  }

  @Override
  public final void onResult(int result)
  {
    switch (result)
    {
    case 0:
      this.outer.showToast("有更新");
      PrefsManager.getInstance(this.outer.activity).startUpdate(this.outer.activity);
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
