/*
 * Runs Robolectric tests of the ad paths. They cover a launch after consent that shows a splash ad
 * and then the game, a launch where SDKUtil counts as started but no ad is ready, the ad screen
 * with nothing loaded, a single SDK start, and native ads placed, refused and destroyed through
 * NativeManager. @Before resets static SDK and loaded-ad state that would otherwise carry over
 * between tests in one process, and @After destroys every native ad.
 */
package com.calnezo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.splashad.api.ATSplashAd;
import com.calnezo.game.GameActivity;
import com.calnezo.start.ui.SplashActivity;
import com.calnezo.start.ui.SplashAdShowActivity;
import com.test.ad.demo.util.SDKUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The splash ad of a later launch, a launch without an ad, and native ads. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndNativeAdsTest {
    private static final String GAME = "com.calnezo.game.GameActivity";
    private final Context app = RuntimeEnvironment.getApplication();
    private final NativeManager natives = NativeManager.getInstance();

    /** A new process: the SDK not started and no ad held (static state outlives a test here). */
    @Before
    public void newProcess() throws Exception {
        // Clears both start flags: SDKUtil's own flag and ATSDK's private initialized field, which
        // is reached through reflection.
        SDKUtil.isInitialized = false;
        Field initialized = ATSDK.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        // Emptying the static LOADED map drops whatever splash ad an earlier test loaded.
        Field loaded = ATSplashAd.class.getDeclaredField("LOADED");
        loaded.setAccessible(true);
        ((Map<?, ?>) loaded.get(null)).clear();
        // FIRST_START=false lets each launch skip the consent dialog and go straight to the ad
        // path.
        app.getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST_START", false).apply();
    }

    @After
    public void releaseNativeAds() {
        // Destroying native ads after each test keeps one test's placements from reaching the next
        // through the NativeManager singleton.
        natives.destroyAllAds();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void laterLaunchShowsTheSplashAdThenOpensTheGame() {
        SplashActivity splash = LaunchScreensTest.launch();
        // Half a second of looper time is enough here for the splash to hand over to the ad screen
        // and finish itself.
        idle(500);
        Intent show = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashAdShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("b100000000001", show.getStringExtra("placementId"));
        assertTrue(splash.isFinishing());

        SplashAdShowActivity ad = Robolectric.buildActivity(SplashAdShowActivity.class, show).setup().get();
        ViewGroup container = ad.findViewById(R.id.splash_ad_container);
        // One child in the container means the ad was shown, and no game has started yet.
        assertEquals(1, container.getChildCount());
        assertNull(shadowOf(ad).getNextStartedActivity());
        // After five seconds the ad has removed itself, and its dismissal listener has opened the
        // game and finished the ad screen.
        idle(5000);
        assertEquals(0, container.getChildCount());
        assertEquals(GAME, shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void withoutTheSdkTheSplashOpensTheGameAtItsSixthCheck() {
        // SDKUtil.isInitialized is set while ATSDK's own flag stays false from @Before.
        SDKUtil.isInitialized = true;
        SplashActivity splash = LaunchScreensTest.launch();
        // The game must not start by 2900 ms and must start by 3000 ms, which fixes when the
        // splash stops waiting.
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(GAME, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashRecreatedDuringTheWaitOpensTheGameOnce() {
        SDKUtil.isInitialized = true;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // recreate() destroys and rebuilds the splash during the wait; the two reads below from
        // the application's started-activity queue require exactly one game start.
        Robolectric.buildActivity(SplashActivity.class, launch).setup().recreate();
        idle(5000);
        assertEquals(GAME, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void adScreenWithoutALoadedAdOpensTheGame() {
        // @Before left nothing loaded for this placement, so isAdReady is false and onCreate opens
        // the game at once.
        Intent show = new Intent(app, SplashAdShowActivity.class).putExtra("placementId", "b100000000001");
        SplashAdShowActivity ad = Robolectric.buildActivity(SplashAdShowActivity.class, show).setup().get();
        assertEquals(GAME, shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void initSdkStartsTheSdkOnce() {
        // Two calls must produce a single ATSDK "init:" log line, so the second call must not
        // start the SDK again.
        SDKUtil.initSDK(app);
        SDKUtil.initSDK(app);
        assertTrue(SDKUtil.isInitialized);
        assertEquals(1, ShadowLog.getLogsForTag("ATSDK").stream().filter(l -> l.msg.startsWith("init:")).count());
    }

    /**
     * Builds the game screen and starts the SDK from it, which is the state in which the game
     * requests native ads.
     */
    private Activity game() {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        SDKUtil.initSDK(game);
        return game;
    }

    @Test
    public void nativeAdShowsInItsContainerAndItsCloseControlHidesIt() {
        Activity game = game();
        ATNativeView container = new ATNativeView(game);
        natives.initNativeAd(game, "n1", container);
        // 100 ms of looper time lets the load finish and the ad be added to the container.
        idle(100);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());

        ArrayList<View> close = new ArrayList<>();
        // The close control is found by its Close text, and clicking it must set the container to
        // GONE.
        container.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void nativeInitOncePerPlacementAndLoadOnlyAfterInit() {
        Activity game = game();
        ATNativeView first = new ATNativeView(game);
        ATNativeView second = new ATNativeView(game);
        natives.initNativeAd(game, "n1", first);
        // A second init for n1 is ignored, so second stays empty, and loadAd for n2 without
        // initNativeAd loads nothing and logs 原生广告未初始化：n2.
        natives.initNativeAd(game, "n1", second);
        natives.loadAd(game, "n2", second);
        idle(100);
        assertEquals(1, first.getChildCount());
        assertEquals(0, second.getChildCount());
        assertFalse(natives.isAdReady("n2"));
        assertTrue(ShadowLog.getLogsForTag("NativeManager").stream()
                .anyMatch(l -> l.msg.equals("原生广告未初始化：n2")));
    }

    @Test
    public void destroyAllAdsReleasesEveryPlacement() {
        Activity game = game();
        ATNativeView first = new ATNativeView(game);
        ATNativeView second = new ATNativeView(game);
        natives.initNativeAd(game, "n1", first);
        natives.initNativeAd(game, "n2", second);
        idle(100);
        // After destroyAllAds both containers are empty and the placements are forgotten, so a
        // later loadAd for n1 adds nothing, as for a placement that was never initialized.
        natives.destroyAllAds();
        assertEquals(0, first.getChildCount());
        assertEquals(0, second.getChildCount());

        natives.loadAd(game, "n1", first);
        idle(100);
        assertEquals(0, first.getChildCount());
    }
}
