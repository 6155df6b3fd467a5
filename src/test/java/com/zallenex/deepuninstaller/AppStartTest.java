/*
 * Walks the app's start as a user would. The launcher activity hands off to the intro pager, the
 * intro's last page hands off to the main screen, and the main screen then shows the apps
 * installed by TestApps. The NATIVE graphics mode makes drawing produce real pixels, which snap
 * renders into 480 by 800 PNG files under target/screens.
 */
package com.zallenex.deepuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.yang.accelerator.R;
import com.yang.system.ui.SystemOneStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: opens the app from its launcher screen as a person would, and writes a PNG of each
 * screen it reaches under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherLeadsThroughIntroToMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.installSome();
        // After one second of looper time, the launcher activity starts the intro screen.
        Robolectric.buildActivity(Welcome.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemOneStartActivity.class.getName(), next.getComponent().getClassName());

        Activity intro = Robolectric.buildActivity(SystemOneStartActivity.class, next).setup().get();
        snap(intro, "1-intro");
        View start = intro.findViewById(R.id.yang_one_rigth);
        // Four taps on the right-hand button carry the intro past its pages, and the last tap
        // starts the main screen.
        for (int i = 0; i < 4; i++) {
            start.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(DeepUninstallerActivity.class.getName(), next.getComponent().getClassName());
        // Another run to the last page and back: skip takes a tap again.
        intro = Robolectric.buildActivity(SystemOneStartActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        pager.setCurrentItem(2);
        View skip = intro.findViewById(R.id.yang_one_left);
        skip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        skip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.isFinishing());

        // Built from the intent captured from the first intro, then given 3 s of looper time to
        // finish loading the app lists.
        DeepUninstallerActivity main = Robolectric.buildActivity(DeepUninstallerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        snap(main, "2-main");
        assertTrue(main.findViewById(R.id.viewpager).isShown());
        // Two user apps and one system app, matching what TestApps installs.
        assertEquals(2, main.userAdapter.getCount());
        assertEquals(1, main.systemAppAdapter.getCount());
    }

    /**
     * The window is never laid out on a real screen, so the decor view is measured and laid out at
     * exactly 480 by 800 before it is drawn. A file of the same name from an earlier run is
     * overwritten.
     */
    static void snap(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
