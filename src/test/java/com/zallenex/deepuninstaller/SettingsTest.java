/*
 * Drives the settings activity under Robolectric. Each test opens it through open(), taps rows
 * found by id on the panel tab or by tag on the uninstaller tab, and checks the screen, dialog,
 * toast or broadcast that follows. Taps go through click(), which idles the main looper and pops
 * the next started activity, so each tap's launch is read in order. Toggle tests rely on stored
 * preferences outliving the activity: they flip every toggle, call open() again and expect every
 * state inverted. Root behaviour follows the deepuninstaller.su system property, which one test
 * points at a missing file and then restores.
 */
package com.zallenex.deepuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvivel.offers.OffersActivity;
import com.yang.accelerator.R;
import com.yang.system.canutil.AcceleratorActivity;
import com.yang.system.ui.SystemSetActivity;
import com.yang.system.ui.SystemText1Activity;
import com.yang.system.ui.SystemText2Activity;
import com.yang.system.ui.SystemWhiteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The settings screen's two tabs: SettingsPanel's rows and DeepUninstallerView's rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * Shared application whose shadow records the started activities and sent broadcasts that the
     * helpers below read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets up the main activity before the settings one; the last toggle test reads
     * DeepUninstallerActivity.instance after open(). Clearing the started-activity queue means the
     * first click() returns only what that tap launched, not launches made during setup. A second
     * call in the same test builds a fresh settings screen over the same stored preferences.
     */
    private SystemSetActivity open() throws Exception {
        TestApps.installSome();
        Robolectric.buildActivity(DeepUninstallerActivity.class).setup();
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        return settings;
    }

    /**
     * Advances the main looper clock by 100 ms, running any task posted or delayed up to then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns the activity intent the tap started, or null when it started none, because earlier
     * launches were already drained by open() or earlier clicks.
     */
    private Intent click(View view) {
        view.performClick();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Searches the whole view pager, so a tag on either tab's page is found.
     */
    private static View row(SystemSetActivity settings, String tag) {
        return settings.findViewById(R.id.viewpager).findViewWithTag(tag);
    }

    /**
     * Compares class names only, so the intent must carry an explicit component; a null intent
     * fails with an exception rather than an assertion message.
     */
    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /**
     * Polls up to 100 times at 20 ms, about two seconds, for toasts raised after background work;
     * the final assert reports the last toast seen if none matched.
     */
    private static void untilToast(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Answers the drawable resource a mark view's background was created from, which tells the on
     * mark yang_set_select from the off mark yang_selec_no.
     */
    private static int mark(SystemSetActivity settings, int id) {
        return shadowOf(settings.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    /**
     * Checks only the last broadcast: a launcher shortcut request whose wrapped intent opens
     * AcceleratorActivity, plus the confirming toast.
     */
    private void assertShortcutMade() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertOpens(AcceleratorActivity.class, shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
        assertEquals("已创建桌面快捷方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panelRowsOpenTheirScreens() throws Exception {
        SystemSetActivity settings = open();
        AppStartTest.snap(settings, "settings-panel");
        // Opening the panel checks for an update; no update server here.
        untilToast("连接网络失败,请重试");
        // Rows that leave the screen are checked by their started intent; the about row shows a
        // dialog instead.
        assertOpens(OffersActivity.class, click(settings.findViewById(R.id.set_tuijian)));
        assertOpens(SystemWhiteActivity.class, click(settings.findViewById(R.id.set_baimingdan)));
        click(settings.findViewById(R.id.set_guanyu));
        assertEquals("关于我们", dialogTitle());
        // Clearing the toast makes the next wait match the update row's own toast, not the one
        // left over from opening the panel.
        ShadowToast.reset();
        click(settings.findViewById(R.id.set_gengxin));
        untilToast("连接网络失败,请重试");
        // Feedback and share are wrapped in a chooser, so the send intent sits in EXTRA_INTENT.
        Intent feedback = click(settings.findViewById(R.id.set_jianyi));
        assertEquals(Intent.ACTION_SEND, ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent share = click(settings.findViewById(R.id.set_fenxiang));
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("下载地址"));
        assertEquals("market://details?id=com.yang.accelerator", click(settings.findViewById(R.id.set_pinglun)).getDataString());
        click(settings.findViewById(R.id.set_kuaijie));
        assertShortcutMade();

        // This header tab switches the pager to its second page, index 1.
        click(settings.findViewById(R.id.yang_setlin2));
        assertEquals(1, ((ViewPager) settings.findViewById(R.id.viewpager)).getCurrentItem());
        click(settings.findViewById(R.id.yang_back));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void widgetHelpPagesGoBackAndForth() throws Exception {
        // Page one's next finishes it and starts page two; page two's back starts page one and
        // finishes.
        Intent first = click(open().findViewById(R.id.set_xiaobujian));
        assertOpens(SystemText1Activity.class, first);
        SystemText1Activity page1 = Robolectric.buildActivity(SystemText1Activity.class, first).setup().get();
        Intent second = click(page1.findViewById(R.id.tj_next));
        assertTrue(page1.isFinishing());
        assertOpens(SystemText2Activity.class, second);
        SystemText2Activity page2 = Robolectric.buildActivity(SystemText2Activity.class, second).setup().get();
        assertOpens(SystemText1Activity.class, click(page2.findViewById(R.id.tj_back)));
        assertTrue(page2.isFinishing());
        // A new page two is built from the same intent because the previous one finished; its next
        // starts nothing, so click() returns null.
        page2 = Robolectric.buildActivity(SystemText2Activity.class, second).setup().get();
        assertNull(click(page2.findViewById(R.id.tj_next)));
        assertTrue(page2.isFinishing());
    }

    @Test
    public void panelTogglesSurviveRestart() throws Exception {
        SystemSetActivity settings = open();
        // rows, marks and on are parallel: tapping each row flips the mark at the same index, and
        // on holds its starting state, e.g. set_suoclose starts with yang_selec_no.
        int[] rows = {R.id.set_openphone, R.id.set_zhuangtai, R.id.set_suoopen, R.id.set_suoclose};
        int[] marks = {R.id.set_tvph, R.id.set_tvzhauntai, R.id.set_tvsuopin, R.id.set_tvjiesuo};
        boolean[] on = {true, true, true, false};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(on[i] ? R.drawable.yang_set_select : R.drawable.yang_selec_no, mark(settings, marks[i]));
            click(settings.findViewById(rows[i]));
        }
        // After reopening, every mark must show the opposite of its starting state, read back from
        // storage.
        settings = open();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(on[i] ? R.drawable.yang_selec_no : R.drawable.yang_set_select, mark(settings, marks[i]));
        }
    }

    @Test
    public void uninstallerRowsOpenTheirScreens() throws Exception {
        SystemSetActivity settings = open();
        assertOpens(OffersActivity.class, click(row(settings, "app")));
        assertOpens(BackupActivity.class, click(row(settings, "reverttoo")));
        assertOpens(LogActivity.class, click(row(settings, "unstalllog")));
        click(row(settings, "SHORT_CUT"));
        assertShortcutMade();
        // With the default su property the root check succeeds; the failing case is tested with a
        // missing su file.
        click(row(settings, "checkRoot"));
        assertEquals("已获取Root权限", ShadowToast.getTextOfLatestToast());
        click(row(settings, "whyRoot"));
        assertEquals("为什么需要Root权限", dialogTitle());
        assertTrue(click(row(settings, "howToRoot")).getDataString().startsWith("http://m.baidu.com/s?"));
    }

    @Test
    public void uninstallerTogglesSurviveRestart() throws Exception {
        SystemSetActivity settings = open();
        String[] tags = {"autoBackUp", "checkClear", "openShakeDetector", "silentUninstall", "checkMove"};
        for (String tag : tags) {
            // Every box starts checked except autoBackUp; the tag is the assertion message so a
            // failure names the box. The tap goes to the row holding the box.
            assertEquals(tag, !tag.equals("autoBackUp"), ((CheckBox) row(settings, tag)).isChecked());
            click((View) row(settings, tag).getParent());
        }
        // What the uninstall, package receiver and shake code read.
        SettingsPrefs prefs = new SettingsPrefs(app);
        assertTrue(prefs.isAutoBackUp());
        assertFalse(prefs.isCheckClear() || prefs.isShakeDetectorOpen() || prefs.isSilentUninstall() || prefs.isCheckMove());
        settings = open();
        for (String tag : tags) {
            assertEquals(tag, tag.equals("autoBackUp"), ((CheckBox) row(settings, tag)).isChecked());
        }
        // A new view on the main activity must show the shake box matching the app's showTip flag
        // after refreshShakeCheckbox.
        DeepUninstallerView view = new DeepUninstallerView(DeepUninstallerActivity.instance);
        view.buildContent();
        view.refreshShakeCheckbox();
        assertEquals(DeepUninstallerApp.getInstance().showTip, ((CheckBox) view.getView().findViewWithTag("openShakeDetector")).isChecked());
    }

    @Test
    public void silentUninstallChecksRootAndUsbDebugging() throws Exception {
        CheckBox silent = (CheckBox) row(open(), "silentUninstall");
        // The box starts checked, so it is cleared first to make the next setChecked(true) a real
        // change that reaches its listener.
        silent.setChecked(false);
        // Root, USB debugging off: the warning leads to the development settings; the mode is on.
        silent.setChecked(true);
        assertEquals("静默卸载", dialogTitle());
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
                click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveText)).getAction());
        assertTrue(new SettingsPrefs(app).isSilentUninstall());
        // With USB debugging on, turning the mode on again shows no new dialog, so the latest
        // dialog is still the earlier warning.
        Settings.Secure.putInt(app.getContentResolver(), "adb_enabled", 1);
        silent.setChecked(false);
        Dialog warning = ShadowDialog.getLatestDialog();
        silent.setChecked(true);
        assertEquals(warning, ShadowDialog.getLatestDialog());
        assertTrue(silent.isChecked());

        // A missing su file means no root; the property is restored in finally so later tests get
        // root again.
        String su = System.getProperty("deepuninstaller.su");
        System.setProperty("deepuninstaller.su", "/nonexistent/su");
        try {
            SystemSetActivity settings = open();
            click(row(settings, "checkRoot"));
            assertEquals("未获取Root权限", ShadowToast.getTextOfLatestToast());
            silent = (CheckBox) row(settings, "silentUninstall");
            silent.setChecked(false);
            // Without root, turning silent mode on shows the root failure dialog, unchecks the box
            // and stores false.
            silent.setChecked(true);
            assertEquals("获取Root权限失败", dialogTitle());
            assertFalse(silent.isChecked());
            assertFalse(new SettingsPrefs(app).isSilentUninstall());
        } finally {
            System.setProperty("deepuninstaller.su", su);
        }
    }
}
