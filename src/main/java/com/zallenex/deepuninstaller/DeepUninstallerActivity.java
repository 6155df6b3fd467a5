/*
 * Runs the app-manager screen: a ViewPager of four pages (accelerator view at 0, user apps at 1,
 * movable apps at 2, system apps at 3) kept in step with a TabBar, plus a batch-selection view
 * that hides the pager while batch mode is on. onCreate builds three list adapters over two shared
 * lists, with userItems backing both the user and the move adapter, then starts an
 * InstalledAppsLoadTask and registers a package-change receiver. Static helpers addPackage and
 * removePackage patch the adapters by package name. Uninstall, move and backup requests go from
 * dialogs to worker threads after showProgressDialog stores a dialog in progressDialog, and root
 * work goes through ensureRootHelper, which must run before rootHelper is read. Setting
 * needsRefresh makes the next onResume restart the load task.
 */
package com.zallenex.deepuninstaller;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.feedback.a_2;
import com.feedback.b_2;
import com.ixvivel.PrefsManager;
import com.shell.root.RootCommander;
import com.yang.accelerator.R;
import com.yang.system.canutil.AcceleratorActivity;
import com.yang.system.canutil.AcceleratorController;
import com.yang.system.canutil.AcceleratorService;
import com.yang.system.ui.SystemSetActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Main Activity Class
 */
