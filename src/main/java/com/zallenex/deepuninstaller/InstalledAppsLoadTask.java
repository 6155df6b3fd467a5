package com.zallenex.deepuninstaller;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.yang.system.canutil.ProcessListHolder;

import java.util.Iterator;
import java.util.List;

/**
 * Reads every installed package except this app on a background thread. It publishes one AppInfo
 * at a time, so the lists and the progress dialog advance as each app is read.
 */
final class InstalledAppsLoadTask extends AsyncTask {
    final DeepUninstallerActivity activity;

    InstalledAppsLoadTask(DeepUninstallerActivity activity) {
        
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] nothing)
    {
        PackageManager pm = activity.getPackageManager();
        List packages = pm.getInstalledPackages(0);
        // Runs until the iterator is exhausted. The labelled break is the only exit.
        episode: { Iterator iterator = packages.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break episode;
                    }
                    PackageInfo node = (PackageInfo) ((PackageInfo)iterator.next());
                    // Skip this app itself
                    if (!node.packageName.equals(activity.getPackageName())) {
                        AppInfo appInfo = AppUtils.buildAppInfo(activity.getBaseContext(), pm, node, activity.appInfoSource);
                        publishProgress(new AppInfo[]{appInfo});
                    }                   
                } while(true);
            }
        // Always returns true; onPostExecute casts the result to Boolean.
        return true;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Notifies the adapters once after all adds. ArrayAdapter's notifyDataSetChanged also
        // turns notify-on-change back on.
        super.onPostExecute((Boolean) result);
        activity.unselectedAppsAdapter.notifyDataSetChanged();
        activity.selectedAppsAdapter.notifyDataSetChanged();
        activity.refreshLists();
        // The loading dialog cannot be cancelled by the user, so it is closed here.
        activity.loadingDialog.cancel();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Adapter notifications are off during the load, so each add does not redraw the list.
        activity.unselectedAppsAdapter.setNotifyOnChange(false);
        activity.unselectedAppsAdapter.clear();
        activity.selectedAppsAdapter.setNotifyOnChange(false);
        activity.selectedAppsAdapter.clear();
    }

    @Override
    protected final void onProgressUpdate(Object[] arrayOfObject) {
        AppInfo[] appsInfo = (AppInfo[]) arrayOfObject;
        super.onProgressUpdate(appsInfo);
        // Each entry goes into exactly one adapter, chosen by its selected flag, and is always
        // added to ProcessListHolder.sharedList.
        ListEntry node = new ListEntry (appsInfo[0]);
        if (((AppInfo) node.info).selected) {
            activity.selectedAppsAdapter.add(node);
            ProcessListHolder.sharedList.add(node);
        } else {
            activity.unselectedAppsAdapter.add(node);
            ProcessListHolder.sharedList.add(node);
        }
        // One progress step for each published app.
        activity.loadingDialog.incrementProgress();
    }
}
