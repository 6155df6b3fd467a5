/*
 * Turns the numeric update-check outcome into a toast on the owning SettingsPanel: 0 update
 * available, 1 no new version, 2 network connection failed, 3 check failed. Any other status shows
 * nothing.
 */
package com.yang.system.ui;

import com.ixvivel.UpdateListener;

final class UpdateResultListener implements UpdateListener {
    final SettingsPanel owner;

    UpdateResultListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int status) {
        switch (status) {
            case 0:
                owner.showToast("有更新");
                break;
            case 1:
                owner.showToast("没有新版本");
                break;
            case 2:
                owner.showToast("连接网络失败,请重试");
                break;
            case 3:
                owner.showToast("检测更新失败");
                break;
        }
    }
}
