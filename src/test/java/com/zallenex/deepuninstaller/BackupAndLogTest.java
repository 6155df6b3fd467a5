/*
 * Tests the backup screen and the uninstall log screen. The helpers used here (su logging and
 * swapping, waitFor, press, idle) are statically imported from UninstallFlowTest. Backups are made
 * through the app singleton before each screen is opened, and restore runs on a worker thread that
 * is waited on through the progress dialog or a toast. Restore behaviour is checked in three
 * cases: a working su, a su that refuses its commands, and a su path that does not exist.
 */
package com.zallenex.deepuninstaller;

import static com.zallenex.deepuninstaller.UninstallFlowTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

/** The backup screen (list, restore, delete) and the uninstall log screen (list, clear). */
@RunWith(RobolectricTestRunner.class)
public class BackupAndLogTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApps.installSome();
    }

    private AppInfo appInfo(String pkg) throws Exception {
        // Builds the app record from the installed package info, passing null as the last
        // argument.
        return AppUtils.buildAppInfo(app, app.getPackageManager(), app.getPackageManager().getPackageInfo(pkg, 0), null);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private BackupActivity openBackups(String... pkgs) throws Exception {
        for (String pkg : pkgs) {
            // Every backup has to succeed before the screen opens, so the screen lists exactly the
            // packages passed in.
            assertTrue(DeepUninstallerApp.getInstance().backupApp(appInfo(pkg)));
        }
        return Robolectric.buildActivity(BackupActivity.class).setup().get();
    }

    @Test
    public void backupsAreListedAndRestoredWithRoot() throws Exception {
        // With external storage reported as mounted, the restore succeeds.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BackupActivity backups = openBackups("com.example.notes", "com.example.game");
        assertEquals(2, backups.listView.getAdapter().getCount());
        View restore = backups.findViewById(R.id.bottom);
        // The restore bar stays hidden until at least one item is selected.
        assertFalse(restore.isShown());
        // The adapter's order is not relied on, so the notes item is picked by its file name
        // prefix.
        BackupItem notes = backups.adapter.getItem(0).file.getName().startsWith("com.example.notes") ? backups.adapter.getItem(0) : backups.adapter.getItem(1);
        backups.listView.performItemClick(null, backups.adapter.getPosition(notes), 0);
        assertTrue(restore.isShown());
        // The su log length is taken before the click, so only commands issued by this restore are
        // examined.
        long from = suLogLength();
        restore.performClick();
        waitFor(() -> !backups.progressDialog.isShowing());
        String commands = suLogSince(from);
        // The restore reinstalls only the selected notes apk with pm install -r -f; the game's
        // backup is left alone.
        assertTrue(commands, commands.contains("pm install -r -f "));
        assertTrue(commands.contains("com.example.notes.apk"));
        assertFalse(commands.contains("com.example.game.apk"));
        // The success dialog shows the recover_success title and the app's label as its message.
        View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(backups.getString(R.string.recover_success), text(done, R.id.title));
        assertEquals(notes.label, text(done, R.id.message));
    }

    @Test
    public void failedRestoreReportsAndKeepsTheBackup() throws Exception {
        BackupActivity backups = openBackups("com.example.notes");
        // Without mounted external storage, this first restore fails and reports through the
        // recover_fail toast.
        backups.listView.performItemClick(null, 0, 0);
        backups.findViewById(R.id.bottom).performClick();
        waitFor(() -> !backups.progressDialog.isShowing());
        assertEquals(backups.getString(R.string.recover_fail, backups.adapter.getItem(0).label), ShadowToast.getTextOfLatestToast());
        // With the SD card, su refuses cp and pm: the backup is moved aside for pm, then put back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowToast.reset();
        // The second attempt has storage mounted but a su that refuses its commands; the test then
        // checks that the backup file still exists.
        withSu(refusingSu(), () -> backups.findViewById(R.id.bottom).performClick());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(backups.getString(R.string.recover_fail, backups.adapter.getItem(0).label), ShadowToast.getTextOfLatestToast());
        assertTrue(DeepUninstallerApp.getBackupFile("com.example.notes").exists());
    }

    @Test
    public void restoreWithoutRootOpensInstaller() throws Exception {
        BackupActivity backups = openBackups("com.example.notes");
        backups.listView.performItemClick(null, 0, 0);
        // A su path that does not exist makes the restore fall back to the system installer,
        // opened on the backup file with the APK MIME type.
        withSu("/nonexistent/su", () -> backups.findViewById(R.id.bottom).performClick());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(DeepUninstallerApp.getBackupFile("com.example.notes").getPath(), install.getData().getPath());
    }

    @Test
    public void longPressDeletesBackupAndSelectAllToggles() throws Exception {
        BackupActivity backups = openBackups("com.example.notes", "com.example.game");
        View restore = backups.findViewById(R.id.bottom);
        // Select-all selects both items and shows the restore bar; a second tap clears the
        // selection and hides the bar again.
        backups.findViewById(R.id.quanxuanBtn).performClick();
        assertEquals(2, backups.getSelectedCount());
        assertTrue(restore.isShown());
        backups.findViewById(R.id.quanxuanBtn).performClick();
        assertEquals(0, backups.getSelectedCount());
        assertFalse(restore.isShown());

        BackupItem first = backups.adapter.getItem(0);
        // A long press on the first row asks for confirmation; after the positive button, that
        // backup file is deleted and one row remains.
        backups.listView.getOnItemLongClickListener().onItemLongClick(backups.listView, null, 0, 0);
        press(R.id.positiveText);
        assertFalse(first.file.exists());
        assertEquals(1, backups.listView.getAdapter().getCount());
    }

    @Test
    public void logScreenListsUninstallsNewestFirstAndClears() throws Exception {
        AppInfo notes = appInfo("com.example.notes");
        // Backing up the notes app first makes its log row show as backed up.
        DeepUninstallerApp.getInstance().backupApp(notes);
        LogDbHelper log = DeepUninstallerApp.getInstance().getLogHelper();
        log.addLog(appInfo("com.android.calendar"), false);
        // The 5 ms pause keeps the two log timestamps apart, so the notes entry is reliably the
        // newest and comes first.
        Thread.sleep(5);
        log.addLog(notes, true);
        LogActivity screen = Robolectric.buildActivity(LogActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Each row combines the label, the user or system kind and the uninstall outcome, and a
        // second field shows whether a backup exists.
        assertEquals("便签(" + screen.getString(R.string.btn_personal_app) + ") " + screen.getString(R.string.uninstall_success), text(row, R.id.name_state));
        assertEquals(screen.getString(R.string.file_backuped), text(row, R.id.backup));
        row = list.getAdapter().getView(1, null, list);
        assertEquals("日历(" + screen.getString(R.string.btn_system_app) + ") " + screen.getString(R.string.uninstall_fail), text(row, R.id.name_state));
        assertEquals(screen.getString(R.string.file_not_backuped), text(row, R.id.backup));

        // Clearing asks for confirmation first. After the positive button, both the list and the
        // log_table rows are empty.
        screen.findViewById(R.id.clearBtn).performClick();
        idle();
        press(R.id.positiveText);
        assertEquals(0, list.getCount());
        assertEquals(0, DatabaseUtils.queryNumEntries(log.getReadableDatabase(), "log_table"));
    }
}
