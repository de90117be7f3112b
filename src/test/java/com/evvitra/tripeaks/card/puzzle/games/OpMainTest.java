/*
 * Launches the app through its launch intent under Robolectric, then drives OpMain's interstitial
 * and rewarded video calls and checks what OpMain, MainActivity and the MobileAds class print.
 * Each test picks which unit ids fill, starts the app, and runs the main looper so the posted load
 * answers arrive. It then reads the captured log as a sequence of loaded list indexes or counts of
 * exact lines. Because MobileAds keeps its fill set in a static field, every test begins by
 * emptying it.
 */
package com.evvitra.tripeaks.card.puzzle.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.multidex.MyApplication;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the app as Android does and reads what OpMain, the launcher and the ad stand-in print. */
@RunWith(RobolectricTestRunner.class)
public class OpMainTest {
    /**
     * By the mapping in loads, TOP_INS and TOP_VIDEO are index 4 of their lists, and INS_INDEX_2
     * (3 - 1) and VIDEO_INDEX_2 (8 - 6) are index 2.
     */
    private static final String TOP_INS = "ca-app-pub-0000000000000000/0000000005";
    private static final String TOP_VIDEO = "ca-app-pub-0000000000000000/0000000010";
    private static final String INS_INDEX_2 = "ca-app-pub-0000000000000000/0000000003";
    private static final String VIDEO_INDEX_2 = "ca-app-pub-0000000000000000/0000000008";
    /**
     * The load order when nothing fills: index 4 twice, then down to 0, then 0 four more times,
     * nine loads before loading stops.
     */
    private static final String FULL_LIST = "4,4,3,2,1,0,0,0,0";

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private ActivityController<? extends Activity> launcher;

    @Before
    public void captureLog() {
        MobileAds.fillUnits();
        // Autoflush makes each println land in log before an assertion reads it.
        System.setOut(new PrintStream(log, true));
    }

    @After
    public void stop() {
        // The isDestroyed check skips a launcher that the test has already destroyed.
        if (launcher != null && !launcher.get().isDestroyed()) launcher.destroy();
        System.setOut(stdout);
        // Echoes the captured log so the test output still shows it.
        stdout.print(log);
    }

