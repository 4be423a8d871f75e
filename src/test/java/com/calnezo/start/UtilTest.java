/*
 * Tests CustomDialogUtil and SDKUtil's manifest lookups against a GameActivity built fresh for
 * each test. The listener records which button was pressed in the clicks list, so both the order
 * and the count of clicks can be checked.
 */
package com.calnezo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.calnezo.game.GameActivity;
import com.test.ad.demo.util.CustomDialogUtil;
import com.test.ad.demo.util.SDKUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Dialogs by layout name, and the manifest's meta-data. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * JUnit makes a new instance for each test method, so these fields are built again and clicks
     * starts empty every time.
     */
    private final Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();
    private final CustomDialogUtil.DialogButtonClickListener listener =
            new CustomDialogUtil.DialogButtonClickListener() {
                @Override
                public void onPositiveClick(Dialog dialog) {
                    clicks.add("positive");
                }

                @Override
                public void onNegativeClick(Dialog dialog) {
                    clicks.add("negative");
                }
            };

    @Test
    public void shownDialogButtonsCallTheListenerOrDismiss() {
        assertTrue(CustomDialogUtil.showCustomDialog(game, "dialog_custom_reward", listener));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_watch_ad).performClick();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals(List.of("positive", "negative"), clicks);
        // With a listener, button clicks only reach the listener, and the dialog stays open until
        // the listener closes it.
        assertTrue(dialog.isShowing());

        // Without a listener, the cancel button dismisses the dialog itself.
        assertTrue(CustomDialogUtil.showCustomDialog(game, "dialog_custom_reward"));
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void createdDialogIsNotShownAndItsButtonsWork() {
        // createCustomDialog takes the layout and button ids as resource names and returns the
        // dialog without showing it.
        Dialog dialog = CustomDialogUtil.createCustomDialog(game, "dialog_custom_reward",
                "btn_watch_ad", "btn_cancel", listener);
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.btn_watch_ad).performClick();
        assertEquals(List.of("positive"), clicks);

        // With no negative button name and no listener, the positive button dismisses the dialog.
        dialog = CustomDialogUtil.createCustomDialog(game, "dialog_custom_reward", "btn_watch_ad", null, null);
        dialog.show();
        dialog.findViewById(R.id.btn_watch_ad).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownLayoutGivesFalseOrNull() {
        // A layout name with no matching resource gives false from showCustomDialog and null from
        // createCustomDialog rather than an exception.
        assertFalse(CustomDialogUtil.showCustomDialog(game, "no_such_layout", listener));
        assertNull(CustomDialogUtil.createCustomDialog(game, "no_such_layout", "btn_watch_ad", "btn_cancel", listener));
    }

    @Test
    public void metaDataNamesTheGameAndTheSplash() {
        // getTargetActivity is the lookup SplashAdShowActivity uses to open the game.
        assertEquals("com.calnezo.game.GameActivity", SDKUtil.getTargetActivity(game));
        assertEquals("com.calnezo.start.ui.SplashActivity", SDKUtil.getMainActivity(game));
    }
}