public class DeepUninstallerActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ViewSwitcher.ViewFactory,
        BatchToolbarListener, ShakeListener, ProgressListener {

    public static boolean apkManagerOpen;
    /**
     * Assigned in each onCreate, so it refers to the most recently created instance of this
     * activity.
     */
    public static DeepUninstallerActivity instance;

    /**
     * Chosen once from the SDK level: on Gingerbread (API 9) and later the short key "chg" is
     * used, below that the longer settings key.
     */
    private static final String CHG_OR_INS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? "chg" : "com.android.settings.changed";
    /**
     * Extra key read in onActivityResult to log the boolean "changed" result.
     */
    private static String changedExtra = CHG_OR_INS;

    /** SD卡选择栏 */
    private LinearLayout moveBar;
    /**
     * Filter buttons on the move page; their backgrounds are swapped so the active filter shows
     * yang_move_bt2 and the other yang_move_bt1.
     */
    private LinearLayout moveToPhoneButton;
    private LinearLayout moveToSdButton;
    SettingsPrefs prefs;
    private ShakeDetector shakeDetector;
    private Vibrator vibrator;
    /**
     * Null until ensureRootHelper creates it; the uninstall code and the worker runnables read its
     * shell, so ensureRootHelper has to run first.
     */
    ShellHost rootHelper;
    private PackageChangeReceiver packageReceiver;
    private View tabBarLayout;
    private TabBar tabBar;
    /** 记录现在页面位置 */
    private int pageIndex;
    /**
     * Holds only the load task started by onResume; the first load from onCreate is not kept here,
     * so onDestroy cancels only a reload.
     */
    private InstalledAppsLoadTask scanTask;
    private TextView backButton;
    /**
     * Replaced on each showProgressDialog call, so it always refers to the latest dialog built.
     */
    LoadingProgressDialog progressDialog;
    /**
     * Fallback icon handed to AppUtils.buildAppInfo when a newly added package is listed.
     */
    Drawable defaultIcon;
    /** 当前页面id */
    private int currentPage;
    private ViewPager viewPager;
    SystemAppAdapter systemAppAdapter;
    private ListView systemList;
    /**
     * Wraps userItems, the same list moveAdapter wraps, so the user and move pages see the same
     * entries.
     */
    UserAppAdapter userAdapter;
    private ListView userList;
    /**
     * Built over userItems; setFilterOnSd decides whether it shows apps on the phone or on the SD
     * card.
     */
    MovableAppAdapter moveAdapter;
    private ListView moveList;
    private LinearLayout tipLayout;
    private TextView settingsButton;
    private TextView tipText;
    private AcceleratorController clearHelper;
    private View clearLayout;
    /** 用户应用 */
    ArrayList<ListEntry> userItems;
    /** 系统应用 */
    ArrayList<ListEntry> systemItems;
    /** 批量模式 View */
    BatchListHost batchView;
    HomePanel homePanel;
    private RotatingTextHandler tipsHelper;
    /** 标题视图 */
    private TitleBar titleItem;
    private BatchToolbar buttonBar;
    /**
     * Opened in onCreate under the name "qidong"; null before that.
     */
    protected SharedPreferences qidongPrefs = null;
    /** 更新标志 */
    boolean needsRefresh = false;
    Handler handler = new UiHandler(this);
    /** 已激活的设备管理器 */
    final ArrayList<ComponentName> adminList = new ArrayList<ComponentName>();

    /**
     * 返回移动提示原因：0 无，1 开机自启，2 桌面小部件，3 两者都有
     */
    public static int getMoveBlockReason(Context context,
            String packageName) {
        // Boot start is judged by whether the package holds the granted RECEIVE_BOOT_COMPLETED
        // permission, and widget support by any receiver whose meta-data has the appwidget
        // provider key.
        PackageManager pm = context.getPackageManager();
        try {
            // GET_RECEIVERS fills packageInfo.receivers and GET_META_DATA fills each receiver's
            // metaData; without the second flag every bundle would be null and widget would stay
            // false.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA);
            boolean boot = pm.checkPermission("android.permission.RECEIVE_BOOT_COMPLETED", packageName) == PackageManager.PERMISSION_GRANTED;
            boolean widget = false;

            ActivityInfo[] receivers = packageInfo.receivers;
            if (receivers != null) {
                for (ActivityInfo ai : receivers) {
                    Bundle bundle = ai.metaData;
                    if (bundle != null && bundle.containsKey("android.appwidget.provider")) {
                        widget = true;
                        break;
                    }
                }
            }

            // Combines the two flags into the documented code, e.g. boot true and widget false
            // gives 1, both true gives 3.
            return boot && widget ? 3 : boot ? 1 : widget ? 2 : 0;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as no reason, so confirmMove then moves a single app with
            // no warning.
            return 0;
        }
    }

    /**
     * Builds the dialog and also stores it in progressDialog; max is the number of items the
     * caller is about to process.
     */
    final LoadingProgressDialog showProgressDialog(String title, String msg, int max) {
        ProgressDialogBuilder builder = new ProgressDialogBuilder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setMax(max);
        builder.reset();
        progressDialog = builder.create();
        return progressDialog;
    }

    static void checkForUpdate(DeepUninstallerActivity activity) {
        PrefsManager.getInstance(activity).checkUpdate(activity, new UpdateCheckCallback(activity));
    }

    /**
     * Opens the device-admin add screen for the given component, falling back to the admin list
     * screen; if neither activity exists nothing happens.
     */
    static void openDeviceAdminSettings(DeepUninstallerActivity activity, ComponentName name) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.DeviceAdminAdd");
            intent.putExtra("android.app.extra.DEVICE_ADMIN", name);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.DeviceAdminSettings");
                intent.putExtra("android.app.extra.DEVICE_ADMIN", name);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
            }
        }
    }

    /**
     * The lookup entry wraps only the package name, so removal from each adapter depends on how
     * ListEntry compares entries.
     */
    static void removePackage(DeepUninstallerActivity activity, String packageName) {
        ListEntry entry = new ListEntry(new AppInfo(packageName));
        if (activity.systemAppAdapter != null) {
            // With notify-on-change on, the remove call refreshes the list straight away.
            activity.systemAppAdapter.setNotifyOnChange(true);
            activity.systemAppAdapter.remove(entry);
        }
        if (activity.userAdapter != null) {
            activity.userAdapter.setNotifyOnChange(true);
            activity.userAdapter.remove(entry);
            // The move page lists the same entries, so it is told too.
            activity.moveAdapter.notifyDataSetChanged();
        }
        // The batch view may show the same entry, so it is pruned as well.
        if (activity.batchView != null) {
            activity.batchView.removeEntry(entry);
        }
    }

    /**
     * The dialog is created, with max set to the list size, before the worker thread starts, so
     * progressDialog already points at it when the BackupRunnable runs.
     */
    static void backupApps(DeepUninstallerActivity activity, List list, Runnable runnable) {
        activity.showProgressDialog(activity.getString(R.string.dialog_title_backup_progress),
                activity.getString(R.string.dialog_title_wait), list.size());
        new Thread(new BackupRunnable(activity, list, runnable)).start();
    }

    /**
     * An empty list does nothing; otherwise ensureRootHelper runs first so rootHelper exists for
     * the worker, and isSystem picks SystemUninstallRunnable or UserUninstallRunnable.
     */
    static void startRootUninstall(DeepUninstallerActivity activity, List list, boolean isSystem) {
        if (list.size() != 0) {
            activity.ensureRootHelper();
            if (isSystem) {
                activity.showProgressDialog(activity.getString(R.string.dialog_title_uninstall_progress),
                        activity.getString(R.string.dialog_title_wait), list.size());
                new Thread(new SystemUninstallRunnable(activity, list)).start();
            } else {
                activity.showProgressDialog(activity.getString(R.string.dialog_title_uninstall_progress),
                        activity.getString(R.string.dialog_title_wait), list.size());
                new Thread(new UserUninstallRunnable(activity, list)).start();
            }
        }
    }

    /**
     * Collects the labels as quoted, comma-separated text, e.g. apps "A" and "B" give "A","B",
     * which is inserted into the warning message.
     */
    private void confirmUninstall(final List<AppInfo> selectedApps) {
        StringBuilder labelList = new StringBuilder("");
        int counter = 0;
        for (AppInfo info : selectedApps) {
            if (counter != 0) {
                labelList.append(",");
            }

            ++counter;
            labelList.append("\"");
            labelList.append(info.label);
            labelList.append("\"");
        }

        if (counter == 0) {
            for (AppInfo info : selectedApps) {
                AppUtils.uninstallPackage(DeepUninstallerActivity.this, info.packageName);
            }

            return;
        }

        // The positive button backs the apps up and then uninstalls them; the negative button
        // uninstalls them without a backup.
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.dialog_title_warn);
        builder.setMessage(getString(R.string.dialog_uninstall_warning, labelList.toString()));
        builder.setPositiveButton(R.string.dialog_backup, new BackupAndUninstallClickListener(this, selectedApps));
        builder.setNegativeButton(R.string.dialog_nobackup, new UninstallListClickListener(this, selectedApps));
        builder.create();
    }

    /** 通过 root 删除系统应用 */
    static boolean uninstallSystemApp(DeepUninstallerActivity activity, AppInfo app) {
        // The odex path is the apk path with "apk" replaced by "odex", e.g. /system/app/Foo.apk
        // becomes /system/app/Foo.odex.
        File odexFile = new File(app.apkPath.replace("apk", "odex"));
        File apkFile = new File(app.apkPath);
        // Both files are first deleted with the plain File API, which only succeeds where this
        // process can write.
        if (odexFile.exists()) {
            odexFile.delete();
        }
        apkFile.delete();
        // Fallback chain: a pm uninstall through the root shell, then RootCommander's delete
        // command; only if both fail is the app removed by hand below.
        if (!activity.rootHelper.shell.run("pm uninstall " + app.packageName).isSuccess()
                && !RootCommander.getInstance(activity).runCommand("delete", app.packageName)) {
            // Makes /data/app accessible to the shell before the manual removal steps.
            activity.rootHelper.shell.run("chmod 0771 /data/app");
            // The only false result: the apk is still present and rm -f on it failed.
            if (apkFile.exists() && !activity.rootHelper.shell.run("rm -f " + app.apkPath).isSuccess()) {
                return false;
            }
            if (odexFile.exists()) {
                activity.rootHelper.shell.run("rm -f " + odexFile.getPath());
            }
            activity.rootHelper.shell.run("rm -r /data/data/" + app.packageName);
            activity.rootHelper.shell.run("rm -r /data/dalvik-cache/system@app@" + apkFile.getName() + "@classes.dex");
        }
        // Also reached when pm uninstall or the RootCommander delete succeeded.
        return true;
    }

    /** 通过蓝牙发送文件 */
    static void sendByBluetooth(DeepUninstallerActivity activity, String path) {
        activity.showToast(R.string.bt_send_hint);
        Uri uri = Uri.fromFile(new File(path));
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("*/*");
            intent.setClassName("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
            intent.putExtra("android.intent.extra.STREAM", uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("*/*");
                intent.setClassName("com.android.bluetooth", "com.broadcom.bt.app.opp.OppLauncherActivity");
                intent.putExtra("android.intent.extra.STREAM", uri);
                activity.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("*/*");
                    intent.setClassName("com.mediatek.bluetooth",
                            "com.mediatek.bluetooth.BluetoothShareGatewayActivity");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    activity.startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    activity.showToast(R.string.bt_send_fail);
                }
            }
        }
    }

    /**
     * With shouldConfirm true, each app is optionally backed up, its apk and odex files are
     * deleted directly, and the uninstall is started. With false, apps go straight to the
     * uninstall when auto backup is off, or to the confirm dialog when it is on.
     */
    final void uninstallItems(List<AppInfo> list, boolean shouldConfirm) {
        if (shouldConfirm) {
            for (AppInfo info : list) {
                if (prefs.isAutoBackUp()) {
                    DeepUninstallerApp.getInstance().backupApp(info);
                }

                // Same apk-to-odex path mapping as in uninstallSystemApp.
                final File odexFile = new File(info.apkPath.replace("apk", "odex"));
                final File apkFile = new File(info.apkPath);

                if (odexFile.exists())
                    odexFile.delete();

                apkFile.delete();
                AppUtils.uninstallPackage(this, info.packageName);
            }

            return;
        }

        // Without auto backup there is nothing to ask, so each package is uninstalled directly.
        if (!this.prefs.isAutoBackUp()) {
            for (AppInfo info : list) {
                AppUtils.uninstallPackage(this, info.packageName);
            }

            return;
        }

        confirmUninstall(list);
    }

    /** 新安装应用加入列表 */
    static void addPackage(DeepUninstallerActivity activity, String packageName) {
        // Builds an AppInfo for the new package and adds it to the system or user adapter
        // according to isSystem; if the package is gone again, NameNotFoundException is ignored
        // and nothing changes.
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
            AppInfo app = AppUtils.buildAppInfo(activity.getBaseContext(), activity.getPackageManager(), packageInfo, activity.defaultIcon);
            ListEntry entry = new ListEntry(app);
            if (((AppInfo) entry.info).isSystem) {
                activity.systemAppAdapter.add(entry);
            } else {
                activity.userAdapter.add(entry);
            }
            // Re-sorts with the current preference before notifying, so the new entry appears in
            // sorted position.
            activity.sortItems();
            activity.userAdapter.notifyDataSetChanged();
            activity.systemAppAdapter.notifyDataSetChanged();
            // The batch view is refreshed only when it exists.
            if (activity.batchView != null) {
                activity.batchView.refresh();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    static void showShortcutDialog(DeepUninstallerActivity activity) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.dialog_title_info);
        builder.setMessage(R.string.shortcut_warning);
        builder.setPositiveButton(R.string.dialog_confirm, new CreateShortcutClickListener(activity));
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.create();
    }

    /**
     * All three adapters get the comparator for the saved sort order, so every page uses the same
     * ordering.
     */
    final void sortItems() {
        this.userAdapter.sort(ComparatorProvider.getComparator(this.prefs.getSortOrder()));
        this.systemAppAdapter.sort(ComparatorProvider.getComparator(this.prefs.getSortOrder()));
        this.moveAdapter.sort(ComparatorProvider.getComparator(this.prefs.getSortOrder()));
    }

    /**
     * Lazily creates the helper; the root probe and the /system remount run only on the first
     * call, and later calls return the cached helper.
     */
    final ShellHost ensureRootHelper() {
        if (this.rootHelper == null) {
            this.rootHelper = new ShellHost();
            if (this.rootHelper.isRooted()) {
                File systemApp = new File("/system/app");
                // The remount is attempted only when /system/app is not already writable.
                if (!systemApp.canWrite()) {
                    // Default device, kept when /proc/mounts cannot be read or has no line
                    // mentioning /system.
                    String mountString = "/dev/block/mtdblock3";
                    try {
                        FileReader reader = new FileReader("/proc/mounts");
                        BufferedReader breader = new BufferedReader(reader);

                        // 取第一个挂载到 /system 的设备
                        String line = null;
                        while ((line = breader.readLine()) != null) {
                            // Takes the first mount line containing "/system"; the device is the
                            // text before the first space, e.g. "/dev/block/sda5 /system ext4 ro 0
                            // 0" yields "/dev/block/sda5".
                            if (!TextUtils.isEmpty(line) && line.contains("/system")) {
                                mountString = line.substring(0, line.indexOf(" "));
                                break;
                            }
                        }

                        breader.close();
                    } catch (FileNotFoundException localFileNotFoundException) {
                    } catch (IOException localIOException) {
                    }

                    // Remounts /system read-write on the found device, then sets /system/app to
                    // 0755.
                    final String mountCommand = "mount -o remount,rw " + mountString + " /system";
                    rootHelper.shell.run(mountCommand);
                    this.rootHelper.shell.run("chmod 0755 /system/app");
                }
            }
        }

        return this.rootHelper;
    }

    /**
     * Shown when root is needed but not available; the positive and neutral buttons get listeners
     * bound to this activity, and cancel just closes it.
     */
    private void showRootFailDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.dialog_title_root_fail);
        builder.setMessage(R.string.dialog_root_fail_desc);
        builder.setPositiveButton(R.string.dialog_root_howto, new ListReloadClickListener(this));
        builder.setNeutralButton(getString(R.string.dialog_root_retry), new ClearCacheClickListener(this));
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.create();
    }

    /**
     * Sets needsRefresh so the next onResume reloads the lists; it always returns true.
     */
    static boolean markNeedsRefresh(DeepUninstallerActivity activity) {
        activity.needsRefresh = true;
        return true;
    }

    static void showRootRetryDialog(DeepUninstallerActivity activity) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.dialog_title_root_retry);
        builder.setMessage(R.string.dialog_root_retry_desc);
        builder.setPositiveButton(R.string.dialog_ack, null);
        builder.create();
    }

    static void retryUpdateCheck(DeepUninstallerActivity activity) {
        PrefsManager.getInstance(activity).checkUpdate(activity, new UpdateRetryCallback(activity));
    }

    @Override
    public final void showSortDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.dialog_title_sort_way);
        builder.setItems(getResources().getTextArray(R.array.sort_array_app), this.prefs.getSortOrder(), new SortChoiceListener(this));
        builder.create();
    }

    @Override
    public final void onTabSelected(int value) {
        viewPager.setCurrentItem(value);

        if (value == 2)
            moveBar.setVisibility(View.VISIBLE);
        else
            moveBar.setVisibility(View.GONE);

    }

    /**
     * Builds a URL for the chosen AppMarket. The web searches URL-encode the query, using the
     * platform default charset of the one-argument encode, and two of them first drop non-breaking
     * spaces; the market details form appends the query unencoded as a package id.
     */
    final void searchWeb(AppMarket market, String query) {
        StringBuilder tokenBuilder = new StringBuilder();
        if (market == AppMarket.baidu) {
            tokenBuilder.append("http://m.baidu.com/s?from=1588a&word=");
            tokenBuilder.append(URLEncoder.encode(query.replaceAll("\u00a0", "")));
        } else if (market == AppMarket.google) {
            tokenBuilder.append("http://www.google.com.hk/search?q=");
            tokenBuilder.append(URLEncoder.encode(query.replaceAll("\u00a0", "")));
        } else if (market == AppMarket.market) {
            tokenBuilder.append("market://details?id=");
            tokenBuilder.append(query);
        } else if (market == AppMarket.easou) {
            tokenBuilder.append("http://wap.easou.com/?q=");
            tokenBuilder.append(URLEncoder.encode(query));
        } else if (market == AppMarket.soso) {
            tokenBuilder.append("http://fwd.3g.qq.com:8080/forward.jsp?bid=735&cd_f=72061&key=");
            tokenBuilder.append(URLEncoder.encode(query));
        }

        // Any failure, such as no app handling the URI, is swallowed, and the call after
        // startActivity is skipped.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(tokenBuilder.toString()));
            startActivity(intent);
            com.b.a.a.a(this, "search", "type_" + market);
        } catch (Exception e) {
        }
    }

    final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty appName is replaced by a generic word. A single app with block reason 0 is moved
     * with no dialog; reasons 1, 2 and 3 pick the boot, widget or combined warning; more than one
     * app always gets the batch warning.
     */
    public final void confirmMove(String appName, final ArrayList<AppInfo> selectedApps) {
        if (TextUtils.isEmpty(appName)) {
            appName = getString(R.string.app);
        }

        String warningMessage = null;
        int blockReason;
        if (selectedApps.size() == 1) {
            blockReason = getMoveBlockReason(this, selectedApps.get(0).packageName);
            if (blockReason == 0) {
                moveItems(selectedApps);
                return;
            }

            if (blockReason == 1) {
                warningMessage = getString(R.string.move_warning_self_start, appName);
            } else if (blockReason == 2) {
                warningMessage = getString(R.string.move_warning_widget, appName);
            } else {
                warningMessage = getString(R.string.move_warning_both, appName);
            }

        } else {
            warningMessage = getString(R.string.move_warning_batch);
        }

        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.dialog_title_info);
        builder.setMessage(warningMessage);
        builder.setPositiveButton(R.string.dialog_confirm, new MoveConfirmClickListener(this, selectedApps));
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.create();
    }

    /**
     * A null or empty list does nothing. Without root, each app's system manage screen is opened
     * and needsRefresh is set so the lists reload on return; with root, a progress dialog sized to
     * the list is shown and MoveAppsRunnable runs on a new thread.
     */
    public final void moveItems(final ArrayList<AppInfo> selectedApps) {

        if (selectedApps == null || selectedApps.size() <= 0) {
            return;
        }

        this.ensureRootHelper();

        if (!this.rootHelper.isRooted()) {
            // 没有 root 时打开系统的应用管理页
            for (AppInfo info : selectedApps) {
                // An exception for one app is swallowed so the loop goes on to the next.
                try {
                    startActivity(AppUtils.getManageIntent(info.packageName));
                    needsRefresh = true;
                } catch (Exception e) {

                }
            }
        } else {
            // 显示对话框
            showProgressDialog(getString(R.string.dialog_title_move_progress), getString(R.string.dialog_title_wait), selectedApps.size());

            // 开始移动
            new Thread(new MoveAppsRunnable(this, selectedApps)).start();
        }
    }

    /**
     * An empty list does nothing. isSystem true is the system-app path and requires root,
     * otherwise the root-fail dialog appears. Without it, root plus the silent-uninstall
     * preference gets a confirm dialog, and anything else goes to uninstallItems.
     */
    public final void confirmUninstallItems(List<AppInfo> selectedApps, boolean isSystem) {
        if (selectedApps.size() == 0) {
            return;
        }

        this.ensureRootHelper();

        if (isSystem) {
            SpannableStringBuilder spannableStringBuilder;
            // The system-app confirmation is shown only with root; the dialog's positive button
            // runs an UninstallRunnable built for these apps.
            if (this.rootHelper.isRooted()) {
                final DialogBuilder builder = new DialogBuilder(this);
                final UninstallRunnable runnable = new UninstallRunnable(this, selectedApps, isSystem);
                if (selectedApps.size() == 1) {
                    builder.setTitle(R.string.uninstall_app);

                    AppInfo selectedApp = selectedApps.get(0);
                    // Appends a line with the apk size formatted by Formatter.formatFileSize, e.g.
                    // 2097152 bytes shows as about 2.00 MB.
                    String removeMessage = "\n本次卸载可为手机扩大" + Formatter.formatFileSize(this, selectedApp.apkSize) + "空间!";
                    spannableStringBuilder = new SpannableStringBuilder(getString(R.string.confirm_uninstall, selectedApps.get(0).label));

                    // The spans start at the old length, so only the appended size line is red and
                    // drawn at 12 dip.
                    int start = spannableStringBuilder.length();
                    spannableStringBuilder.append(removeMessage);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, spannableStringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true), start, spannableStringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    builder.setTitle(R.string.batch_uninstall_app);

                    // index starts at 1 so the first label gets no leading comma; after the first
                    // pass it is 0, giving e.g. "A,B,C", while packSize sums every apkSize.
                    int index = 1;
                    StringBuffer buffer = new StringBuffer();
                    long packSize = 0;
                    for (AppInfo item : selectedApps) {
                        if (index == 0) {
                            buffer.append(",");
                        }

                        index = 0;
                        buffer.append(item.label);
                        packSize += item.apkSize;
                    }

                    String removeMessage = "\n本次卸载可为手机扩大" + Formatter.formatFileSize(this, packSize) + "空间!";
                    // The string gets the app count and the joined labels; in this system batch
                    // case the size line gets only the 12 dip span.
                    spannableStringBuilder = new SpannableStringBuilder(getString(R.string.chosen_to_uninstall, String.valueOf(selectedApps.size()), buffer.toString()));

                    int start = spannableStringBuilder.length();
                    spannableStringBuilder.append(removeMessage);
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true), start, spannableStringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The system-app warning is appended last, red and 12 dip, after either message
                // form.
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append(getString(R.string.uninstall_system_app_warning));
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.setMessage(spannableStringBuilder);
                builder.setPositiveButton(R.string.dialog_confirm, runnable);
                builder.setNegativeButton(R.string.dialog_cancel, null);
                builder.create();
            } else {
                showRootFailDialog();
            }
        } else if (this.rootHelper.isRooted() && this.prefs.isSilentUninstall()) {
            final DialogBuilder builder = new DialogBuilder(this);
            final UninstallRunnable runnable = new UninstallRunnable(this, selectedApps, isSystem);
            if (selectedApps.size() == 1) {
                builder.setTitle(R.string.uninstall_app);

                AppInfo selectedApp = selectedApps.get(0);
                String removeMessage = "\n本次卸载可为手机扩大" + Formatter.formatFileSize(this, selectedApp.apkSize) + "空间!";
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.confirm_uninstall, selectedApps.get(0).label));

                int start = spannableStringBuilder.length();
                spannableStringBuilder.append(removeMessage);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setMessage(spannableStringBuilder);
            } else {
                builder.setTitle(R.string.batch_uninstall_app);

                int index = 1;
                StringBuffer buffer = new StringBuffer();
                long packSize = 0;
                for (AppInfo item : selectedApps) {
                    if (index == 0) {
                        buffer.append(",");
                    }

                    index = 0;
                    buffer.append(item.label);
                    packSize += item.apkSize;
                }

                String removeMessage = "\n本次卸载可为手机扩大" + Formatter.formatFileSize(this, packSize) + "空间!";

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.chosen_to_uninstall, String.valueOf(selectedApps.size()), buffer.toString()));

                int start = spannableStringBuilder.length();
                spannableStringBuilder.append(removeMessage);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.setMessage(spannableStringBuilder);
            }

            builder.setPositiveButton(R.string.dialog_confirm, runnable);
            builder.setNegativeButton(R.string.dialog_cancel, null);
            builder.create();

        } else {
            // isSystem is always false here because the true case was handled above, so
            // uninstallItems takes its non-confirming branches.
            uninstallItems(selectedApps, isSystem);
        }
    }

    /**
     * Rebuilds adminList from the active device admins and looks for the first one whose package
     * matches the app. If one is found, a dialog leading to its settings is shown and true is
     * returned so the caller can stop; otherwise false.
     */
    public final boolean checkDeviceAdmin(AppInfo app) {
        String packageName = app.packageName;
        adminList.clear();

        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService("device_policy");
        List<ComponentName> activeAdmins = devicePolicyManager.getActiveAdmins();
        // getActiveAdmins returns null when no admin is active, so the list stays empty.
        if (activeAdmins != null) {
            for (int i = 0; i < activeAdmins.size(); ++i) {
                adminList.add(activeAdmins.get(i));
            }
        }

        Iterator<ComponentName> iter = adminList.iterator();
        ComponentName activeAdmin = null;

        ComponentName componentName;
        while (iter.hasNext()) {
            componentName = iter.next();
            if (componentName.getPackageName().equals(packageName)) {
                activeAdmin = componentName;
                break;
            }
        }

        if (activeAdmin != null) {
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle(R.string.dialog_title_info);
            builder.setMessage(R.string.device_manager_activated_warning);
            builder.setPositiveButton(R.string.dialog_go_setting, new UninstallComponentClickListener(this, activeAdmin));
            builder.setNegativeButton(R.string.dialog_cancel, null);
            builder.create();

            return true;
        }

        return false;
    }

    @Override
    public final void enterBatchMode() {
        this.prefs.setBatchMode(true);
        batchView.show();
        buttonBar.setAllVisible(false);

        if (this.currentPage == 1) // 用户应用
        {
            batchView.setMode(0);
            moveBar.setVisibility(View.GONE); // 隐藏SD卡选择
            batchView.setItems(userItems);
            titleItem.setTitle(getResources().getString(R.string.yang_user));
            buttonBar.setAllVisible(true);
        } else if (this.currentPage == 3) // 系统应用
        {
            // The system page uses mode 0 like the user page but leaves the toolbar hidden and
            // keeps the title unchanged.
            batchView.setMode(0);
            moveBar.setVisibility(View.GONE);
            batchView.setItems(systemItems);

        } else if (this.currentPage == 2) // 可移动应用
        {
            // Mode 1 is the move selection; the title shows the move adapter's current count, e.g.
            // "(5)".
            batchView.setMode(1);
            int count = moveAdapter.getCount();
            batchView.setTitle(getResources().getString(R.string.yang_tosd) + "(" + count + ")");
            moveBar.setVisibility(View.GONE);
            titleItem.setTitle(getResources().getString(R.string.yang_move));

            // Only user entries that are movable and not yet on the SD card are selectable, e.g.
            // three movable apps with one already on the card give two.
            ArrayList<ListEntry> list = new ArrayList<ListEntry>();
            for (ListEntry item : userItems) {
                if (!((AppInfo) item.info).onSdCard && ((AppInfo) item.info).movable)
                    list.add(item);
            }

            buttonBar.setAllVisible(true);
            batchView.setSelectableItems(list);
        }
        viewPager.setVisibility(View.GONE);
        tabBar.setVisibility(View.GONE);
        tabBarLayout.setVisibility(View.GONE);

    }

    final void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void exitBatchMode() {
        prefs.setBatchMode(false);
        batchView.hide();
        viewPager.setVisibility(View.VISIBLE);
        tabBar.setVisibility(View.VISIBLE);
        tabBarLayout.setVisibility(View.VISIBLE);

        if (this.currentPage == 1) {
            tipsHelper.startRotation(R.array.user_tips_array);
        } else if (this.currentPage == 3) {
            tipsHelper.startRotation(R.array.system_tips_array);
        } else if (this.currentPage == 2) {
            tipsHelper.startRotation(R.array.move_tips_array);
        }
        BatchToolbar.reset();
        this.buttonBar.setAllVisible(false);
        this.checkUpdateTag();
    }

    @Override
    public final void refreshCurrentList() {
        if (this.currentPage == 1) {
            batchView.setItems(this.userItems);
        } else if (this.currentPage == 3) {
            batchView.setItems(this.systemItems);
        }
        batchView.adapter.toggleAll();
    }

    @Override
    public final void onSelectAll() {
        // The current page's list: the move page's movable apps, else its full list.
        if (this.currentPage == 2) {
            batchView.setSelectableItems(userItems);
        } else {
            batchView.setItems(this.currentPage == 3 ? systemItems : userItems);
        }
    }

    @Override
    public final void onClearSelection() {
        batchView.clearSelection();
    }

    /** 摇一摇切换批量模式 */
    @Override
    public final void onShake() {
        // Ignored on the accelerator page or when the shake preference is off; otherwise a 50 ms
        // vibration and a batch-mode toggle, with buttonBar kept in step.
        if (currentPage != 0 && prefs.isShakeDetectorOpen()) {
            vibrator.vibrate(50L);
            if (prefs.isBatchMode()) {
                exitBatchMode();
                buttonBar.setBatchMode(false);
            } else {
                enterBatchMode();
                buttonBar.setBatchMode(true);
            }
        }
    }

    /**
     * tagRedPoint is set only when tagUpdate is unset and a newer version exists; the home panel
     * is redrawn only while page 0 is showing.
     */
    public final void checkUpdateTag() {
        if (!prefs.getBoolean("tagUpdate", false) && PrefsManager.getInstance(this).hasNewVersion()) {
            prefs.setBoolean("tagRedPoint", true);
        }
        if (pageIndex == 0) {
            homePanel.refresh();
        }
    }

    /** 静默卸载前检查 root 与 USB 调试 */
    public final boolean checkSilentUninstall() {
        // Without root the fail dialog is shown and false is returned. With root the result is
        // true whether or not USB debugging is on; if adb_enabled is 0 a warning dialog is shown
        // as well.
        boolean result = false;
        ensureRootHelper();
        if (!rootHelper.isRooted()) {
            showRootFailDialog();
        } else {
            if (Settings.Secure.getInt(getContentResolver(), "adb_enabled", 0) != 0) {
                result = true;
            }
            if (!result) {
                DialogBuilder builder = new DialogBuilder(this);
                builder.setTitle(R.string.dialog_title_silent_remove);
                builder.setMessage(R.string.dialog_slient_remove_warning);
                builder.setPositiveButton(R.string.dialog_confirm, new SilentRemoveClickListener(this));
                builder.setNegativeButton(R.string.dialog_cancel, null);
                builder.create();
            }
            result = true;
        }
        return result;
    }

    public final void searchRootHowto() {
        // The query is the device model, a space and the root-howto text, e.g. "ModelX " plus that
        // string.
        searchWeb(AppMarket.baidu,
                new StringBuilder(Build.MODEL).append(" ")
                        .append(getString(R.string.dialog_root_howto)).toString());
    }

    /**
     * Reports through ensureRootHelper, so the answer reflects the first root probe made in this
     * activity.
     */
    public final void checkRoot() {
        ensureRootHelper();
        if (!rootHelper.isRooted()) {
            showToast(R.string.root_fail);
        } else {
            showToast(R.string.root_success);
        }
    }

    public final void createShortcut() {
        // The shortcut launches AcceleratorActivity with ACTION_MAIN.
        Intent intent = new Intent(this, AcceleratorActivity.class);
        intent.setAction("android.intent.action.MAIN");
        AppUtils.createShortcut(this, intent, getString(R.string.short_name2), R.drawable.icon_);
        showToast(R.string.shortcut_done);
    }

    @Override
    public View makeView() {
        RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.tip_view, null);
        layout.findViewById(R.id.tip_remove).setOnClickListener(this);
        return layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 显示回传值
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            AppLog.info("onActivityResult changed:" + data.getBooleanExtra(changedExtra, false));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        // exitBatchMode does not show the move bar, so it is shown again here when the move page
        // is current.
        case R.id.yang_back:
            if (prefs.isBatchMode()) {
                exitBatchMode();
                buttonBar.setBatchMode(false);
                if (pageIndex == 2) {
                    moveBar.setVisibility(View.VISIBLE);
                }
            }

            break;

        case R.id.yang_set:
            Intent intent = new Intent();
            intent.setClass(DeepUninstallerActivity.this, SystemSetActivity.class);
            startActivity(intent);
            break;
        // Shows apps on the phone, marks the phone button active and refreshes the batch title
        // count.
        case R.id.yang_move_phone:
            moveAdapter.setFilterOnSd(false);
            moveToPhoneButton.setBackgroundResource(R.drawable.yang_move_bt2);
            moveToSdButton.setBackgroundResource(R.drawable.yang_move_bt1);
            int count = moveAdapter.getCount();
            batchView.setTitle(getResources().getString(R.string.yang_tosd) + "(" + count + ")");
            moveAdapter.notifyDataSetChanged();
            break;
        case R.id.yang_move_sd:
            // Shows apps on the SD card and marks the SD button active; the batch title count is
            // not updated here.
            moveAdapter.setFilterOnSd(true);
            moveToPhoneButton.setBackgroundResource(R.drawable.yang_move_bt1);
            moveToSdButton.setBackgroundResource(R.drawable.yang_move_bt2);
            moveAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        instance = this;
        qidongPrefs = this.getSharedPreferences("qidong", Context.MODE_PRIVATE);
        // Writes 2 under "jie" in the qidong preferences on every launch.
        qidongPrefs.edit().putInt("jie", 2).commit();
        com.b.a.a.c(this);
        b_2.a(this, a_2.AlertDialog);
        defaultIcon = getResources().getDrawable(android.R.drawable.sym_def_app_icon);

        prefs = new SettingsPrefs(this);
        // tagRedPoint is set true on every launch, before checkUpdateTag runs.
        prefs.setBoolean("tagRedPoint", true);
        DeepUninstallerApp.getInstance().showTip = prefs.isShowTip();

        /** 初始化 Shake 监听器 */
        shakeDetector = new ShakeDetector(this);
        shakeDetector.addListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        userItems = new ArrayList<ListEntry>();
        systemItems = new ArrayList<ListEntry>();
        tipsHelper = new RotatingTextHandler(this);
        // currentPage starts at 1 while pageIndex stays 0 until onPageSelected first runs.
        currentPage = 1; // 当前页为 1

        tipLayout = (LinearLayout) findViewById(R.id.yang_tip_lin);
        tipLayout.setVisibility(View.GONE);
        tipText = (TextView) findViewById(R.id.yang_tip);
        moveBar = (LinearLayout) findViewById(R.id.yang_move_bt);
        moveBar.setVisibility(View.GONE);
        moveToPhoneButton = (LinearLayout) findViewById(R.id.yang_move_phone);
        moveToSdButton = (LinearLayout) findViewById(R.id.yang_move_sd);
        moveToPhoneButton.setOnClickListener(this);
        moveToSdButton.setOnClickListener(this);
        moveToPhoneButton.setBackgroundResource(R.drawable.yang_move_bt2);
        moveToSdButton.setBackgroundResource(R.drawable.yang_move_bt1);
        backButton = (TextView) findViewById(R.id.yang_back);
        backButton.setOnClickListener(this);
        settingsButton = (TextView) findViewById(R.id.yang_set);
        settingsButton.setOnClickListener(this);
        titleItem = new TitleBar(this, findViewById(R.id.yang_title_item));

        buttonBar = new BatchToolbar(findViewById(R.id.buttonLayout));
        buttonBar.setBatchMode(this.prefs.isBatchMode());
        buttonBar.setListener(this);

        tipsHelper.startRotation(R.array.user_tips_array);

        /** 初始化加速页 */
        clearLayout = View.inflate(this, R.layout.yang_clear_view, null);
        clearHelper = new AcceleratorController(this, clearLayout);

        /** 初始化用户软件表 */
        userList = (ListView) View.inflate(this, R.layout.listview_layout, null);
        userList.setOnItemClickListener(this);
        userList.setOnItemLongClickListener(this);
        // userAdapter and moveAdapter share the userItems list.
        userAdapter = new UserAppAdapter(this, userItems);
        // Each of the three adapters gets its own CheckedItemsObserver bound to this activity.
        userAdapter.registerDataSetObserver(new CheckedItemsObserver(this));

        /** 初始化移动页表 */
        moveList = (ListView) View.inflate(this, R.layout.new_layout_listview, null);
        moveList.setOnItemClickListener(this);
        moveAdapter = new MovableAppAdapter(this, userItems);
        moveAdapter.registerDataSetObserver(new CheckedItemsObserver(this));

        /** 初始化系统软件表 */
        systemList = (ListView) View.inflate(this, R.layout.listview_layout, null);
        systemList.setOnItemClickListener(this);
        systemAppAdapter = new SystemAppAdapter(this, systemItems);
        systemAppAdapter.registerDataSetObserver(new CheckedItemsObserver(this));

        homePanel = new HomePanel(this);
        homePanel.init();

        /** 初始化ViewPager */
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The order added here fixes the page indices 0 to 3 that currentPage and pageIndex use.
        List<View> views = new ArrayList<View>();
        views.add(clearLayout);
        views.add(userList);
        views.add(moveList);
        views.add(systemList);
        viewPager.setAdapter(new ViewPagerAdapter(views));
        viewPager.setOnPageChangeListener(this);

        /** 加载主要视图 */
        batchView = new BatchListHost(this, findViewById(R.id.batchView));
        tabBarLayout = findViewById(R.id.tabbarLayout);
        tabBar = (TabBar) findViewById(R.id.tabbar);
        // Eight drawables for the tab entries, in alternating pairs of yang_bartop and
        // yang_select_bar.
        tabBar.setTabs(getResources().getTextArray(R.array.tabs), new int[] { R.drawable.yang_bartop, R.drawable.yang_select_bar, R.drawable.yang_bartop,
                R.drawable.yang_select_bar, R.drawable.yang_bartop, R.drawable.yang_select_bar, R.drawable.yang_bartop, R.drawable.yang_select_bar });
        tabBar.setListener(this);

        // 设置Adapter
        userList.setAdapter(userAdapter);
        moveList.setAdapter(moveAdapter);
        systemList.setAdapter(systemAppAdapter);

        ProgressDialogBuilder dialogBuilder = new ProgressDialogBuilder(this);
        dialogBuilder.setWaitTitle();
        dialogBuilder.setLoadingMessage();
        // The progress max is the installed-application count minus one, e.g. 120 installed apps
        // give 119.
        final int totally = getPackageManager().getInstalledApplications(0).size() - 1;
        dialogBuilder.setMax(totally);
        dialogBuilder.reset();
        progressDialog = dialogBuilder.create();
        // 首次加载软件列表
        new InstalledAppsLoadTask(this).execute(new Void[0]);

        // 绑定软件的动态添加或移除
        packageReceiver = new PackageChangeReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The package data scheme is required for the add and remove broadcasts, and since it
        // applies to the whole filter, a reinstallSystemApp broadcast is delivered only when it
        // carries a package: URI.
        filter.addDataScheme("package");

        filter.addAction("reinstallSystemApp");

        registerReceiver(packageReceiver, filter);

        // 首次启动弹出弹窗
        if (prefs.isFirstRun()) {
            // The first-run flag is cleared before the dialog is built, so the dialog appears on
            // one launch only.
            prefs.markFirstRunDone();
            DialogBuilder builder = new DialogBuilder(this);

            SpannableStringBuilder titleBuilder = new SpannableStringBuilder(getString(R.string.dialog_first_run_warning));
            titleBuilder.setSpan(new FirstRunTitleSpan(this), 0, titleBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(titleBuilder);

            SpannableStringBuilder descBuilder = new SpannableStringBuilder(getString(R.string.dialog_first_run_warning2));
            // The FirstRunWarningSpan covers just the warning3 text; warning4 is appended after
            // the span's exclusive end and stays unstyled.
            int start = descBuilder.length();
            descBuilder.append(getString(R.string.dialog_first_run_warning3));
            descBuilder.setSpan(new FirstRunWarningSpan(this), start, descBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descBuilder.append(getString(R.string.dialog_first_run_warning4));
            builder.setMessage(descBuilder);
            builder.setPositiveButton(R.string.dialog_confirm_continue, new FirstRunConfirmListener(this));
            builder.create();
        }

        // A Handler made on the UI thread runs RefreshRunnable there after one second.
        new Handler().postDelayed(new RefreshRunnable(this), 1000L);
        startService(new Intent(this, LocalService.class));

        // 检查更新
        checkUpdateTag();

        // 加速任务
        Intent service = new Intent(DeepUninstallerActivity.this, AcceleratorService.class);
        // The action is set on an explicit intent for AcceleratorService.
        service.setAction("com.onion.accelerator.Service");
        startService(service);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy so the activity does not leak it.
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
        // Only the task stored by onResume can be cancelled here.
        if (scanTask != null && !scanTask.isCancelled()) {
            scanTask.cancel(true);
        }
        super.onDestroy();
    }

    // 弹出对话框
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Reads the entry from the clicked AdapterView, so the same handler serves the user, move
        // and system lists.
        AppInfo appInfo = (AppInfo) ((ListEntry) parent.getItemAtPosition(position)).info;

        // 创建对话框
        DialogBuilder builder = new DialogBuilder(this);
        View layout = View.inflate(this, R.layout.custom_title_view, null);

        // 安装时间
        String installDate = getString(R.string.install_date,
                (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE)).format(new Date((appInfo.installTime))));
        TextView date = (TextView) layout.findViewById(R.id.date);
        date.setSelected(true);
        date.setText(installDate);
        // 包名
        String pkgName = getString(R.string.apk_pkg_name, appInfo.packageName);
        TextView pkg = (TextView) layout.findViewById(R.id.pkgName);
        pkg.setSelected(true);
        pkg.setText(pkgName);
        builder.setContentView(layout);
        // 显示列表
        if (appInfo.isSystem) {
            // System apps and non-movable user apps share one menu resource but get different
            // click listeners.
            builder.setItems(getResources().getTextArray(R.array.user_item_click_array), new AppActionListener(this, appInfo));
        } else if (!appInfo.movable) {
            builder.setItems(getResources().getTextArray(R.array.user_item_click_array), new SimpleAppActionListener(this, appInfo));
        } else {
            // Movable apps get a nine-item menu; the listener receives this array, so any change
            // to it must match ItemMenuClickListener.
            String[] items = new String[9];
            items[0] = getString(R.string.yang_one_unstall);
            int status = pageIndex;
            String uninstall = "";
            Log.d("我的状态", status + "ss");
            // Item 1 depends on the page: 1 gives the batch-uninstall text, 2 the batch-move text,
            // and any other page leaves it empty.
            switch (status) {
            case 1:
                uninstall = getResources().getString(R.string.yang_more_unstall);
                break;
            case 2:
                uninstall = getResources().getString(R.string.yang_more_move);
                break;
            default:
                break;
            }
            items[1] = uninstall;
            // Item 2 offers the move away from the app's current location.
            if (appInfo.onSdCard) {
                items[2] = getString(R.string.move_to_phone);
            } else {
                items[2] = getString(R.string.move_to_sd);
            }
            items[3] = getString(R.string.backup_app);
            items[4] = getString(R.string.open_app);
            items[5] = getString(R.string.share_app);
            items[6] = getString(R.string.detail_app);
            items[7] = getString(R.string.baidu_app, appInfo.label);

            items[8] = getString(R.string.dialog_cancel);
            builder.setItems(items, new ItemMenuClickListener(this, appInfo));

        }
        builder.create();
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // A long press always enters batch mode and returns false, reporting the event as not
        // consumed.
        enterBatchMode();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back is always reported handled: in batch mode it leaves batch mode, otherwise an exit
        // confirmation is shown, so the default back handling never runs; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (prefs.isBatchMode()) {
                exitBatchMode();
                this.buttonBar.setBatchMode(false);
                if (pageIndex == 2) {
                    moveBar.setVisibility(View.VISIBLE);
                }
            } else {
                DialogBuilder builder = new DialogBuilder(this);
                builder.setTitle(R.string.dialog_title_info);
                builder.setMessage(R.string.dialog_exit_confirm);
                builder.setPositiveButton(R.string.dialog_confirm, new FinishClickListener(this));
                builder.setNegativeButton(R.string.dialog_cancel, null);
                builder.create();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // currentPage and the tab bar follow every page change, whether from a swipe or from
        // onTabSelected.
        currentPage = index; // 同步当前页面参与
        tabBar.select(index); // 同步 Tab 项目

        switch (currentPage) {
        case 0:
            pageIndex = 0;
            tipLayout.setVisibility(View.GONE);
            buttonBar.setRootVisible(false);
            break;
        case 1:
            pageIndex = 1;
            buttonBar.setRootVisible(true);
            userAdapter.notifyDataSetChanged();
            moveBar.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(R.string.yang_tip1);

            // Batch mode persists across pages, so the saved flag is re-applied and the batch view
            // reloads with this page's entries.
            if (prefs.isBatchMode()) {
                DeepUninstallerActivity.this.enterBatchMode();
                buttonBar.setBatchMode(true);
            } else {
                DeepUninstallerActivity.this.exitBatchMode();
                buttonBar.setBatchMode(false);
            }
            // Tips rotate here only while the app-level showTip flag is on.
            if (DeepUninstallerApp.getInstance().showTip) {
                tipsHelper.startRotation(R.array.user_tips_array);
            }

            break;
        case 2:
            pageIndex = 2;
            moveAdapter.notifyDataSetChanged();
            moveBar.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(R.string.yang_tip3);
            buttonBar.setRootVisible(true);
            if (prefs.isBatchMode()) {
                DeepUninstallerActivity.this.enterBatchMode();
                buttonBar.setBatchMode(true);
            } else {
                DeepUninstallerActivity.this.exitBatchMode();
                buttonBar.setBatchMode(false);
            }
            if (DeepUninstallerApp.getInstance().showTip) {
                tipsHelper.startRotation(R.array.move_tips_array);
            }

            break;

        case 3:
            pageIndex = 3;
            moveBar.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(R.string.yang_tip2);
            buttonBar.setRootVisible(true);
            systemAppAdapter.notifyDataSetChanged();
            if (prefs.isBatchMode()) {
                DeepUninstallerActivity.this.enterBatchMode();
                buttonBar.setBatchMode(true);
            } else {
                DeepUninstallerActivity.this.exitBatchMode();
                buttonBar.setBatchMode(false);
            }
            if (DeepUninstallerApp.getInstance().showTip) {
                tipsHelper.startRotation(R.array.system_tips_array);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shake listener runs only while the activity is in the foreground.
        this.shakeDetector.stopListening();
        com.b.a.a.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.shakeDetector.startListening();
        com.b.a.a.b(this);

        // The flag is cleared first, any earlier reload is cancelled, and a fresh
        // InstalledAppsLoadTask is stored in scanTask so onDestroy can cancel it.
        if (this.needsRefresh) {
            this.needsRefresh = false;
            if (scanTask != null) {
                this.scanTask.cancel(true);
            }

            this.scanTask = new InstalledAppsLoadTask(this);
            this.scanTask.execute(new Void[0]);
            Log.d("正在刷新", "成功");
        }
    }
}
