/*
 * Checks that the main screen puts user apps and system apps in separate lists, and how their rows
 * read. The test installs apps into Robolectric's package manager and starts the activity. It then
 * lets the main looper run so loading can finish. For each page, rows() clicks its tab, lays the
 * window out and collects one "name|summary" string per visible row. find() locates that page's
 * ListView by comparing adapters by identity.
 */
package com.zallenex.deepuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen's app lists and the model they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreModelTest {

    @Test
    public void mainScreenListsUserAndSystemAppsApart() throws Exception {
        TestApps.install("com.example.notes", "便签", false, 2048);
        PackageInfo sd = TestApps.install("com.example.sd", "地图", false, 3000000);
        // Assigning the flags replaces all of them, so this app counts as a user app stored on the
        // SD card. Installing the package again makes the package manager return the changed
        // flags.
        sd.applicationInfo.flags = ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(sd);
        TestApps.install("com.android.calendar", "日历", true, 1024);
        DeepUninstallerActivity main = Robolectric.buildActivity(DeepUninstallerActivity.class).setup().get();
        // Three seconds of looper time lets the posted loading work finish before the lists are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Sizes are shown in decimal units: 2048 bytes gives 2.048 kB, printed as "2.05 kB", and
        // 3000000 bytes gives "3.00 MB".
        assertEquals(List.of("地图|版本：1.0 大小：3.00 MB SD卡", "便签|版本：1.0 大小：2.05 kB 手机内存"),
                rows(main, 1, main.userAdapter));
        assertEquals(List.of("日历|建议保留"), rows(main, 3, main.systemAppAdapter));
    }

    /** Opens the page by its tab, lays the screen out and reads each row's name and summary. */
    private static List<String> rows(DeepUninstallerActivity main, int tab, Object adapter) {
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        // A ListView creates its row children only during layout, so the loop below needs this
        // measure and layout pass at a fixed 480x800 to have rows to read.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ListView list = find(root, adapter);
        assertTrue(list.isShown());
        List<String> rows = new ArrayList<>();
        // getChildCount counts only rows laid out on screen, which is enough for these short
        // lists.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.appname)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.version)).getText());
        }
        return rows;
    }

    private static ListView find(View view, Object adapter) {
        // Adapters are compared by identity, so the match is the page backed by this exact
        // adapter.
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
        // Returns null when no ListView in the tree uses the adapter.
        return null;
    }
}
