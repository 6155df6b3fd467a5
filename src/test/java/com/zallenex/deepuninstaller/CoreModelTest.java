package com.zallenex.deepuninstaller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.yang.accelerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen's app lists and the model and helpers they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreModelTest {

    @Test
    public void mainScreenListsUserAndSystemAppsApart() throws Exception {
        install("com.example.notes", "便签", 0, 2048);
        install("com.example.sd", "地图", ApplicationInfo.FLAG_EXTERNAL_STORAGE, 3000000);
        install("com.android.calendar", "日历", ApplicationInfo.FLAG_SYSTEM, 1024);
        DeepUninstallerActivity main = Robolectric.buildActivity(DeepUninstallerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(List.of("便签|版本：1.0 大小：2.05 kB 手机内存", "地图|版本：1.0 大小：3.00 MB SD卡"),
                rows(main, 1, main.userAdapter));
        assertEquals(List.of("日历|建议保留"), rows(main, 3, main.systemAppAdapter));
    }

    /** Opens the page by its tab, lays the screen out and reads each row's name and summary. */
    private static List<String> rows(DeepUninstallerActivity main, int tab, Object adapter) {
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ListView list = find(root, adapter);
        assertTrue(list.isShown());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.appname)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.version)).getText());
        }
        return rows;
    }

    private static ListView find(View view, Object adapter) {
        if (view instanceof ListView && ((ListView) view).getAdapter() == adapter) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static PackageInfo install(String packageName, String label, int flags, int apkBytes) throws Exception {
        File apk = File.createTempFile(packageName, ".apk");
        Files.write(apk.toPath(), new byte[apkBytes]);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.installLocation = PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
        info.firstInstallTime = 11;
        info.lastUpdateTime = 22;
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        app.sourceDir = app.publicSourceDir = apk.getPath();
        app.flags = flags;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    private static AppInfo build(PackageInfo info) {
        Application app = RuntimeEnvironment.getApplication();
        return AppUtils.buildAppInfo(app, app.getPackageManager(), info, DEFAULT_ICON);
    }

    private static final Drawable DEFAULT_ICON = new BitmapDrawable(null, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

    @Test
    public void appInfoTakesItsFieldsAndMovableRuleFromThePackage() throws Exception {
        PackageInfo user = install("com.example.notes", "便签", 0, 2048);
        AppInfo app = build(user);
        assertEquals("便签", app.label);
        assertEquals("1.0", app.versionName);
        assertEquals(user.applicationInfo.sourceDir, app.apkPath);
        assertEquals(2048, app.apkSize);
        assertEquals(11, app.installTime);
        assertEquals(22, app.lastModified);
        assertSame(DEFAULT_ICON, app.icon);
        assertFalse(app.isSystem || app.onSdCard || app.movable); // internal only

        user.installLocation = PackageInfo.INSTALL_LOCATION_AUTO;
        assertTrue(build(user).movable);
        user.installLocation = PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL;
        assertTrue(build(user).movable);
        AppInfo sd = build(install("com.example.sd", "地图", ApplicationInfo.FLAG_EXTERNAL_STORAGE, 1));
        assertTrue(sd.onSdCard && sd.movable);
        PackageInfo system = install("com.android.calendar", "日历", ApplicationInfo.FLAG_SYSTEM, 1);
        system.installLocation = PackageInfo.INSTALL_LOCATION_AUTO;
        AppInfo sys = build(system);
        assertTrue(sys.isSystem);
        assertFalse(sys.movable);

        // equal by package name: a fresh entry finds the listed one
        List<ListEntry> list = new ArrayList<>(List.of(new ListEntry(app), new ListEntry(sys)));
        list.remove(new ListEntry(new AppInfo("com.example.notes")));
        assertEquals(List.of(new ListEntry(sys)), list);
        assertFalse(new AppInfo("a").equals(new AppInfo("b")));
    }

    @Test
    public void fileUtilsSizeAndDeleteAreRecursive() throws Exception {
        File dir = Files.createTempDirectory("fu").toFile();
        new File(dir, "a/b").mkdirs();
        Files.write(new File(dir, "x").toPath(), new byte[10]);
        Files.write(new File(dir, "a/y").toPath(), new byte[20]);
        Files.write(new File(dir, "a/b/z").toPath(), new byte[30]);
        assertEquals(60, FileUtils.getSize(dir));
        assertEquals(20, FileUtils.getSize(new File(dir, "a/y")));
        assertEquals(0, FileUtils.getSize(new File(dir, "missing")));
        FileUtils.delete(dir);
        assertFalse(dir.exists());
    }

    @Test
    public void shellHostIsRootedOnlyWithAWorkingSu() {
        assertTrue(new ShellHost().isRooted());
        String su = System.getProperty("deepuninstaller.su");
        System.setProperty("deepuninstaller.su", new File("target/no-such-su").getAbsolutePath());
        try {
            ShellHost host = new ShellHost();
            assertFalse(host.isRooted());
            assertNull(host.shell.run("id").stdout);
        } finally {
            System.setProperty("deepuninstaller.su", su);
        }
    }

    @Test
    public void backupCopiesTheApkAndTheLogRowTellsOfIt() throws Exception {
        DeepUninstallerApp app = DeepUninstallerApp.getInstance();
        AppInfo info = build(install("com.example.notes", "便签", 0, 2048));
        byte[] apk = Files.readAllBytes(new File(info.apkPath).toPath());
        assertTrue(app.backupApp(info));
        assertArrayEquals(apk, Files.readAllBytes(DeepUninstallerApp.getBackupFile("com.example.notes").toPath()));
        AppInfo missing = new AppInfo("x");
        missing.apkPath = "/no/such.apk";
        assertFalse(app.backupApp(missing));

        AppInfo gone = new AppInfo("com.android.gone");
        gone.label = "已删";
        gone.isSystem = true;
        gone.versionName = "2.1";
        app.getLogHelper().addLog(info, true);
        app.getLogHelper().addLog(gone, false);
        Cursor c = app.getLogHelper().getReadableDatabase().rawQuery(
                "SELECT name, system, state, hasBackUp, size, verName FROM log_table ORDER BY _id", null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            rows.add(c.getString(0) + c.getInt(1) + c.getInt(2) + c.getInt(3) + " " + c.getLong(4) + " " + c.getString(5));
        }
        c.close();
        assertEquals(List.of("便签011 2048 1.0", "已删100 0 2.1"), rows);
    }
}
