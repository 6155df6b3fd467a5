/*
 * Drives the apk manager screen end to end under Robolectric. Before each test, three apk files
 * are placed on a mounted emulated SD card. Most tests then set the installed version code of this
 * app, open ApkManagerActivity, wait for its background scan thread and drain the main looper
 * before reading rows from the activity's adapter. Helpers render rows as "name version | status"
 * text, map rows back to files through each item's info path, and pick entries in the latest
 * dialog by finding its ListView.
 */
package com.zallenex.deepuninstaller.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yang.accelerator.R;
import com.yang.system.ui.SystemSetActivity;
import com.zallenex.deepuninstaller.DeepUninstallerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The apk manager on a mounted SD card holding three real apk files: framework.apk (the
 * framework-res.apk the build links against, package "android", not installed here) and two copies
 * of this app's own resources.ap_ made by aapt (package com.yang.accelerator, version code 1), one
 * dated now and one dated 2000.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * fresh and old hold the same package bytes and differ only in modification time; fw is a
     * symbolic link.
     */
    private File fw, fresh, old;

    @Before
    public void putApksOnSdCard() throws Exception {
        // Marks external storage mounted before any path under it is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = Environment.getExternalStorageDirectory();
        fw = new File(sd, "Download/framework.apk");
        fresh = new File(sd, "Download/new.apk");
        old = new File(sd, "backup/old.apk");
        // One mkdirs per parent directory is enough, since fresh lives in the same Download
        // directory as fw.
        fw.getParentFile().mkdirs();
        old.getParentFile().mkdirs();
        // A link, so deleting it never touches the machine's file.
        Files.createSymbolicLink(fw.toPath(), new File("/usr/share/android-framework-res/framework-res.apk").toPath());
        // The build must have produced target/resources.ap_; Files.copy throws if it is missing or
        // if the target already exists.
        Files.copy(new File("target/resources.ap_").toPath(), fresh.toPath());
        Files.copy(fresh.toPath(), old.toPath());
        // Back-dates the copy so the two identical packages can be told apart by date.
        old.setLastModified(946728000000L);
    }

    @Test
    public void settingsRowOpensListOfApksWithNameVersionSizeAndStatus() throws Exception {
        // Version code 0 is below the files' version code 1, so both copies count as newer.
        installedVersion(0);
        // One more installed app: the main screen's loading dialog divides by the count of apps.
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.sourceDir = File.createTempFile("notes", ".apk").getPath();
        shadowOf(app.getPackageManager()).installPackage(notes);
        DeepUninstallerActivity main = Robolectric.buildActivity(DeepUninstallerActivity.class).setup().get();
        // Goes from the main screen's settings button to SystemSetActivity, built from the intent
        // the click started.
        main.findViewById(R.id.yang_set).performClick();
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.yang_setlin2).performClick();
        // Lets work posted by the row click run, so whatever it opens is showing before the decor
        // view is searched.
        idle();
        View decor = settings.getWindow().getDecorView();
        // Adapter-backed views create their children only during layout, so the window is measured
        // and laid out at 480x800 before looking for the view tagged "apk".
        decor.measure(480, 800);
        decor.layout(0, 0, 480, 800);
        decor.findViewWithTag("apk").performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ApkManagerActivity.class.getName(), open.getComponent().getClassName());

        // Builds the activity from the exact intent the settings screen started.
        ApkManagerActivity a = scan(Robolectric.buildActivity(ApkManagerActivity.class, open).setup().get());
        assertEquals("共找到 3 个安装包", ShadowToast.getTextOfLatestToast());
        // Sorted by status: the newer files first, the one not installed last.
        assertRows(a, "一键加速 1.0 \\| 新版本,一键加速 1.0 \\| 新版本,Android System [\\d.]+ \\| 未安装");
        // Builds a fresh view for the last row, the framework file, to read its size label.
        View last = a.adapter.getView(2, null, null);
        assertTrue(((TextView) last.findViewById(R.id.size)).getText().toString().matches("大小：[\\d.]+ MB"));
    }

    @Test
    public void statusComparesFileVersionWithInstalledOne() throws Exception {
        // Installed 1 equals the files' 1, giving 已安装; installed 2 is above it, giving 旧版本 for
        // both copies.
        installedVersion(1);
        assertRows(open(), "Android System [\\d.]+ \\| 未安装,一键加速 1.0 \\| 已安装,一键加速 1.0 \\| 已安装");
        installedVersion(2);
        assertRows(open(), "Android System [\\d.]+ \\| 未安装,一键加速 1.0 \\| 旧版本,一键加速 1.0 \\| 旧版本");
    }

    @Test
    public void sortDialogReordersByEachOrderAndKeepsIt() throws Exception {
        installedVersion(0);
        ApkManagerActivity a = open();
        // Indices 0 to 3 pick entries of the sort dialog; the assertions only check where fw lands
        // under each order.
        sortBy(a, 2);
        assertEquals(fw, file(a, 0));
        sortBy(a, 0);
        assertEquals(fw, file(a, 2));
        sortBy(a, 1);
        assertEquals(fw, file(a, 0));
        sortBy(a, 3);
        assertEquals(List.of(fresh, fw, old), files(a));
        // The chosen order is kept for the next visit.
        assertEquals(List.of(fresh, fw, old), files(open()));
    }

    @Test
    public void searchBoxFiltersByNameIgnoringCase() throws Exception {
        ApkManagerActivity a = open();
        EditText search = a.findViewById(R.id.keyWord);
        // Lowercase text padded with spaces still matches only "Android System".
        search.setText(" system ");
        assertEquals(1, a.adapter.getCount());
        assertEquals(fw, file(a, 0));
        // An empty query restores all three rows.
        search.setText("");
        assertEquals(3, a.adapter.getCount());
    }

    @Test
    public void itemMenuInstallOpensSystemInstaller() throws Exception {
        ApkManagerActivity a = open();
        File target = file(a, 1);
        // Menu entry 0 on row 1 starts the installer.
        itemMenu(a, 1, 0);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only the path of the data URI is compared, not its scheme.
        assertEquals(target.getPath(), install.getData().getPath());
    }

    @Test
    public void itemMenuSearchLooksNameUpOnTheWeb() throws Exception {
        ApkManagerActivity a = open();
        itemMenu(a, 0, 2);
        // The expected address carries the row's app name, URL-encoded as UTF-8.
        assertEquals("http://m.baidu.com/s?from=1588a&word=" + URLEncoder.encode(a.adapter.getItemAt(0).info.appName, "UTF-8"),
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void itemMenuDeleteRemovesFileAndRow() throws Exception {
        ApkManagerActivity a = open();
        File target = file(a, 0);
        itemMenu(a, 0, 1);
        // exists() follows links and is false for a dangling link, so isSymbolicLink also checks
        // that a link itself was removed.
        assertFalse(target.exists() || Files.isSymbolicLink(target.toPath()));
        assertEquals(2, a.adapter.getCount());
        assertFalse(files(a).contains(target));
    }

    @Test
    public void batchDeleteRemovesOnlyCheckedFilesAfterConfirm() throws Exception {
        ApkManagerActivity a = open();
        File keep = file(a, 1);
        // Marks rows 0 and 2 by clicking the uninstall_l area on row views built on demand.
        for (int i : new int[] {0, 2}) {
            a.adapter.getView(i, null, null).findViewById(R.id.uninstall_l).performClick();
        }
        // The bottom bar shows once some row is checked.
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_l).getVisibility());
        a.findViewById(R.id.bottom).performClick();
        // Cancelling the confirm dialog must leave all three rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeText).performClick();
        assertEquals(3, a.adapter.getCount());
        a.findViewById(R.id.bottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveText).performClick();
        assertEquals(1, a.adapter.getCount());
        assertEquals(keep, file(a, 0));
        assertTrue(keep.exists());
        // Counts entries left in both directories; a total of 1 shows the two checked files, the
        // link included, were removed.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Download").list().length
                + new File(Environment.getExternalStorageDirectory(), "backup").list().length);
    }

    private void installedVersion(int versionCode) {
        // Edits the shadow package manager's own record of this app, so later reads see the new
        // version code.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    private ApkManagerActivity open() throws Exception {
        // Builds the activity with no intent extras.
        return scan(Robolectric.buildActivity(ApkManagerActivity.class).setup().get());
    }

    /** Waits for the scan thread, then lets the main looper deliver what it found. */
    private static ApkManagerActivity scan(ApkManagerActivity a) throws InterruptedException {
        // getAllStackTraces lists only live threads, so a scan that already finished is skipped
        // rather than joined.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("FileScanner.apk")) {
                t.join();
            }
        }
        // Idling after the join lets results the scan posted to the main looper reach the adapter.
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row as "name version | status", joined by commas. */
    private static void assertRows(ApkManagerActivity a, String regex) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < a.adapter.getCount(); i++) {
            View row = a.adapter.getView(i, null, null);
            rows.add(((TextView) row.findViewById(R.id.appname)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.version)).getText());
        }
        // The joined rows are the failure message so a mismatch shows the actual text; matches
        // requires the regex to cover the whole string.
        assertTrue(String.join(",", rows), String.join(",", rows).matches(regex));
    }

    private static List<File> files(ApkManagerActivity a) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < a.adapter.getCount(); i++) {
            files.add(file(a, i));
        }
        return files;
    }

    private static File file(ApkManagerActivity a, int position) {
        return new File(a.adapter.getItemAt(position).info.path);
    }

    private static void sortBy(ApkManagerActivity a, int which) {
        a.findViewById(R.id.paixuBtn).performClick();
        clickDialogItem(which);
    }

    private static void itemMenu(ApkManagerActivity a, int position, int which) {
        ListView list = a.findViewById(R.id.listview);
        // Clicks the row at position with a null view, which opens the item menu dialog.
        list.performItemClick(null, position, 0);
        clickDialogItem(which);
    }

    private static void clickDialogItem(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Uses the most recently shown dialog, so the click that opens it must come first.
        findList(dialog.getWindow().getDecorView()).performItemClick(null, which, 0);
        idle();
    }

    /**
     * Depth-first search returning the first ListView found, or null when the tree has none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
