/*
 * Exercises the memory clean and the pieces around it: the start button on the main screen's first
 * page with its result popup and countdown, the one-tap shortcut activity, the whitelist screens,
 * the background service's notification and screen on/off handling, and the boot receiver. setUp
 * builds the state every test shares. It installs the test apps, fakes three running processes and
 * one running service in the shadow activity manager, and stores the notes app in the whitelist
 * database. Clean work runs off the main thread and posts its results back, so the tests pump the
 * main looper through idle and idleUntil. Outcomes are read from the package of the last kill
 * request, from started activities, services and broadcasts, and from toasts, popups and
 * notifications.
 */
package com.zallenex.deepuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yang.accelerator.R;
import com.yang.system.canutil.AcceleratorActivity;
import com.yang.system.canutil.AcceleratorService;
import com.yang.system.canutil.ProcessListHolder;
import com.yang.system.ui.PhoneOneActivity;
import com.yang.system.ui.SystemSetActivity;
import com.yang.system.ui.SystemWhiteActivity;
import com.yang.system.ui.SystemWhiteAddActivity;
import com.yang.system.database.AcceleratorDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The memory clean: page 0 of the main screen, the one-tap shortcut, the whitelist. */
@RunWith(RobolectricTestRunner.class)
public class AcceleratorTest {
    private Application app;
    /**
     * Kept so tests can read the package of the latest background-kill request and can swap the
     * process list or memory info partway through a test.
     */
    private ShadowActivityManager activityManager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The list is static, so anything a previous test left in it is emptied before each test
        // builds its own state.
        ProcessListHolder.sharedList.clear();
        TestApps.installSome();
        activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // Own process and a whitelisted one come after the one to stop, so the last stop request
        // shows whether either was asked to stop.
        activityManager.setProcesses(Arrays.asList(process("com.example.game"),
                process("com.example.notes"), process("com.yang.accelerator")));
        // One running service in the game's process, which is why the result popup later reports
        // "1条" for services.
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName("com.example.game", "com.example.game.SyncService");
        service.process = "com.example.game";
        activityManager.setServices(Arrays.asList(service));
        // Storing the notes app here puts it on the whitelist, so the clean spares it and the
        // whitelist screen lists it under the label 便签.
        AppInfo notes = new AppInfo("com.example.notes");
        notes.label = "便签";
        new AcceleratorDbHelper(app).insertProcess(notes);
    }

    /**
     * The process name also serves as the only entry of its package list, and every fake process
     * gets the same pid, 100.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name) {
        return new ActivityManager.RunningAppProcessInfo(name, 100, new String[] {name});
    }

    /**
     * Runs only the main-looper tasks that are already due, without moving the looper clock
     * forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while worker threads run, until the condition holds. */
    private static void idleUntil(java.util.function.BooleanSupplier done, long ms) throws Exception {
        // Polls in 20 ms rounds: the sleep lets worker threads make progress, and idleFor moves
        // the looper clock 20 ms so delayed messages come due. A limit of 2000 ms gives roughly
        // 100 rounds at most.
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // If time ran out before the condition held, this fails the test rather than letting it go
        // on in a half-finished state.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startButtonCleansShowsResultAndCountsDown() throws Exception {
        DeepUninstallerActivity main = Robolectric.buildActivity(DeepUninstallerActivity.class).setup().get();
        // Starts the clean on page 0; the result arrives in a popup window once the worker
        // finishes, which resultPopup waits for.
        main.findViewById(R.id.main_bt_start).performClick();
        ShadowApplication shadowApp = shadowOf(app);
        PopupWindow popup = resultPopup();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // Only the game is counted as stopped, because notes is whitelisted and the app's own
        // process is spared.
        assertEquals("1个", text(content, R.id.cr_pro));
        assertEquals(Formatter.formatFileSize(app, 0), text(content, R.id.cr_ram));
        assertEquals("1条", text(content, R.id.cr_ser));
        assertEquals("0 条", text(content, R.id.cr_mar));
        // The game was the first of the three processes, so being the last kill request shows the
        // two processes after it were never asked to stop.
        assertEquals("com.example.game", activityManager.getBackgroundPackage());
        assertEquals("com.example.game", shadowApp.getNextStoppedService().getComponent().getPackageName());
        // Each of the four step views in turn has to switch its background to the cldo drawable,
        // with up to 2 s allowed for each.
        for (int id : new int[] {R.id.ph_pro, R.id.ph_buf, R.id.ph_ser, R.id.ph_mark}) {
            View step = main.findViewById(id);
            idleUntil(() -> shadowOf(step.getBackground()).getCreatedFromResId() == R.drawable.cldo, 2000);
        }
        // A change in the close button's label is taken as the sign that the countdown has
        // started.
        String closeLabel = text(content, R.id.cr_close);
        idleUntil(() -> !closeLabel.equals(text(content, R.id.cr_close)), 3000);
        content.findViewById(R.id.cr_share).performClick();
        // The share button goes through a chooser rather than straight to one target.
        assertEquals(Intent.ACTION_CHOOSER, shadowApp.getNextStartedActivity().getAction());
        // 5 down to 0, then it closes and the page is ready for another run.
        idleUntil(() -> !popup.isShowing(), 9000);
        // Once the popup is gone, the start panel is shown again and the first step is back on the
        // clwa drawable.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_show_start).getVisibility());
        assertEquals(R.drawable.clwa, shadowOf(main.findViewById(R.id.ph_pro).getBackground()).getCreatedFromResId());
    }

    @Test
    public void resultPopupCloseButtonResetsPage() throws Exception {
        DeepUninstallerActivity main = Robolectric.buildActivity(DeepUninstallerActivity.class).setup().get();
        main.findViewById(R.id.main_bt_start).performClick();
        PopupWindow popup = resultPopup();
        popup.getContentView().findViewById(R.id.cr_close).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_show_start).getVisibility());
    }

    @Test
    public void oneTapShortcutCleansSpinsAndToasts() throws Exception {
        // The shortcut is launched the way a launcher would, with ACTION_MAIN; it does its clean
        // during setup and finishes immediately.
        AcceleratorActivity oneTap = Robolectric.buildActivity(AcceleratorActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        assertTrue(oneTap.isFinishing());
        assertEquals("com.example.game", activityManager.getBackgroundPackage());
        // The first activity it starts is the spinning screen, which the test builds later from
        // this same intent.
        Intent spin = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneOneActivity.class.getName(), spin.getComponent().getClassName());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.onion.refresh".equals(i.getAction())));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
        // Only the prefix is checked, because the freed-memory part of the toast depends on the
        // fake memory figures.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("共结束1项进程,释放"));

        PhoneOneActivity phone = Robolectric.buildActivity(PhoneOneActivity.class, spin).setup().get();
        TextView percent = phone.findViewById(R.id.centerpercent);
        // The spinner counts up to 100% and then closes itself, with up to 5 s allowed for each
        // step.
        idleUntil(() -> "100%".equals(percent.getText().toString()), 5000);
        idleUntil(phone::isFinishing, 5000);
    }

    @Test
    public void whitelistListsAddsRemovesAndTheCleanFollowsIt() throws Exception {
        // Opened twice in one process: the whitelist screens still see each app once.
        for (int i = 0; i < 2; i++) {
            // Each pass waits for the loading dialog to close, so the second load starts only
            // after the first has finished.
            DeepUninstallerActivity main = Robolectric.buildActivity(DeepUninstallerActivity.class).setup().get();
            idleUntil(() -> !main.progressDialog.isShowing(), 5000);
        }
        SystemWhiteActivity white = Robolectric.buildActivity(SystemWhiteActivity.class).setup().get();
        ListView list = white.findViewById(R.id.bai_listview);
        // Two entries: the whitelisted notes app and the system calendar app.
        idleUntil(() -> list.getAdapter().getCount() == 2, 5000);
        // The stored app and the system app, which the screen protects by itself.
        assertEquals(Arrays.asList("便签", "日历"), labels(list));

        white.findViewById(R.id.yang_tjtv).performClick();
        // The add screen is opened for a result, and it is built from the captured intent so the
        // result can be fed back later.
        Intent add = shadowOf(white).getNextStartedActivityForResult().intent;
        ActivityController<SystemWhiteAddActivity> adding = Robolectric.buildActivity(SystemWhiteAddActivity.class, add).setup();
        ListView candidates = adding.get().findViewById(R.id.bai_listview);
        // Only the game remains as a candidate, since the other apps are already protected.
        idleUntil(() -> candidates.getAdapter().getCount() == 1, 5000);
        // Coming back to the screen loads the list again, not a second copy of it.
        adding.pause().resume();
        // One second of looper time lets the reload's posted work come due, the sleep lets its
        // worker thread finish, and idle delivers what it posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        idle();
        assertEquals(Arrays.asList("小游戏"), labels(candidates));
        // Tapping a candidate adds it to the whitelist, shows a toast and removes it from the
        // candidate list, which leaves it empty.
        shadowOf(candidates).performItemClick(0);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, candidates.getAdapter().getCount());

        // Even a cancelled result makes the whitelist screen reload, and it then holds three
        // entries: notes, calendar and the game.
        shadowOf(white).receiveResult(add, Activity.RESULT_CANCELED, null);
        idleUntil(() -> list.getAdapter().getCount() == 3, 2000);
        // Tapping the first row (notes) takes it off the whitelist, which leaves the calendar and
        // the game.
        shadowOf(list).performItemClick(0);
        idle();
        assertEquals(Arrays.asList("日历", "小游戏"), labels(list));

        // Now the notes app is no longer protected and the game is.
        Robolectric.buildActivity(AcceleratorActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // With the game now protected, the notes app is the process the clean stops.
        assertEquals("com.example.notes", activityManager.getBackgroundPackage());
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("共结束1项进程"), 3000);
    }

    @Test
    public void serviceNotificationRefreshesAndFollowsTheSettingsRow() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 MiB available memory; usage() turns this into the expected percentage.
        memory.availMem = 512L << 20;
        activityManager.setMemoryInfo(memory);
        // Started again (each main screen open starts it): still one refresh loop.
        Robolectric.buildService(AcceleratorService.class).create().startCommand(0, 1).startCommand(0, 2);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Notification id 123 is the one the service posts, and text01 holds the usage line.
        assertEquals(usage(512L << 20), text(notifications.getNotification(123), R.id.text01));
        // After available memory drops to 300 MiB and the refresh broadcast is sent, both text
        // lines have to show the new figures.
        memory.availMem = 300L << 20;
        activityManager.setMemoryInfo(memory);
        app.sendBroadcast(new Intent("com.onion.refresh"));
        idle();
        assertEquals(usage(300L << 20), text(notifications.getNotification(123), R.id.text01));
        assertEquals("可用内存：" + Formatter.formatFileSize(app, 300L << 20),
                text(notifications.getNotification(123), R.id.text02));
        int refreshes = 0;
        // Walks the main looper's pending message chain through its private fields and counts
        // messages whose what is 4569. Exactly one must be queued, even after the second start
        // command.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next"))
            refreshes += m.what == 4569 ? 1 : 0;
        assertEquals(1, refreshes);

        // Tapping the status row in settings removes the notification.
        View row = openSettings().findViewById(R.id.set_zhuangtai);
        row.performClick();
        idle();
        assertNull(notifications.getNotification(123));
        // Hidden, it stays hidden when the screen comes on or a one-tap clean asks for a refresh.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent("com.onion.refresh"));
        idle();
        assertNull(notifications.getNotification(123));
        // A second tap on the row brings the notification back.
        row.performClick();
        idle();
        assertNotNull(notifications.getNotification(123));
    }

    @Test
    public void lockTogglesDecideCleaningOnScreenOffAndOn() {
        // Creating the service is enough to register for the screen on and off broadcasts tested
        // below.
        Robolectric.buildService(AcceleratorService.class).create();
        // By default the screen going off cleans (sparing the whitelist and this app) and on does not.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals("com.example.game", activityManager.getBackgroundPackage());
        // Swaps in a process list where the calendar is the only candidate, so any later clean
        // would report the calendar as the last kill.
        activityManager.setProcesses(Arrays.asList(process("com.android.calendar"), process("com.yang.accelerator")));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        // The last kill is still the game, so turning the screen on did not clean.
        assertEquals("com.example.game", activityManager.getBackgroundPackage());

        SystemSetActivity settings = openSettings();
        // Tapping both toggles flips the defaults: screen-off no longer cleans, and screen-on
        // does.
        settings.findViewById(R.id.set_suoopen).performClick();
        settings.findViewById(R.id.set_suoclose).performClick();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // Still the game, so no new clean ran when the screen went off.
        assertEquals("com.example.game", activityManager.getBackgroundPackage());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        // The screen-on clean ran this time and stopped the only candidate in the swapped list.
        assertEquals("com.android.calendar", activityManager.getBackgroundPackage());
    }

    @Test
    public void bootStartsServiceUnlessSwitchedOff() {
        // With default settings, the boot broadcast starts the accelerator service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(AcceleratorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The set_openphone row turns start-at-boot off; the record of earlier started services is
        // then cleared, so the null below covers only the second boot.
        openSettings().findViewById(R.id.set_openphone).performClick();
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    private PopupWindow resultPopup() throws Exception {
        // Waits up to 20 s, because the popup appears only after the clean worker thread has
        // finished.
        idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null, 20000);
        return shadowOf(app).getLatestPopupWindow();
    }

    /** 内存占用 as the used share of total memory, total being /proc/meminfo's first line in kB. */
    private static String usage(long free) throws Exception {
        // Reads the host's /proc/meminfo. For example, a first line of 8,000,000 kB gives a total
        // of 8,192,000,000 bytes. With 512 MiB (536,870,912 bytes) free, free*100/total truncates
        // to 6, so the expected text shows 94%.
        String first = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/proc/meminfo")).get(0);
        long total = Long.parseLong(first.split("\\s+")[1]) * 1024;
        long percent = 100 - free * 100 / total;
        assertTrue(percent >= 0 && percent <= 100);
        return "内存占用：" + percent + "%";
    }

    private SystemSetActivity openSettings() {
        // The main screen is set up before settings, and idle then runs whatever the settings
        // setup posted.
        Robolectric.buildActivity(DeepUninstallerActivity.class).setup();
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        idle();
        return settings;
    }

    private String text(Notification notification, int id) {
        // Inflates the notification's remote views into a throwaway FrameLayout so their TextViews
        // can be read like ordinary views.
        return text(notification.contentView.apply(app, new FrameLayout(app)), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh row view for each adapter position and reads its name field, so the
            // order of the labels follows the adapter.
            labels.add(text(list.getAdapter().getView(i, null, list), R.id.yang_app_name));
        }
        return labels;
    }
}
