/*
 * Robolectric tests of OffersActivity, driven by an offer list written to a file under target/ and
 * named through the ixvivel.offers.url system property. Each test first calls serveList or serve.
 * openList then builds the list screen and waits until the AsyncTask pool has run its download;
 * taps start detail screens, which openStarted builds from the next started intent. clearUrl drops
 * the properties after each test, so no test reads an earlier test's list.
 */
package com.ixvivel.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvivel.OfferItem;
import com.yang.accelerator.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * The recommended-apps screens with the offer list served from a file: URL in target/. Offers:
 * two in the top list (an apk download, a page), one installed app (this one) in the new list.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    /**
     * Format string whose %s takes the player apk's file URL. The player has state 0 and is
     * downloaded; the reader has state 1 and opens its page. The third offer names this app's own
     * package, so it shows as installed. adVer2 3 is the version the stored-list test expects to
     * keep.
     */
    private static final String LIST = "{\"adVer\":1,\"adVer2\":3,\"offers\":["
            + "{\"id\":\"com.example.player\",\"name\":\"播放器\",\"description\":\"看视频\",\"url\":\"%s\",\"state\":0,\"type\":0},"
            + "{\"id\":\"com.example.reader\",\"name\":\"阅读\",\"description\":\"读书\",\"url\":\"http://127.0.0.1/reader\",\"state\":1,\"type\":0},"
            + "{\"id\":\"com.yang.accelerator\",\"name\":\"一键加速\",\"description\":\"已安装\",\"url\":\"http://127.0.0.1/\",\"state\":0,\"type\":1}]}";

    /**
     * Shadow of the test application, used to pop the intents that the screens start.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Runs after each test; ixvivel.ad.mode is reset by its own finally block instead.
     */
    @After
    public void clearUrl() {
        System.clearProperty("ixvivel.offers.url");
        System.clearProperty("ixvivel.debug");
    }

    @Test
    public void listShowsOffers() throws Exception {
        serveList();
        LinearLayout list = openList();
        // Three rows: the two top-list offers, then the installed one, in list order.
        assertEquals(3, list.getChildCount());
        assertEquals("播放器", ((TextView) list.getChildAt(0).findViewById(R.id.android_adgame_name)).getText());
        assertEquals("读书", ((TextView) list.getChildAt(1).findViewById(R.id.android_adgame_description)).getText());
        View root = list.getRootView();
        // Once loading ends, both the spinner and the error tip are hidden.
        assertEquals(View.GONE, root.findViewById(R.id.android_adgame_loader).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.android_adgame_error).getVisibility());
        // turned, the screen keeps one list
        ActivityController<OffersActivity> turned = Robolectric.buildActivity(OffersActivity.class).setup().recreate();
        assertEquals(1, ((ViewGroup) turned.get().findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void offerOpensWithActionNextAndClose() throws Exception {
        serveList();
        // Row 1 is the reader, a page offer, and its click starts a detail screen.
        openList().getChildAt(1).performClick();
        OffersActivity reader = openStarted();
        assertEquals("阅读", ((TextView) reader.findViewById(R.id.android_adgame_name)).getText());
        assertEquals("com.example.reader", ((TextView) reader.findViewById(R.id.android_adgame_package)).getText());
        // A page offer's action reads 查看, while the download offer below reads 下载.
        assertEquals("查看", ((Button) reader.findViewById(R.id.android_adgame_btnDownload1)).getText());

        // the reader is the last of the top list: next wraps to the player
        reader.findViewById(R.id.android_adgame_btnNext).performClick();
        // Next finishes the current detail screen and starts one for the following offer.
        assertTrue(reader.isFinishing());
        OffersActivity player = openStarted();
        assertEquals("播放器", ((TextView) player.findViewById(R.id.android_adgame_name)).getText());
        assertEquals("下载", ((Button) player.findViewById(R.id.android_adgame_btnDownload1)).getText());

        player.findViewById(R.id.android_adgame_btnClose).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void downloadSavesApkAndOffersInstall() throws Exception {
        serveList();
        openList().getChildAt(0).performClick();
        OffersActivity player = openStarted();
        // The expected download target: download/<package id>.apk under external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "download/com.example.player.apk");
        player.findViewById(R.id.android_adgame_btnDownload1).performClick();
        assertEquals("开始下载播放器", ShadowToast.getTextOfLatestToast());
        // The download runs in the background, so the install intent appears only after it
        // completes.
        await(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        // 7 bytes is the length of "APKDATA", as written by serveList.
        assertEquals(7, apk.length());
    }

    @Test
    public void apkAlreadyThereAsksInstallDeleteOrCancel() throws Exception {
        serveList();
        openList().getChildAt(0).performClick();
        // The detail intent is kept so that clickInDialog can open a fresh detail screen from it
        // for each of the three button checks.
        Intent detail = app.getNextStartedActivity();
        File apk = new File(Environment.getExternalStorageDirectory(), "download/com.example.player.apk");
        apk.getParentFile().mkdirs();
        // An empty file already at the target path makes the action button ask what to do instead
        // of downloading.
        apk.createNewFile();

        // Negative is checked first and cancels: the file stays and nothing is started.
        clickInDialog(detail, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(apk.exists());
        assertEquals(null, app.getNextStartedActivity());
        clickInDialog(detail, DialogInterface.BUTTON_POSITIVE);
        // Positive starts an install of the existing file.
        assertEquals(apk.getPath(), app.getNextStartedActivity().getData().getPath());
        // Neutral comes last because it deletes the file that the two checks above need.
        clickInDialog(detail, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(apk.exists());
    }

    @Test
    public void noListShowsErrorTip() throws Exception {
        // The URL names a file that does not exist, so loading the list fails.
        System.setProperty("ixvivel.offers.url", new File("target/no-such-offers.json").toURI().toString());
        View root = openList().getRootView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.android_adgame_error).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.android_adgame_loader).getVisibility());
        // in debug mode a list that does not parse says so, and the screen still settles
        serve("offers-broken.json", "offers");
        // With ixvivel.debug set to true, the parse failure is reported by toast.
        System.setProperty("ixvivel.debug", "true");
        root = openList().getRootView();
        assertEquals("解析数据出错", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, root.findViewById(R.id.android_adgame_error).getVisibility());
    }

    @Test
    public void storedListStaysWhenTheNewOneIsBad() throws Exception {
        serveList();
        // The first load stores the good list, whose adVer2 is 3.
        openList();
        // A newer adVer2 of 4, but with an empty offers array.
        serve("offers-bad.json", "{\"adVer\":1,\"adVer2\":4,\"offers\":[]}");
        LinearLayout list = openList();
        assertEquals(3, list.getChildCount());
        assertEquals(View.GONE, list.getRootView().findViewById(R.id.android_adgame_error).getVisibility());
        // adVersion is still 3, which shows the empty list was not stored over the good one.
        assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("ixvivel_ad", 0).getInt("adVersion", 0));
    }

    @Test
    public void actionFollowsOfferState() throws Exception {
        serveList();
        LinearLayout list = openList();
        // a page offer opens its page
        list.getChildAt(1).performClick();
        OffersActivity reader = openStarted();
        reader.findViewById(R.id.android_adgame_btnDownload1).performClick();
        // The page offer's action starts a view of its url.
        assertEquals("http://127.0.0.1/reader", app.getNextStartedActivity().getDataString());
        // an installed app is opened, not downloaded
        list.getChildAt(2).performClick();
        OffersActivity installed = openStarted();
        Button open = installed.findViewById(R.id.android_adgame_btnDownload1);
        assertEquals("打开", open.getText());
        open.performClick();
        // The installed offer's action starts an intent for its own package.
        assertEquals("com.yang.accelerator", app.getNextStartedActivity().getPackage());
        // in mode 1 a download offer opens its page too
        System.setProperty("ixvivel.ad.mode", "1");
        try {
            list.getChildAt(0).performClick();
            openStarted().findViewById(R.id.android_adgame_btnDownload1).performClick();
            // In this mode the download offer opens its file URL instead of downloading; the URL
            // ends in player.apk.
            assertTrue(app.getNextStartedActivity().getDataString().endsWith("player.apk"));
        } finally {
            System.clearProperty("ixvivel.ad.mode");
        }
    }

    /**
     * Writes a 7-byte fake apk to target/player.apk and serves the list with that file's URL in
     * the first offer.
     */
    private static void serveList() throws IOException {
        File apk = new File("target", "player.apk");
        try (FileWriter out = new FileWriter(apk)) {
            out.write("APKDATA");
        }
        serve("offers.json", String.format(LIST, apk.toURI()));
    }

    /**
     * Writes doc to target/<name>, overwriting any earlier file of that name, and points
     * ixvivel.offers.url at its file URL.
     */
    private static void serve(String name, String doc) throws IOException {
        File file = new File("target", name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(doc);
        }
        System.setProperty("ixvivel.offers.url", file.toURI().toString());
    }

    /** Opens the offer wall and waits for its download task. */
    private static LinearLayout openList() throws Exception {
        OffersActivity activity = Robolectric.buildActivity(OffersActivity.class).setup().get();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // AsyncTask's shared pool is a ThreadPoolExecutor; equal task and completed counts mean
        // every submitted task, the list download included, has ended.
        await(() -> tasks.getTaskCount() == tasks.getCompletedTaskCount());
        return activity.findViewById(R.id.android_adgame_list);
    }

    /**
     * Pops the next started intent, checks that it carries the offer under "data", and builds a
     * detail screen from it; it fails if no intent was started.
     */
    private OffersActivity openStarted() {
        Intent intent = app.getNextStartedActivity();
        assertNotNull(intent.getSerializableExtra("data"));
        return Robolectric.buildActivity(OffersActivity.class, intent).setup().get();
    }

    /**
     * Builds a detail screen and taps its action button, which must open a dialog rather than
     * finish the screen. It then presses one dialog button and idles the main looper so the
     * button's work runs.
     */
    private static void clickInDialog(Intent detail, int which) {
        OffersActivity activity = Robolectric.buildActivity(OffersActivity.class, detail).setup().get();
        activity.findViewById(R.id.android_adgame_btnDownload1).performClick();
        assertFalse(activity.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times, 10 ms apart (about 3 seconds), idling the main looper each time
        // so that posted results are delivered.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never became true.
        assertTrue(done.getAsBoolean());
        // A final idle runs anything the last step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
