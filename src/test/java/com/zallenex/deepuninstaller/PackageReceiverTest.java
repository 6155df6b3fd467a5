/*
 * Tests how the app reacts to package install and removal broadcasts. Each broadcast is delivered
 * to the manifest receiver found for it. After an install, the receiver posts a notification
 * offering to move the app. Tapping it leads through MoveService and MoveActivity to a root "pm
 * install" command on the SD card. After a removal of a package with a leftover folder, the
 * receiver shows a dialog offering to delete that folder through MoveService. MoveService is run
 * on the test thread by runMoveService, and su commands are checked by reading the log file from
 * suLog.
 */
package com.zallenex.deepuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * The manifest-declared PackageIntentReceiver: a move prompt after an install, a leftover cleanup
 * after a removal. Broadcasts go through the application as the system would send them.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageReceiverTest {
    /**
     * The Robolectric application, used as the receiver's context and to read started activities,
     * services and toasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountSdCard() {
        // Runs before every test, so the receiver and the move service see external storage as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void installOfMovableAppNotifiesAndTapMovesItToSdCard() throws Exception {
        TestApps.install("com.example.notes", "便签", false, 2048);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", false);
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        // The notification text ends with the app's size in decimal units: 2048 bytes shows as
        // "2.05 kB".
        assertEquals("便签可以移到SD卡，节省手机空间 2.05 kB",
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap's PendingIntent holds a service intent for MoveService, and running it starts
        // MoveActivity for confirmation.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MoveService.class.getName(), tap.getComponent().getClassName());
        runMoveService(tap);
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(MoveActivity.class.getName(), confirm.getComponent().getClassName());
        // No boot permission and no widget: MoveActivity moves at once, without a warning.
        MoveActivity activity = Robolectric.buildActivity(MoveActivity.class, confirm).setup().get();
        assertTrue(activity.isFinishing());
        // The log length is taken before the move runs, so only the commands of this move are
        // examined.
        long logged = suLog().length();
        runMoveService(shadowOf(app).getNextStartedService());
        String commands = new String(Files.readAllBytes(suLog().toPath())).substring((int) logged);
        // The expected command reinstalls a copy of the APK from a temp folder on the SD card with
        // pm's -r and -s options.
        assertTrue(commands, commands.contains("pm install -r -s '" + Environment.getExternalStorageDirectory()
                + "/.deepuninstaller/.temp/com.example.notes.apk'"));
        assertFalse(commands, commands.contains("0777"));
        assertEquals(app.getString(R.string.move_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moveWithoutRootOpensTheAppsDetailsPage() throws Exception {
        TestApps.install("com.example.notes", "便签", false, 2048);
        String su = System.getProperty("deepuninstaller.su");
        // An absolute path to a file that does not exist makes su unusable. The previous value is
        // restored in finally, before the assertions.
        System.setProperty("deepuninstaller.su", new File("target/no-such-su").getAbsolutePath());
        try {
            // Action 1, given directly with the package name, asks MoveService to move that app.
            runMoveService(new Intent().putExtra("action", 1).putExtra("pkg", "com.example.notes"));
        } finally {
            System.setProperty("deepuninstaller.su", su);
        }
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.example.notes", details.getDataString());
    }

    @Test
    public void moveActivityWarnsOfSelfStartWidgetOrBothAndMovesOnlyOnConfirm() throws Exception {
        int[] warnings = {R.string.move_warning_self_start, R.string.move_warning_widget, R.string.move_warning_both};
        // Bit 1 of reason adds a granted boot permission, and bit 2 adds a receiver declared as a
        // widget provider. Reason 3 has both and expects the combined warning.
        for (int reason = 1; reason <= 3; reason++) {
            PackageInfo info = TestApps.install("com.example.app" + reason, "应用", false, 100);
            // The package manager's stored copy is edited, so the receiver and meta-data changes
            // are visible to MoveActivity.
            PackageInfo stored = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(info.packageName);
            if ((reason & 1) != 0) {
                stored.requestedPermissions = new String[] {"android.permission.RECEIVE_BOOT_COMPLETED"};
                stored.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
            }
            if ((reason & 2) != 0) {
                ActivityInfo widget = new ActivityInfo();
                widget.packageName = info.packageName;
                widget.name = "Widget";
                widget.applicationInfo = info.applicationInfo;
                widget.metaData = new Bundle();
                widget.metaData.putInt("android.appwidget.provider", 1);
                stored.receivers = new ActivityInfo[] {widget};
            }
            // The warning is formatted with the intent's name extra, which is why it differs from
            // the installed label.
            Intent open = new Intent(app, MoveActivity.class).putExtra("pkg", info.packageName).putExtra("name", "便签");
            MoveActivity activity = Robolectric.buildActivity(MoveActivity.class, open).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(app.getString(warnings[reason - 1], "便签"), text(dialog, R.id.message));
            // In case 3 the warning is declined, so the activity finishes without starting a
            // service. In the other cases confirming starts a move with action 1.
            dialog.findViewById(reason == 3 ? R.id.negativeText : R.id.positiveText).performClick();
            assertTrue(activity.isFinishing());
            Intent move = shadowOf(app).getNextStartedService();
            if (reason == 3) {
                assertNull(move);
            } else {
                assertEquals(1, move.getIntExtra("action", 0));
                assertEquals(info.packageName, move.getStringExtra("pkg"));
            }
        }
    }

    @Test
    public void removalOfKnownAppWithFolderOffersCleanupAndDeleteNowRemovesIt() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg");
        folder.mkdirs();
        // A 3000-byte file makes the leftover size that the dialog and the toast report.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "image.dat"))) {
            out.write(new byte[3000]);
        }
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.tencent.mm", false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message shows the app's display name, the leftover folder's path and its size
        // formatted by the platform.
        assertEquals(app.getString(R.string.dialog_detect_dirty_file, "微信", folder.getPath(),
                Formatter.formatFileSize(app, 3000)), text(dialog, R.id.message));
        assertEquals(app.getString(R.string.dialog_delete_now), text(dialog, R.id.positiveText));

        dialog.findViewById(R.id.positiveText).performClick();
        // Confirming starts MoveService to delete the folder. The folder goes, but its parent
        // folder remains.
        runMoveService(shadowOf(app).getNextStartedService());
        assertFalse(folder.exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "tencent").exists());
        assertEquals(app.getString(R.string.clear_cache_message, Formatter.formatFileSize(app, 3000)),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownAppMissingFolderUpdateAndTogglesOffStaySilent() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "sina/weibo");
        // Each of these removals must stay silent for its own reason. The first comes while its
        // folder is missing, and the second is a package with no known folder. The third is part
        // of an update, and the fourth comes while checkClear is off.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.sina.weibo", false);
        folder.mkdirs();
        Files.write(new File(folder, "cache").toPath(), new byte[10]);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.unknown", false);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.sina.weibo", true);
        SettingsPrefs prefs = new SettingsPrefs(app);
        prefs.setBoolean("checkClear", false);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.sina.weibo", false);
        // No dialog was shown in this test, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());

        TestApps.install("com.example.notes", "便签", false, 2048);
        prefs.setBoolean("checkMove", false);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", false);
        // With checkMove off, an install posts no notification.
        assertTrue(notifications().isEmpty());
        prefs.setBoolean("checkClear", true);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.sina.weibo", false);
        // The folder is left in place until the user chooses in the dialog.
        assertTrue(folder.exists());
        assertEquals(app.getString(R.string.dialog_detect_dirty_file, "新浪微博", folder.getPath(),
                Formatter.formatFileSize(app, 10)), text(ShadowDialog.getLatestDialog(), R.id.message));
    }

    /**
     * Delivers the broadcast as the system does to a manifest receiver: resolve it through the
     * manifest, create the receiver, call onReceive. (Robolectric registers manifest receivers with
     * their actions only, so app.sendBroadcast would not match the package: data.)
     */
    private void broadcast(String action, String packageName, boolean replacing) throws Exception {
        // EXTRA_REPLACING is always set, false for plain installs and removals.
        Intent intent = new Intent(action, Uri.parse("package:" + packageName)).putExtra(Intent.EXTRA_REPLACING, replacing);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // The first resolved receiver must be PackageIntentReceiver, which also checks that the
        // manifest declares it for this action and data.
        assertEquals(PackageIntentReceiver.class.getName(), receivers.get(0).activityInfo.name);
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
        // Runs work the receiver posted, such as dialogs, before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        // Every notification the shadow NotificationManager has recorded, across all ids.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** Runs MoveService's work for the intent as its worker thread would, then its posted results. */
    private static void runMoveService(Intent intent) {
        MoveService service = Robolectric.buildService(MoveService.class, intent).create().get();
        // onHandleIntent runs on the test thread, so the service's work finishes before the looper
        // delivers its toasts and started intents.
        service.onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File suLog() {
        // The su log path comes from the SU_LOG environment variable, and falls back to a fixed
        // path in /tmp when it is unset.
        return new File(System.getenv().getOrDefault("SU_LOG", "/tmp/su-stub.log"));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
