/*
 * Drives the first-launch screens through Robolectric, starting SplashActivity from the package's
 * launch intent and clicking the real dialog views. The tests pin the consent rules. A fresh
 * install shows a dialog that cannot be cancelled and starts nothing. Agreeing stores
 * FIRST_START=false in NB_FIRST_START and opens the game. Refusing leads to an exit dialog that
 * either returns to consent or finishes without saving. Other tests cover the two document links,
 * the links a ProtocolActivity page follows, and the back key.
 */
package com.calnezo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calnezo.start.ui.ProtocolActivity;
import com.calnezo.start.ui.SplashActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The first launch's consent, its dialogs and pages, and the back key. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does, through the package's launch intent. */
    static SplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is not SplashActivity, because the line below
        // builds SplashActivity directly from this intent.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Clicks a view in the most recently shown dialog and returns that dialog. It asserts the
     * dialog is showing first, so a tap on a closed dialog fails the test rather than clicking a
     * hidden view.
     */
    private static Dialog tap(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        return dialog;
    }

    /**
     * The preference file in which SplashActivity records consent under FIRST_START; tests read it
     * to see what was saved.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE);
    }

    @Test
    public void freshInstallShowsConsentThatCannotBeCancelledAndStartsNothing() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.but_ok));
        assertFalse(shadowOf(dialog).isCancelable());
        // Five seconds of main-looper time pass with the dialog open, so any delayed start of
        // another screen would appear in the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void agreeSavesConsentAndOpensTheGame() {
        SplashActivity splash = launch();
        tap(R.id.but_ok);
        // Because the default is true, a missing key fails this check; it passes only if false was
        // actually written.
        assertFalse(prefs().getBoolean("FIRST_START", true));
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.calnezo.game.GameActivity", game.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeLeadsToExitDialogWhoseReturnAsksAgainAndExitSavesNothing() {
        SplashActivity splash = launch();
        Dialog consent = tap(R.id.but_return);
        // tap always uses the latest dialog, so this second tap hits the exit dialog's return
        // button, which closes the exit dialog and leaves consent showing.
        Dialog exit = tap(R.id.but_return);
        assertNotNull(exit.findViewById(R.id.but_exit));
        assertFalse(exit.isShowing());
        assertTrue(consent.isShowing());
        assertFalse(splash.isFinishing());

        // Opening the exit dialog once more and pressing exit finishes the splash without writing
        // FIRST_START at all.
        tap(R.id.but_return);
        tap(R.id.but_exit);
        assertTrue(splash.isFinishing());
        assertFalse(prefs().contains("FIRST_START"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void linksOpenTheUserAgreementAndThePrivacyPolicy() throws Exception {
        SplashActivity splash = launch();
        tap(R.id.YongHu);
        // The user agreement link sends type 2 and the privacy link type 1; openedPage loads the
        // page for that type.
        assertEquals("file:///android_asset/user_agreement.html", openedPage(splash, 2));
        tap(R.id.YinSi);
        assertEquals("file:///android_asset/yinsi.html", openedPage(splash, 1));
        // Each check fails if the asset is missing, because open throws, or empty, because read
        // returns -1.
        assertTrue(app.getAssets().open("user_agreement.html").read() > 0);
        assertTrue(app.getAssets().open("yinsi.html").read() > 0);
    }

    /**
     * Takes the next activity started from the given activity and checks that it targets
     * ProtocolActivity with the expected type extra (0 if absent). It then builds that activity
     * from the same intent and returns the URL its WebView last loaded.
     */
    private static String openedPage(Activity from, int type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", 0));
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void backKeyOnAPageGoesBackThroughItsHistoryThenCloses() {
        Intent intent = new Intent(app, ProtocolActivity.class).putExtra("type", 1);
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // The page and the one its link opened, as a WebView records them.
        shadowOf(webView).pushEntryToHistory(shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).pushEntryToHistory("file:///android_asset/user_agreement.html");

        // The first back must call goBack once on the two-entry history and keep the page open;
        // the second back must finish the page.
        pressBack(page);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageFollowsOnlyTheAppsOwnPagesAndItsScriptsCannotReadOtherFiles() {
        Intent intent = new Intent(app, ProtocolActivity.class).putExtra("type", 2);
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());

        assertTrue(click(webView, "file:///android_asset/yinsi.html"));
        assertEquals("file:///android_asset/yinsi.html", shadowOf(webView).getLastLoadedUrl());
        // The client also claims a file outside android_asset and a web URL, yet the last loaded
        // URL stays yinsi.html, so it loaded neither of them.
        assertTrue(click(webView, "file:///data/data/com.calnezo.start/shared_prefs/NB_FIRST_START.xml"));
        assertTrue(click(webView, "https://example.com/"));
        assertEquals("file:///android_asset/yinsi.html", shadowOf(webView).getLastLoadedUrl());
    }

    /** A link that the user taps in the page, as the WebView hands it to its client. */
    private static boolean click(WebView webView, String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    @Test
    public void firstBackKeyOnTheSplashShowsTheHintAndStays() {
        prefs().edit().putBoolean("FIRST_START", false).apply();
        SplashActivity splash = launch();
        pressBack(splash);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
    }

    /**
     * Sends a full down and up pair, as a device does, since back handling may act on either
     * event.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
