/*
 * Loads the installed packages off the UI thread and fills the activity's user and system app
 * lists. onPreExecute clears both adapters with change notification off and empties
 * ProcessListHolder.sharedList. doInBackground builds one AppInfo per package and publishes each
 * one, and onProgressUpdate files it and steps the activity's progress dialog. onPostExecute
 * refreshes both adapters once, sorts them, and closes the progress dialog. Notification stays off
 * during loading, so single adds do not redraw the lists.
 */
package com.zallenex.deepuninstaller;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.yang.system.canutil.ProcessListHolder;

import java.util.Iterator;
import java.util.List;

final class InstalledAppsLoadTask extends AsyncTask {
    final DeepUninstallerActivity activity;

    InstalledAppsLoadTask(DeepUninstallerActivity activity) {
        
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] nothing)
    {
        // Flags of 0 ask for basic package info only.
        PackageManager pm = activity.getPackageManager();
        List packages = pm.getInstalledPackages(0);
        // The labeled block is a plain loop over every package; break episode leaves it once the
        // iterator runs out.
        episode: { Iterator iterator = packages.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break episode;
                    }
                    PackageInfo node = (PackageInfo) iterator.next();
                    // Skip this app itself
                    if (!node.packageName.equals(activity.getPackageName())) {
                        AppInfo appInfo = AppUtils.buildAppInfo(activity.getBaseContext(), pm, node, activity.defaultIcon);
                        // Each app is published on its own, so the lists and the progress count
                        // grow while loading goes on.
                        publishProgress(new AppInfo[]{appInfo});
                    }                   
                } while(true);
            }
        return true;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);
        // Each list is refreshed once here, after all adds were made with notification off.
        activity.userAdapter.notifyDataSetChanged();
        activity.systemAppAdapter.notifyDataSetChanged();
        activity.sortItems();
        activity.progressDialog.cancel();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.userAdapter.setNotifyOnChange(false);
        activity.userAdapter.clear();
        activity.systemAppAdapter.setNotifyOnChange(false);
        activity.systemAppAdapter.clear();
        ProcessListHolder.sharedList.clear();
    }

    @Override
    protected final void onProgressUpdate(Object[] arrayOfObject) {
        AppInfo[] appsInfo = (AppInfo[]) arrayOfObject;
        super.onProgressUpdate(appsInfo);
        // Each entry goes into exactly one adapter, chosen by its isSystem flag, and is always
        // added to ProcessListHolder.sharedList.
        ListEntry node = new ListEntry (appsInfo[0]);
        if (((AppInfo) node.info).isSystem) {
            activity.systemAppAdapter.add(node);
            ProcessListHolder.sharedList.add(node);
        } else {
            activity.userAdapter.add(node);
            ProcessListHolder.sharedList.add(node);
        }
        // One step per published app, so the count reaches the number of installed packages other
        // than this app.
        activity.progressDialog.incrementProgress();
    }
}
