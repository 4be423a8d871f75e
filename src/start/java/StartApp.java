import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import com.anythink.nativead.api.ATNativeView;
import com.calnezo.start.NativeManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host that starts the app as Android would: it launches the manifest's launcher activity
 * through the package's launch intent, runs the main looper, opens what the app starts, and prints
 * what the screen shows. -Dsteps="..." plays a user's inputs in order: the name of a view id
 * or a text to tap (in the open dialog, else on the screen), "back" for the back key, "wait" for 5 s,
 * "launch" to start the app again, "native" for the game's call that shows a native ad.
 * It is not a test: surefire's default includes leave it out of mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private String shown;
    private long launched;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        launch();
        run(1);
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (stack.isEmpty()) {
                return;
            }
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== " + step);
            if (step.equals("launch")) {
                launch();
            } else if (step.equals("back")) {
                // The open dialog gets the key, as on a device; else the activity.
                Dialog dialog = dialog();
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null) {
                        dialog.dispatchKeyEvent(key);
                    } else {
                        stack.peek().get().dispatchKeyEvent(key);
                    }
                }
            } else if (step.equals("wait")) {
                run(25);
            } else if (step.equals("native")) {
                // What the game does to show a native ad: a container on its screen, then initNativeAd.
                Activity game = stack.peek().get();
                ATNativeView container = new ATNativeView(game);
                ((ViewGroup) game.findViewById(android.R.id.content)).addView(container);
                NativeManager.getInstance().initNativeAd(game, "native_demo", container);
            } else {
                tap(step);
            }
            run(1);
        }
        run(40);
    }

    private void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        launched = SystemClock.uptimeMillis();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private void tap(String idName) {
        Context app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = root().findViewById(id);
        if (view == null) {
            ArrayList<View> found = new ArrayList<>();
            root().findViewsWithText(found, idName, View.FIND_VIEWS_WITH_TEXT);
            view = found.isEmpty() ? null : found.get(0);
        }
        if (view == null) {
            System.out.println("no view " + idName + " on this screen");
        } else {
            view.performClick();
        }
    }

    /** Runs the main looper for slices of 200 ms, opening what the app starts and closing what finishes. */
    private void run(int slices) throws Exception {
        for (int i = 0; i < slices && !stack.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (ActivityController<? extends Activity> top : stack.toArray(new ActivityController[0])) {
                Intent next;
                while ((next = shadowOf(top.get()).getNextStartedActivity()) != null) {
                    open(next);
                }
            }
            for (ActivityController<? extends Activity> controller : stack.toArray(new ActivityController[0])) {
                if (controller.get().isFinishing()) {
                    controller.pause().stop().destroy();
                    stack.remove(controller);
                }
            }
            if (stack.isEmpty()) {
                System.out.println("The app has closed.");
            } else {
                print();
            }
        }
    }

    /** The dialog that the front activity shows, or null. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && owner(dialog.getContext()) == stack.peek().get()
                ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : stack.peek().get().getWindow().getDecorView();
    }

    private void print() {
        StringBuilder text = new StringBuilder();
        texts(root(), text);
        String screen = (dialog() != null ? "dialog over " : "screen: ")
                + stack.peek().get().getClass().getName() + text;
        if (!screen.equals(shown)) {
            System.out.printf("[%.1f s after launch] %s%n", (SystemClock.uptimeMillis() - launched) / 1000.0, screen);
            shown = screen;
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static Context owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append("\n  [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof WebView) {
            out.append("\n  page: ").append(shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
