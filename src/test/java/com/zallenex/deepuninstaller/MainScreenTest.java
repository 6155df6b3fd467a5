/*
 * Drives the main activity through its user-visible flows, with Robolectric standing in for the
 * device. These flows are paging, sorting, batch selection, tip rotation, package broadcasts, the
 * first-run, exit and root-failure dialogs, and the update check. Every test calls start() first.
 * start() installs the shared test apps, waits for the loading dialog to close and lays the window
 * out at 480x800. The other helpers click tabs, swipe, press back and read dialogs. Each helper
 * runs the main looper afterwards, so work posted by the activity has taken effect before an
 * assertion reads it. Tests that change the su path or update-URL system properties restore them
 * in finally blocks.
 */
package com.zallenex.deepuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.yang.accelerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen: pages, sort, batch mode, tips, package changes and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The Robolectric application, whose package manager, broadcasts and started intents the tests
     * read and drive.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tabsAndSwipeSwitchPages() throws Exception {
        DeepUninstallerActivity a = start();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Tab 2 is the move page, which shows the move button and its own tip.
        tab(a, 2);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(a.findViewById(R.id.yang_move_bt).isShown());
        assertEquals(a.getString(R.string.yang_tip3), text(a, R.id.yang_tip));

        // A leftward swipe on the pager moves to the next page, index 3. That page hides the move
        // button and shows a different tip.
        swipeLeft(pager);
        assertEquals(3, pager.getCurrentItem());
        assertFalse(a.findViewById(R.id.yang_move_bt).isShown());
        assertEquals(a.getString(R.string.yang_tip2), text(a, R.id.yang_tip));
        TextView systemTab = (TextView) ((ViewGroup) a.findViewById(R.id.tabbar)).getChildAt(3);
        // The color is an opaque ARGB value that marks the selected tab.
        assertEquals(0xff167efc, systemTab.getCurrentTextColor());
    }

    @Test
    public void sortDialogReordersUserList() throws Exception {
        // The extra app is installed before start() so that the first load includes it.
        TestApps.install("com.example.ali", "阿里", false, 1024);
        DeepUninstallerActivity a = start();
        // default order 1: newest update first
        assertEquals(List.of("小游戏", "便签", "阿里"), labels(a.userItems));
        a.findViewById(R.id.sort).performClick();
        // The sort dialog's choices are the last child of its content view, and there are four of
        // them.
        ListView choices = listIn(latestDialog());
        assertEquals(4, choices.getCount());
        // Choice 0 is picked, and idle(0) lets the reorder run before the list is read.
        choices.performItemClick(null, 0, 0);
        idle(0);
        assertEquals(List.of("阿里", "小游戏", "便签"), labels(a.userItems));
        // Reading through the adapter as well checks that the displayed list follows userItems.
        assertEquals("阿里", ((AppInfo) ((ListEntry) a.userAdapter.getItem(0)).info).label);
    }

    @Test
    public void eachSortOrderOrdersByItsKey() throws Exception {
        DeepUninstallerActivity a = start();
        // The list is replaced with three entries whose labels, sizes, update times and flags are
        // all distinct. So every order has one correct result, whatever order the previous pass
        // left.
        a.userItems.clear();
        a.userItems.add(entry("B", 3, 20, 0));
        a.userItems.add(entry("A", 1, 30, 1));
        a.userItems.add(entry("C", 2, 10, 2));
        // With size 3, 2, 1 and lastModified 30, 20, 10, "BCA" is largest size first and "ABC" is
        // newest update first.
        String[] expected = {"CBA", "ABC" /* lastModified 30, 20, 10 */, "BCA" /* size 3, 2, 1 */, "BAC"};
        for (int order = 0; order < 4; order++) {
            // sortItems reads the order from prefs, so the preference is set before each sort.
            a.prefs.setSortOrder(order);
            a.sortItems();
            assertEquals("order " + order, expected[order], String.join("", labels(a.userItems)));
        }
    }

    @Test
    public void longPressOpensBatchModeCountsAndUninstallsCheckedApps() throws Exception {
        DeepUninstallerActivity a = start();
        tab(a, 1);
        ListView userList = userList(a);
        // The long-click listener is called directly at position 0, as a long press on the first
        // row would.
        userList.getOnItemLongClickListener().onItemLongClick(userList, null, 0, 0);
        assertTrue(a.findViewById(R.id.batchView).isShown());
        assertFalse(a.findViewById(R.id.viewpager).isShown());
        ListView batch = batchList(a);
        batch.performItemClick(null, 0, 0);
        batch.performItemClick(null, 1, 0);
        // Each click toggles a row, and the counter shows how many rows are checked: two rows give
        // "2", and unchecking row 1 gives "1".
        assertEquals("2", text(a, R.id.count));
        batch.performItemClick(null, 1, 0);
        assertEquals("1", text(a, R.id.count));
        // This click checks row 1 again, so both apps are selected when the bottom button opens
        // the confirmation.
        batch.performItemClick(null, 1, 0);

        a.findViewById(R.id.bottom).performClick();
        Dialog confirm = latestDialog();
        assertEquals(a.getString(R.string.batch_uninstall_app), text(confirm, R.id.title));
        assertTrue(text(confirm, R.id.message).contains("便签"));
        assertTrue(text(confirm, R.id.message).contains("小游戏"));
    }

    @Test
    public void batchButtonOnMovePageMovesCheckedApps() throws Exception {
        DeepUninstallerActivity a = start();
        tab(a, 2);
        a.findViewById(R.id.batch).performClick();
        assertTrue(a.findViewById(R.id.batchView).isShown());
        ListView batch = batchList(a);
        // The move page's batch list has the two movable apps that installSome provides.
        assertEquals(2, batch.getCount());
        batch.performItemClick(null, 0, 0);
        batch.performItemClick(null, 1, 0);
        a.findViewById(R.id.bottom).performClick();
        Dialog confirm = latestDialog();
        assertEquals(a.getString(R.string.move_warning_batch), text(confirm, R.id.message));
    }

    @Test
    public void moveBatchOffersOnlyMovableAppsOnThePhone() throws Exception {
        PackageInfo onSd = TestApps.install("com.example.sd", "卡上", false, 100);
        // |= keeps the other flags and adds the SD-card flag, so this app is already off the
        // phone.
        onSd.applicationInfo.flags |= ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        shadowOf(app.getPackageManager()).installPackage(onSd);
        PackageInfo internal = TestApps.install("com.example.internal", "内置", false, 200);
        // An app that may only be installed internally cannot be moved, so it must not be offered.
        internal.installLocation = PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
        shadowOf(app.getPackageManager()).installPackage(internal);
        DeepUninstallerActivity a = start();
        tab(a, 2);
        a.findViewById(R.id.batch).performClick();
        // rows() reads adapter items rather than laid-out views, so every offered app is counted,
        // and only the two movable phone apps remain.
        assertEquals(List.of("小游戏", "便签"), labels(rows(batchList(a))));
        a.findViewById(R.id.all).performClick();
        assertEquals("2", text(a, R.id.count));
        // Back leaves batch mode and brings the move page's button back.
        back(a);
        assertTrue(a.findViewById(R.id.yang_move_bt).isShown());
    }

    @Test
    public void checkingADeviceAdminAppOffersToDeactivateIt() throws Exception {
        DeepUninstallerActivity a = start();
        ComponentName admin = new ComponentName("com.example.notes", "com.example.notes.Admin");
        // The shadow device policy manager reports the notes app as an active admin.
        shadowOf((DevicePolicyManager) a.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        tab(a, 1);
        a.findViewById(R.id.batch).performClick();
        // The row is found by its label, so the test does not rely on the row order.
        batchList(a).performItemClick(null, labels(rows(batchList(a))).indexOf("便签"), 0);
        // Its button is followed in UninstallFlowTest's activeDeviceAdminIsHeldBack.
        assertEquals(a.getString(R.string.device_manager_activated_warning), text(latestDialog(), R.id.message));
    }

    @Test
    public void selectAllChecksEveryRowAndBackLeavesBatchMode() throws Exception {
        DeepUninstallerActivity a = start();
        tab(a, 1);
        a.findViewById(R.id.batch).performClick();
        // The "all" button toggles: the first click checks both rows, and the second clears them.
        a.findViewById(R.id.all).performClick();
        assertEquals("2", text(a, R.id.count));
        a.findViewById(R.id.all).performClick();
        assertEquals("0", text(a, R.id.count));

        back(a);
        assertFalse(a.findViewById(R.id.batchView).isShown());
        assertTrue(a.findViewById(R.id.viewpager).isShown());
        assertTrue(a.findViewById(R.id.batch).isShown());
        assertFalse(a.findViewById(R.id.all).isShown());
        // Back in batch mode only leaves that mode; it must not finish the activity.
        assertFalse(a.isFinishing());
    }

    @Test
    public void systemPageBatchModeOffersSystemAppsWithoutTheMoveBar() throws Exception {
        DeepUninstallerActivity a = start();
        tab(a, 3);
        a.findViewById(R.id.batch).performClick();
        assertFalse(a.findViewById(R.id.yang_move_bt).isShown());
        ((CompoundButton) a.findViewById(R.id.batchMode)).setChecked(true);
        assertEquals(List.of("日历"), labels(rows(batchList(a))));
    }

    @Test
    public void tipsRotateInTipLine() throws Exception {
        DeepUninstallerActivity a = start();
        tab(a, 1);
        String[] tips = a.getResources().getStringArray(R.array.user_tips_array);
        // The first tip is shown at once, and the array's tips follow at each 5-second step of the
        // looper clock.
        assertEquals(a.getString(R.string.yang_tip1), text(a, R.id.yang_tip));
        idle(5);
        assertEquals(tips[0], text(a, R.id.yang_tip));
        idle(5);
        assertEquals(tips[1], text(a, R.id.yang_tip));
    }

    @Test
    public void installedAppAppearsAndItsUpdateLogsNoUninstall() throws Exception {
        DeepUninstallerActivity a = start();
        TestApps.install("com.example.mail", "邮件", false, 512);
        // The broadcast is sent after start(), so the activity's registered receiver must add the
        // app while running.
        app.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_ADDED, "com.example.mail"));
        idle(0);
        assertTrue(labels(a.userItems).contains("邮件"));

        // The removal that is part of an update; UninstallFlowTest follows real uninstalls.
        Intent update = packageIntent(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail");
        // EXTRA_REPLACING marks this removal as half of an update, so the log table must stay
        // empty.
        app.sendBroadcast(update.putExtra(Intent.EXTRA_REPLACING, true));
        idle(0);
        assertEquals(0, DatabaseUtils.queryNumEntries(DeepUninstallerApp.getInstance().getLogHelper().getReadableDatabase(), "log_table"));
    }

    @Test
    public void firstRunDialogOffersShortcutOnlyOnce() throws Exception {
        DeepUninstallerActivity a = start();
        Dialog firstRun = null;
        // The first-run dialog is the shown dialog whose title view holds the first-run warning.
        // Dialogs with no title view are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.title) != null && a.getString(R.string.dialog_first_run_warning).equals(text(d, R.id.title))) firstRun = d;
        }
        // The neutral button leads to a shortcut prompt, and its positive button sends the
        // launcher's install-shortcut broadcast.
        firstRun.findViewById(R.id.neutralText).performClick();
        latestDialog().findViewById(R.id.positiveText).performClick();
        idle(0);
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(a.getString(R.string.shortcut_done), ShadowToast.getTextOfLatestToast());

        int shown = ShadowDialog.getShownDialogs().size();
        // A second activity is started in the same test, and it must add only its loading dialog.
        // This shows the first-run dialog is remembered and not shown twice.
        Robolectric.buildActivity(DeepUninstallerActivity.class).setup();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size()); // only the loading dialog
    }

    @Test
    public void exitDialogFinishesOnConfirmOnly() throws Exception {
        DeepUninstallerActivity a = start();
        back(a);
        // The negative button dismisses the exit dialog and leaves the activity running.
        latestDialog().findViewById(R.id.negativeText).performClick();
        assertFalse(a.isFinishing());
        back(a);
        assertEquals(a.getString(R.string.dialog_exit_confirm), text(latestDialog(), R.id.message));
        latestDialog().findViewById(R.id.positiveText).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rootFailDialogButtons() throws Exception {
        String su = System.getProperty("deepuninstaller.su");
        // The su path property points at a missing file, so the root check fails. The previous
        // value is restored in finally.
        System.setProperty("deepuninstaller.su", "/nonexistent/su");
        try {
            DeepUninstallerActivity a = start();
            tab(a, 3);
            a.findViewById(R.id.batch).performClick();
            // Row 0 of the system page is checked, so that the bottom button needs root.
            batchList(a).performItemClick(null, 0, 0);
            a.findViewById(R.id.bottom).performClick();
            Dialog fail = latestDialog();
            assertEquals(a.getString(R.string.dialog_title_root_fail), text(fail, R.id.title));

            // The positive button opens a web page, sent as an ACTION_VIEW intent, on how to get
            // root.
            fail.findViewById(R.id.positiveText).performClick();
            Intent howto = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, howto.getAction());
            assertTrue(howto.getDataString().startsWith("http://m.baidu.com/s?"));

            a.findViewById(R.id.bottom).performClick();
            // Its neutral button retries, and while su is still missing, a retry dialog follows.
            latestDialog().findViewById(R.id.neutralText).performClick();
            assertEquals(a.getString(R.string.dialog_title_root_retry), text(latestDialog(), R.id.title));

            // With su restored, the retry succeeds and the activity marks its lists for refresh.
            System.setProperty("deepuninstaller.su", su);
            a.findViewById(R.id.bottom).performClick();
            latestDialog().findViewById(R.id.neutralText).performClick();
            assertTrue(a.needsRefresh);
        } finally {
            System.setProperty("deepuninstaller.su", su);
        }
    }

    @Test
    public void newVersionMarksTheSettingsButton() throws Exception {
        File doc = File.createTempFile("version", ".json");
        // A local JSON file with versionCode 99 serves as the update document, read through a
        // file: URI.
        Files.writeString(doc.toPath(), "{\"versionCode\":99,\"title\":\"t\",\"url\":\"file:///x\"}");
        System.setProperty("ixvivel.update.url", doc.toURI().toString());
        try {
            DeepUninstallerActivity a = start();
            TextView settings = a.findViewById(R.id.yang_set);
            // Index 2 of the compound drawables is the right-hand one, which is empty until a
            // newer version is found.
            assertNull(settings.getCompoundDrawables()[2]);
            // The check runs off the main thread. The loop sleeps so that work can finish and
            // idles so its posted result is applied, giving up after 500 rounds.
            for (int i = 0; i < 500 && settings.getCompoundDrawables()[2] == null; i++) {
                Thread.sleep(10);
                idle(1);
            }
            assertNotNull(settings.getCompoundDrawables()[2]);
        } finally {
            System.clearProperty("ixvivel.update.url");
        }
    }

    // helpers

    private static DeepUninstallerActivity start() throws Exception {
        // The shared test apps are installed before the activity is built, so its first load sees
        // them.
        TestApps.installSome();
        DeepUninstallerActivity a = Robolectric.buildActivity(DeepUninstallerActivity.class).setup().get();
        // Loading runs in the background, and the loading dialog closes when its result reaches
        // the main looper. The loop sleeps and idles for up to about 10 seconds until that
        // happens.
        for (int i = 0; i < 1000 && a.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        View root = a.getWindow().getDecorView();
        // A fixed 480x800 layout gives the pager and lists real sizes, so touch events and list
        // rows behave as on a screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return a;
    }

    private static void tab(DeepUninstallerActivity a, int index) {
        ((ViewGroup) a.findViewById(R.id.tabbar)).getChildAt(index).performClick();
        idle(0);
    }

    private static ListView userList(DeepUninstallerActivity a) {
        ViewGroup pager = a.findViewById(R.id.viewpager);
        // Scans the pager's children for the ListView whose adapter is the user adapter, which
        // works whether or not that page is current.
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i) instanceof ListView && ((ListView) pager.getChildAt(i)).getAdapter() == a.userAdapter) {
                return (ListView) pager.getChildAt(i);
            }
        }
    }

    private static void swipeLeft(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at x=400 and moves left in 40-pixel steps to x=40, all at y=300.
        // Event times grow 10 ms per step, from 10 ms at x=360 to 90 ms at x=40. The up event
        // comes at 100 ms, making a fast 360-pixel drag that the pager treats as a page change.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        for (int x = 360; x >= 40; x -= 40) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + (400 - x) / 4, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 40, 300, 0));
        // One second of looper time lets the page scroll settle.
        idle(1);
    }

    private static ListView batchList(DeepUninstallerActivity a) {
        return (ListView) a.findViewById(R.id.batchView).findViewById(R.id.listview);
    }

    private static void back(DeepUninstallerActivity a) {
        // Only the key-down event is sent, and that is enough for the activity's back handling
        // here.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    private static Dialog latestDialog() {
        // Dialogs may be shown by posted work, so the looper runs before the latest dialog is
        // read.
        idle(0);
        return ShadowDialog.getLatestDialog();
    }

    private static ListView listIn(Dialog dialog) {
        ViewGroup content = dialog.findViewById(R.id.content);
        // In the sort dialog, the list is the content view's last child.
        return (ListView) content.getChildAt(content.getChildCount() - 1);
    }

    private static ListEntry entry(String label, long size, long modified, int flags) {
        // The package name is built from the label, so each label gives a distinct package.
        AppInfo info = new AppInfo("pkg." + label);
        info.label = label;
        info.apkSize = size;
        info.lastModified = modified;
        info.flags = flags;
        return new ListEntry(info);
    }

    private static List<ListEntry> rows(ListView list) {
        List<ListEntry> rows = new ArrayList<>();
        // Uses the adapter count and items rather than laid-out children, so off-screen rows are
        // included.
        for (int i = 0; i < list.getCount(); i++) rows.add((ListEntry) list.getItemAtPosition(i));
        return rows;
    }

    private static List<String> labels(List<ListEntry> entries) {
        List<String> labels = new ArrayList<>();
        for (ListEntry e : entries) labels.add(((AppInfo) e.info).label);
        return labels;
    }

    private static Intent packageIntent(String action, String packageName) {
        return new Intent(action, Uri.parse("package:" + packageName));
    }

    private static String text(DeepUninstallerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every task that is then
        // due. With 0 it runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
