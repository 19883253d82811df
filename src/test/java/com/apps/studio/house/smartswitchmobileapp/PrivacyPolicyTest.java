/*
 * Tests the launcher, the Shared registry of named activities and the consent screen. The launcher
 * registers as mainActivity and opens the consent screen. The registry finishes whatever activity
 * it holds under a name when that name is removed. The consent screen closes on agree and stays
 * silent with nothing checked. On refusal it warns with a dialog whose OK finishes both screens.
 */
package com.apps.studio.house.smartswitchmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void launcherRegistersItselfAndOpensTheConsentScreenThenBothScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Privacy_Policy_Activity.class.getName(), nextScreen(main));

        // The two buttons are found by position, as the first and second children of the layout's
        // root view, so reordering them in activity_main would break this test.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        assertEquals(Send_Data_Drive.class.getName(), nextScreen(main));
        buttons.getChildAt(1).performClick();
        assertEquals(Receive_Data.class.getName(), nextScreen(main));

        // Removing the name finishes the activity registered under it.
        Shared.removeActivity("mainActivity");
        assertTrue(main.isFinishing());
    }

    @Test
    public void registryKeepsTheFirstActivityUnderAName() {
        Activity first = Robolectric.setupActivity(Receive_Data.class);
        Activity second = Robolectric.setupActivity(Receive_Data.class);
        Shared.addActivities("screen", first);
        // A second registration under a live name is ignored, so the later removal finishes only
        // the first.
        Shared.addActivities("screen", second);

        Shared.removeActivity("screen");

        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
    }

    @Test
    public void registryTakesANewActivityInPlaceOfADestroyedOne() {
        ActivityController<Receive_Data> first = Robolectric.buildActivity(Receive_Data.class).setup();
        Shared.addActivities("reopened", first.get());
        // Once the first is destroyed, its slot is taken by the new activity.
        first.destroy();
        Activity second = Robolectric.setupActivity(Receive_Data.class);
        Shared.addActivities("reopened", second);

        Shared.removeActivity("reopened");

        assertTrue(second.isFinishing());
    }

    @Test
    public void agreeThenConfirmClosesTheConsentScreen() {
        Privacy_Policy_Activity consent = confirm(R.id.rb_agree);

        assertTrue(consent.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void confirmWithNothingCheckedStaysWithoutWarning() {
        // Checking -1 clears the group, so confirm runs with no choice made.
        Privacy_Policy_Activity consent = confirm(-1);

        assertFalse(consent.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusalWarnsAndOkClosesTheAppWhileCancelStays() {
        // Built first so the launcher is registered as mainActivity for the OK button to finish.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Privacy_Policy_Activity consent = confirm(R.id.rb_disagree);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // Cancel dismisses the dialog once the looper runs; the consent screen stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(consent.isFinishing());

        // Disagree is still checked, so confirming again shows a new dialog.
        consent.findViewById(R.id.btn_confirm).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // OK stores privacy as true in the mypref preferences before finishing the launcher and
        // the consent screen.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getBoolean("privacy", false));
        assertTrue(main.get().isFinishing());
        assertTrue(consent.isFinishing());
    }

    private static String nextScreen(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Sets up a fresh consent screen, checks the given radio button id and presses confirm.
     */
    private Privacy_Policy_Activity confirm(int choice) {
        Privacy_Policy_Activity consent = Robolectric.setupActivity(Privacy_Policy_Activity.class);
        ((RadioGroup) consent.findViewById(R.id.rd_group)).check(choice);
        consent.findViewById(R.id.btn_confirm).performClick();
        return consent;
    }
}