    private OpMain start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher class comes from the manifest's launch intent rather than a fixed name, so
        // the test starts whatever Android would start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> activity = Class.forName(launch.getComponent().getClassName());
        // setup runs create, start and resume, so OpMain exists and has begun its first loads on
        // return.
        launcher = Robolectric.buildActivity(activity.asSubclass(Activity.class), launch).setup();
        return OpMain.getOpMain();
    }

    /** Starts with the unit filled until it has loaded; from then on no unit fills. */
    private OpMain startWithOneFilledUnit(String unit) throws Exception {
        // The unit fills only for the first round of loads; emptying the set afterwards makes
        // every later reload fail, and the reset log shows only what the test does next.
        MobileAds.fillUnits(unit);
        OpMain opMain = start();
        idle();
        MobileAds.fillUnits();
        log.reset();
        return opMain;
    }

    private static void idle() {
        // Load and show answers are posted to the main looper, so none of them arrives until this
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> lines() {
        return Arrays.asList(log.toString().split("\n"));
    }

    private List<String> only(String... kept) {
        List<String> found = new ArrayList<>(lines());
        // retainAll keeps the log's order and repeats, so only() also checks the order of the kept
        // events.
        found.retainAll(Arrays.asList(kept));
        return found;
    }

    private int count(String line) {
        return lines().stream().mapToInt(l -> l.equals(line) ? 1 : 0).sum();
    }

    /** The list indexes loaded so far, unit ...0001-0005 for the interstitial, ...0006-0010 for the video. */
    private String loads(boolean video) {
        List<String> indexes = new ArrayList<>();
        for (String line : lines()) {
            if (!line.startsWith("Ads======loadAd ")) continue;
            // "Ads======loadAd ca-app-pub-0000000000000000/0000000008" gives 8; that is above 5,
            // so it counts as video index 8 - 6 = 2.
            int unit = Integer.parseInt(line.substring(line.length() - 10));
            // Parsed as (unit > 5) == video.
            if (unit > 5 == video) indexes.add(String.valueOf(video ? unit - 6 : unit - 1));
        }
        return String.join(",", indexes);
    }

    @Test
    public void startRunsApplicationAndLauncherThatStartsOpMain() throws Exception {
        OpMain opMain = start();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(launcher.get(), opMain.mActivity);
        String text = log.toString();
        int firstLoads = text.indexOf("Ads======loadAd " + TOP_INS + "\nAds======loadAd " + TOP_VIDEO);
        assertTrue(text.indexOf("Ads======initialize") >= 0);
        // If the two loads are not adjacent, firstLoads is -1 and this fails.
        assertTrue(text.indexOf("Ads======initialize") < firstLoads);
    }

    @Test
    public void interstitialFallsBackDownTheListThenStopsAndEachStartResetsItsBudget() throws Exception {
        // Only the top video fills, so the video stops loading after its first answer and the
        // log's fallback comes from the interstitial.
        MobileAds.fillUnits(TOP_VIDEO);
        start();
        idle();

        assertEquals(FULL_LIST, loads(false));
        // One own-interstitial notice per load of unit 0, as the video gives.
        assertEquals(4, count("kapai======onloadmyins"));
        assertEquals(4, count(" bubblecat======ins_ad_Index0"));
        assertEquals(0, count(" bubblecat======ins_ad_Index4"));

        // A fresh start after destroy walks the full list again, so the budget is reset per start.
        launcher.destroy();
        log.reset();
        start();
        idle();
        assertEquals(FULL_LIST, loads(false));
    }

    @Test
    public void interstitialReadyAnswersFromTheAd() throws Exception {
        OpMain opMain = start();
        idle();
        assertFalse(opMain.GetIsAD_ins_Loaded());

        // While nothing is loaded, bofangchaping loads from the top, and TOP_INS now fills.
        MobileAds.fillUnits(TOP_INS);
        opMain.bofangchaping();
        idle();
        assertTrue(opMain.GetIsAD_ins_Loaded());

        // This call shows the ad, and showing clears the loaded flag.
        opMain.bofangchaping();
        assertFalse(opMain.GetIsAD_ins_Loaded());
    }

    @Test
    public void showInterstitialThenReloadFromTheTop() throws Exception {
        OpMain opMain = startWithOneFilledUnit(INS_INDEX_2);

        opMain.bofangchaping();
        idle();
        assertEquals(1, count("Ads======show " + INS_INDEX_2));
        assertEquals(FULL_LIST, loads(false));

        // Nothing loaded now: the show attempt starts loading from the top with a full budget.
        log.reset();
        opMain.bofangchaping();
        idle();
        assertEquals(0, count("Ads======show " + INS_INDEX_2));
        assertEquals(FULL_LIST, loads(false));
    }

    @Test
    public void videoFallsBackDownTheListThenStops() throws Exception {
        start();
        idle();

        assertEquals(FULL_LIST, loads(true));
        assertEquals(4, count("kapai======onloadmyvideo"));
    }

    @Test
    public void videoCheckRestartsANotReadyVideoFromTheTop() throws Exception {
        OpMain opMain = start();
        idle();
        log.reset();

        // A video that is not ready returns false and starts a reload from index 4.
        assertFalse(opMain.Checkvideos());
        idle();
        assertEquals(FULL_LIST, loads(true));

        MobileAds.fillUnits(TOP_VIDEO);
        // Still false: the fill answer is posted and only arrives after idle.
        assertFalse(opMain.Checkvideos());
        idle();
        assertTrue(opMain.Checkvideos());
        assertTrue(opMain.GetIsADLoaded());
    }

    @Test
    public void showRewardedVideoRewardsThenReloadsWithABudgetOfFive() throws Exception {
        OpMain opMain = startWithOneFilledUnit(VIDEO_INDEX_2);

        opMain.bofangshipingjiangli();
        idle();
        String[] events = {"kapai======onStarted", "kapai======onRewarded Ads", "kapai======onClosed"};
        assertEquals(Arrays.asList(events), only(events));
        // After the show, six loads run instead of the nine in FULL_LIST.
        assertEquals("4,4,3,2,1,0", loads(true));

        log.reset();
        opMain.bofangshipingjiangli();
        idle();
        // Nothing is loaded, so the second call starts no video.
        assertEquals(0, count("kapai======onStarted"));
    }

    @Test
    public void candyInstalledEndsTheOwnAdNotifications() throws Exception {
        OpMain opMain = start();
        idle();
        log.reset();

        // After adcandysettrue, both lists still load in full but no own-ad notice prints.
        opMain.adcandysettrue();
        opMain.bofangchaping();
        opMain.Checkvideos();
        idle();

        assertEquals(FULL_LIST, loads(false));
        assertEquals(FULL_LIST, loads(true));
        assertEquals(0, count("kapai======onloadmyins"));
        assertEquals(0, count("kapai======onloadmyvideo"));
    }

    @Test
    public void lifecycleReachesTheRewardedVideo() throws Exception {
        start();
        log.reset();

        launcher.pause().resume().destroy();
        String[] calls = {"Ads======pause", "Ads======resume", "Ads======destroy"};
        // The three calls reach the rewarded video in lifecycle order.
        assertEquals(Arrays.asList(calls), only(calls));
    }
}
