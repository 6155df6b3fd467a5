/*
 * Registers packages with Robolectric's package manager, each backed by a temporary file of
 * apkBytes zero bytes as its source directory, so backup and share code find a real file whose
 * length tests can check. install returns the PackageInfo so callers can add fields and register
 * it again.
 */
package com.zallenex.deepuninstaller;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Installs packages into Robolectric's package manager, each with an apk file of the given size. */
final class TestApps {

    static PackageInfo install(String packageName, String label, boolean system, int apkBytes) throws IOException {
        File apk = File.createTempFile(packageName, ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[apkBytes]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.installLocation = PackageInfo.INSTALL_LOCATION_AUTO;
        // Install and update times take the apk size, so the samples get distinct times: 1024,
        // 2048 and 4096.
        info.firstInstallTime = info.lastUpdateTime = apkBytes;
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.name = label;
        app.nonLocalizedLabel = label;
        // The share test compares a stream path with this sourceDir.
        app.sourceDir = app.publicSourceDir = apk.getPath();
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /**
     * Two user apps and one system app; the flow tests count on the calendar being the only system
     * app.
     */
    static void installSome() throws IOException {
        install("com.example.notes", "便签", false, 2048);
        install("com.example.game", "小游戏", false, 4096);
        install("com.android.calendar", "日历", true, 1024);
    }
}
