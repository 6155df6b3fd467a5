package com.yang.system.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.yang.accelerator.R;
import com.zallenex.deepuninstaller.DeepUninstallerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The update check of the settings screen (SystemSetActivity, SettingsPanel's 更新 row) against
 * version documents served from file: URLs in target/. The app's version code is 1.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @After
    public void clearUrl() {
        System.clearProperty("ixvivel.update.url");
    }

    @Test
    public void settingsAnswersNewVersionNoNewVersionAndBadDocument() throws Exception {
        serve("update-new.json", "{\"versionCode\":2,\"title\":\"2.0\",\"url\":\"http://127.0.0.1/a.apk\"}");
        SystemSetActivity settings = openSettings();
        // opening the screen checks once
        assertEquals("有更新", awaitToast());

        serve("update-same.json", "{\"versionCode\":1,\"title\":\"1.0\",\"url\":\"http://127.0.0.1/a.apk\"}");
        settings.findViewById(R.id.set_gengxin).performClick();
        assertEquals("没有新版本", awaitToast());

        serve("update-bad.json", "<html>not found</html>");
        settings.findViewById(R.id.set_gengxin).performClick();
        assertEquals("检测更新失败", awaitToast());
    }

    private static void serve(String name, String doc) throws IOException {
        File file = new File("target", name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(doc);
        }
        System.setProperty("ixvivel.update.url", file.toURI().toString());
    }

    /** The settings screen builds its second page from the main screen, so that opens first. */
    private static SystemSetActivity openSettings() throws Exception {
        // the main screen's loading dialog divides by the count of other installed apps
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.notes";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.sourceDir = File.createTempFile("notes", ".apk").getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        Robolectric.buildActivity(DeepUninstallerActivity.class).setup();
        ShadowToast.reset();
        return Robolectric.buildActivity(SystemSetActivity.class).setup().get();
    }

    /** The check runs on its own thread and answers on the main one. */
    private static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }
}
