/*
 * Walks the main uninstaller screen as a user would: open() stores the silent and auto-backup
 * preferences and builds the activity, show() taps a tab and finds the app's row, tapRowButton()
 * or menu() acts on it, and press() answers the latest dialog. AsyncTask work runs inline while
 * the main looper is idled by hand, and waitFor() polls for work that finishes later. Root
 * commands go to the su named by the deepuninstaller.su property; tests note the SU_LOG file's
 * length first and read only what was appended. Outcomes are checked through started intents,
 * toasts, list contents and rows of log_table.
 */
package com.zallenex.deepuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yang.accelerator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Uninstall and move from the main screen, as a user taps through the lists, menus and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class UninstallFlowTest {
    private Application app;
    private DeepUninstallerActivity main;
    /**
     * The ListView last found by show(), used for row taps and count checks.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApps.installSome();
        // AsyncTasks run at once on the thread that executes them, so results only need the main
        // looper idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void open(boolean silent, boolean autoBackup) {
        // Writes the same keys the settings screen toggles into the package-named preference file;
        // commit() finishes before the activity reads them.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("silentUninstall", silent)
                .putBoolean("autoBackUp", autoBackup).commit();
        main = Robolectric.buildActivity(DeepUninstallerActivity.class).setup().get();
        // The three-second idle lets the lists load before any tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Runs r with the su property pointing at path (a missing file: a phone without root). */
    static void withSu(String path, Runnable r) {
        String su = System.getProperty("deepuninstaller.su");
        System.setProperty("deepuninstaller.su", path);
        try {
            r.run();
        } finally {
            System.setProperty("deepuninstaller.su", su);
        }
    }

    /** Taps the tab of the page and answers the position of the app in its list. */
    private int show(int page, String pkg) {
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(page).performClick();
        idle();
        // Page 1 is the user list, 2 the move list and any other number the system list; the
        // ListView is picked among the pager's children by its adapter.
        list = findList((ViewGroup) main.findViewById(R.id.viewpager),
                page == 1 ? main.userAdapter : page == 2 ? main.moveAdapter : main.systemAppAdapter);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows hold ListEntry values whose info is an AppInfo; matching is by package name.
            if (((AppInfo) ((ListEntry) list.getItemAtPosition(i)).info).packageName.equals(pkg)) return i;
        }
        throw new AssertionError(pkg + " not listed");
    }

    /** Taps the row's button (uninstall, or move on page 2). */
    private void tapRowButton(int page, String pkg) {
        int i = show(page, pkg);
        // getView without a convertView builds a fresh row view bound to position i, and the click
        // reaches that row's button.
        list.getAdapter().getView(i, null, list).findViewById(R.id.uninstall_l).performClick();
    }

    /** Taps the app's row, then the entry of its menu. */
    private void menu(int page, String pkg, int entry) {
        int i = show(page, pkg);
        // Tapping the row opens a menu of nine entries; the tests use 0 uninstall, 1 batch, 2
        // move, 3 backup, 4 open, 5 share, 6 details, 7 search and 8 cancel.
        list.performItemClick(null, i, i);
        ListView items = findList((ViewGroup) dialog().findViewById(R.id.content), null);
        assertEquals(9, items.getCount());
        items.performItemClick(null, entry, entry);
        idle();
    }

    /**
     * Looks only at direct children and returns the first ListView whose adapter is the given one,
     * or any ListView when adapter is null.
     */
    private static ListView findList(ViewGroup group, ListAdapter adapter) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof ListView && (adapter == null || ((ListView) v).getAdapter() == adapter)) return (ListView) v;
        }
        throw new AssertionError("no list");
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Runs every task due now without advancing the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(int button) {
        dialog().findViewById(button).performClick();
        idle();
    }

    /**
     * Polls up to 200 times at 25 ms, about five seconds, then idles once more so anything the
     * finished work posted, such as a toast, has run.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
        idle();
    }

    private void waitForProgress() throws InterruptedException {
        waitFor(() -> !main.progressDialog.isShowing());
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * SU_LOG names the file the su script appends each command to; a test notes its length before
     * acting.
     */
    static long suLogLength() {
        return new File(System.getenv("SU_LOG")).length();
    }

    static String suLogSince(long from) throws Exception {
        byte[] all = Files.readAllBytes(new File(System.getenv("SU_LOG")).toPath());
        // Decodes only the bytes after from, e.g. from 120 in a 200-byte log gives the last 80
        // bytes.
        return new String(all, (int) from, all.length - (int) from, "UTF-8");
    }

    /** A su that answers id as root and refuses every other command, logging each like stubs/su. */
    static String refusingSu() throws Exception {
        File su = File.createTempFile("refusing-su", ".sh");
        // The script reads one command line, logs it without its exec prefix and succeeds only for
        // exec id, so the root check passes while pm and chmod calls fail.
        Files.writeString(su.toPath(), "#!/bin/sh\nIFS= read -r line\necho \"${line#exec }\" >> \"$SU_LOG\"\n"
                + "[ \"$line\" = \"exec id\" ] && echo 'uid=0(root)' && exit 0\nexit 1\n");
        su.setExecutable(true);
        return su.getPath();
    }

    private boolean listed(String pkg) {
        // Probe entries are built from the package name alone, so this depends on how ListEntry
        // and AppInfo define equality.
        return main.userItems.contains(new ListEntry(new AppInfo(pkg))) || main.systemItems.contains(new ListEntry(new AppInfo(pkg)));
    }

    /** The app's only log row has this outcome and backup mark. */
    private static void assertLog(String label, int state, int hasBackUp) {
        Cursor c = DeepUninstallerApp.getInstance().getLogHelper().getReadableDatabase()
                .rawQuery("SELECT state, hasBackUp FROM log_table WHERE name = ?", new String[] { label });
        // Exactly one row per label; the tests expect state 1 for a removal and 0 for a failure,
        // and hasBackUp 1 when a backup was made.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(state, c.getInt(0));
        assertEquals(hasBackUp, c.getInt(1));
        c.close();
    }

    /** What the system does once the uninstaller has removed the app. */
    private void removedBySystem(String pkg) {
        // The tests check the log only after this broadcast when the system uninstaller removed
        // the app.
        shadowOf(app.getPackageManager()).deletePackage(pkg);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        idle();
    }

    @Test
    public void userAppGoesToSystemUninstaller() {
        // Neither silent nor auto-backup: the row button hands the package to the system
        // uninstaller with ACTION_DELETE.
        open(false, false);
        tapRowButton(1, "com.example.notes");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, next.getAction());
        assertEquals("package:com.example.notes", next.getDataString());
        removedBySystem("com.example.notes");
        assertFalse(listed("com.example.notes"));
        assertLog("便签", 1, 0);
    }

    @Test
    public void systemAppRemovedWithRoot() throws Exception {
        // Silent mode with root: confirming runs pm uninstall through su, and the progress bar
        // ends at 1 for the single app.
        open(true, false);
        long from = suLogLength();
        tapRowButton(3, "com.android.calendar");
        press(R.id.positiveText);
        waitForProgress();
        assertEquals(1, main.progressDialog.progressBar.getProgress());
        assertTrue(suLogSince(from).contains("pm uninstall com.android.calendar"));
        assertFalse(listed("com.android.calendar"));
        // The calendar was the only system app installed, so the system list ends empty.
        assertEquals(0, main.systemAppAdapter.getCount());
        assertEquals(main.getString(R.string.uninstall_success), ShadowToast.getTextOfLatestToast());
        assertLog("日历", 1, 0);
    }

    @Test
    public void rootRemovalThatPmRefusesLeavesNoDirectoryWorldWritable() throws Exception {
        // The length is read before su is swapped, because the refusing script logs to the same
        // file.
        long from = suLogLength();
        String su = System.getProperty("deepuninstaller.su");
        // The activity is built while the refusing su is in place.
        System.setProperty("deepuninstaller.su", refusingSu());
        try {
            open(true, false);
            tapRowButton(3, "com.android.calendar");
            press(R.id.positiveText);
            waitForProgress();
        } finally {
            System.setProperty("deepuninstaller.su", su);
        }
        String commands = suLogSince(from);
        // After pm refuses, the directories must be set back to 0755 and 0771, and no command may
        // grant 0777.
        assertTrue(commands, commands.contains("chmod 0755 /system/app") && commands.contains("chmod 0771 /data/app"));
        assertFalse(commands, commands.contains("0777"));
    }

    @Test
    public void autoBackupDialogUninstallsWithOrWithoutBackup() throws Exception {
        // Auto-backup without silent mode: the row button asks first; negative uninstalls without
        // backup, so no backup file exists.
        open(false, true);
        tapRowButton(1, "com.example.notes");
        assertTrue(text(dialog(), R.id.message).contains("便签"));
        press(R.id.negativeText);
        assertEquals("package:com.example.notes", shadowOf(app).getNextStartedActivity().getDataString());
        File backup = DeepUninstallerApp.getBackupFile("com.example.notes");
        assertFalse(backup.exists());

        tapRowButton(1, "com.example.notes");
        press(R.id.positiveText);
        // Positive backs up first and starts the uninstall after, so the test waits for the
        // started intent; the backup's 2048 bytes match the apk file size.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(2048, backup.length());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, next.getAction());
        assertEquals("package:com.example.notes", next.getDataString());
        removedBySystem("com.example.notes");
        assertLog("便签", 1, 1);
    }

    @Test
    public void silentUninstallBacksUpAndRemovesUserApp() throws Exception {
        // Silent with auto-backup: no activity starts, the game is backed up at 4096 bytes and
        // removed, leaving one of the two user apps.
        open(true, true);
        long from = suLogLength();
        tapRowButton(1, "com.example.game");
        press(R.id.positiveText);
        waitForProgress();
        assertTrue(suLogSince(from).contains("pm uninstall com.example.game"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(listed("com.example.game"));
        assertEquals(1, main.userAdapter.getCount());
        assertEquals(4096, DeepUninstallerApp.getBackupFile("com.example.game").length());
        removedBySystem("com.example.game");
        assertLog("小游戏", 1, 1);
    }

    @Test
    public void uninstalledFromMovePageLeavesThatList() throws Exception {
        open(true, false);
        // Menu entry 0 on the move page uninstalls; list is the move page's ListView set by
        // show().
        menu(2, "com.example.notes", 0);
        press(R.id.positiveText);
        waitForProgress();
        // The ListView's count follows only its adapter's notifications.
        assertEquals(1, list.getCount());
    }

    @Test
    public void refusedRootUninstallKeepsAppAndLogsFailure() throws Exception {
        open(true, false);
        // The confirm dialog is already showing when the root helper is replaced by one built
        // without su.
        tapRowButton(1, "com.example.game");
        // su refuses after the confirm dialog showed: pm uninstall cannot run.
        withSu("/nonexistent/su", () -> main.rootHelper = new ShellHost());
        press(R.id.positiveText);
        waitForProgress();
        assertTrue(listed("com.example.game"));
        assertEquals(main.getString(R.string.uninstall_fail), ShadowToast.getTextOfLatestToast());
        assertLog("小游戏", 0, 0);
    }

    @Test
    public void activeDeviceAdminIsHeldBack() {
        // An active device admin makes the uninstall button warn instead of starting the
        // uninstaller; positive leads to the admin screen for that component.
        ComponentName admin = new ComponentName("com.example.notes", "com.example.notes.Admin");
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        open(false, false);
        tapRowButton(1, "com.example.notes");
        assertEquals(main.getString(R.string.device_manager_activated_warning), text(dialog(), R.id.message));
        assertNull(shadowOf(app).peekNextStartedActivity());
        press(R.id.positiveText);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.settings.DeviceAdminAdd", next.getComponent().getClassName());
        assertEquals(admin, next.getParcelableExtra("android.app.extra.DEVICE_ADMIN"));
    }

    /** Reinstalls the app with a granted boot permission, a widget receiver, or on the SD card. */
    private static void reinstall(String pkg, String label, boolean boot, boolean widget, boolean sd) throws Exception {
        // The extra fields go on the returned info, which is registered again so the package
        // manager holds them.
        PackageInfo info = TestApps.install(pkg, label, false, 1024);
        if (boot) {
            info.requestedPermissions = new String[] { "android.permission.RECEIVE_BOOT_COMPLETED" };
            info.requestedPermissionsFlags = new int[] { PackageInfo.REQUESTED_PERMISSION_GRANTED };
        }
        if (widget) {
            ActivityInfo receiver = new ActivityInfo();
            receiver.packageName = pkg;
            receiver.name = pkg + ".Widget";
            receiver.applicationInfo = info.applicationInfo;
            receiver.metaData = new Bundle();
            receiver.metaData.putInt("android.appwidget.provider", 1);
            info.receivers = new ActivityInfo[] { receiver };
        }
        if (sd) info.applicationInfo.flags |= ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void movableAppMovesToSdCardWithWarningsAndBack() throws Exception {
        reinstall("com.example.boot", "闹钟", true, false, false);
        reinstall("com.example.widget", "天气", false, true, false);
        reinstall("com.example.both", "日程", true, true, false);
        reinstall("com.example.sd", "相册", false, false, true);
        open(true, false);
        // External storage is not mounted yet, so moving notes fails with move_fail.
        tapRowButton(2, "com.example.notes");
        waitForProgress();
        assertEquals(main.getString(R.string.move_fail), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The boot and widget dialogs are left unanswered; only the latest, the both-warnings
        // dialog, gets its positive press, and that move runs pm install -r -s.
        tapRowButton(2, "com.example.boot");
        assertEquals(main.getString(R.string.move_warning_self_start, "闹钟"), text(dialog(), R.id.message));
        tapRowButton(2, "com.example.widget");
        assertEquals(main.getString(R.string.move_warning_widget, "天气"), text(dialog(), R.id.message));
        tapRowButton(2, "com.example.both");
        assertEquals(main.getString(R.string.move_warning_both, "日程"), text(dialog(), R.id.message));
        long from = suLogLength();
        press(R.id.positiveText);
        waitForProgress();
        assertTrue(suLogSince(from).contains("pm install -r -s "));
        assertEquals(main.getString(R.string.move_done), ShadowToast.getTextOfLatestToast());

        from = suLogLength();
        // After this tap the SD-card app is on the move page, and moving it runs pm install -r -f
        // without a confirm press.
        main.findViewById(R.id.yang_move_sd).performClick();
        tapRowButton(2, "com.example.sd");
        waitForProgress();
        assertTrue(suLogSince(from).contains("pm install -r -f "));
        assertEquals(main.getString(R.string.move_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutRootSystemPageGivesRootFailAndMoveOpensDetails() {
        // Without root, the system page shows the root failure dialog and the calendar stays; the
        // move row opens the app details settings and sets needsRefresh.
        withSu("/nonexistent/su", () -> {
            open(true, false);
            tapRowButton(3, "com.android.calendar");
            assertEquals(main.getString(R.string.dialog_title_root_fail), text(dialog(), R.id.title));
            tapRowButton(2, "com.example.notes");
        });
        assertTrue(listed("com.android.calendar"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:com.example.notes", next.getDataString());
        assertTrue(main.needsRefresh);
    }

    @Test
    public void menuOpenShareDetailsAndSearchStartTheirs() throws Exception {
        // A launcher activity for notes gives menu entry 4 something to start.
        ComponentName launcher = new ComponentName("com.example.notes", "com.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        open(true, false);
        menu(1, "com.example.notes", 4);
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        menu(1, "com.example.notes", 5);
        assertEquals(main.getString(R.string.bt_send_hint), ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is the apk file itself, the temporary file TestApps wrote.
        assertEquals(app.getPackageManager().getApplicationInfo("com.example.notes", 0).sourceDir,
                ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        menu(1, "com.example.notes", 6);
        assertEquals("package:com.example.notes", shadowOf(app).getNextStartedActivity().getDataString());
        menu(1, "com.example.notes", 7);
        // Search opens a web search URL with the label URL-encoded as UTF-8.
        assertEquals("http://m.baidu.com/s?from=1588a&word=" + java.net.URLEncoder.encode("便签", "UTF-8"),
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuBackupMoveUninstallBatchAndCancel() throws Exception {
        // Mounted storage lets the menu's move succeed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open(true, false);
        // Entry 8 cancels: nothing starts and the menu dialog closes.
        menu(1, "com.example.game", 8);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(dialog().isShowing());

        menu(1, "com.example.game", 3);
        waitFor(() -> main.getString(R.string.backup_done).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4096, DeepUninstallerApp.getBackupFile("com.example.game").length());

        long from = suLogLength();
        menu(1, "com.example.game", 2);
        waitForProgress();
        assertEquals(main.getString(R.string.move_done), ShadowToast.getTextOfLatestToast());
        assertTrue(suLogSince(from).contains("pm install -r -s "));

        // Entry 0 only brings up the uninstall confirmation, which is left unanswered.
        menu(1, "com.example.game", 0);
        assertEquals(main.getString(R.string.uninstall_app), text(dialog(), R.id.title));

        // Entry 1 on the move page switches to batch mode: the batch view replaces the pager and
        // uses a FilteredBatchAdapter.
        menu(2, "com.example.game", 1);
        assertTrue(main.findViewById(R.id.batchView).isShown());
        assertFalse(main.findViewById(R.id.viewpager).isShown());
        assertTrue(main.batchView.adapter instanceof FilteredBatchAdapter);
    }
}
