/*
 * Runs the consent screen: the Confirm button reads the checked radio button, and a label of
 * "Agree" closes the screen while any other label opens a warning dialog that cannot be dismissed
 * from outside. In that dialog, OK saves a "privacy" flag of true in the "mypref" preferences,
 * finishes the activity registered as "mainActivity" through Shared, and closes this task's
 * activities. Cancel only closes the dialog and leaves the user here to choose again. Each choice
 * logs an "option" value to Firebase and Flurry under the event "privacy_policy_screen".
 */
package com.apps.studio.house.smartswitchmobileapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class Privacy_Policy_Activity extends AppCompatActivity {
    /**
     * Both prefs and editor stay null until the warning dialog's OK handler assigns them.
     */
    SharedPreferences prefs = null;
    SharedPreferences.Editor editor;
    Button btnConfirm;

    RadioGroup rdAgree;
    RadioButton radioButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy__policy_);

        getSupportActionBar().hide();

        // The flag keeps the display awake only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rdAgree = findViewById(R.id.rd_group);
        btnConfirm = findViewById(R.id.btn_confirm);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If nothing is checked this id is -1 and findViewById returns null: the tap is
                // ignored and the user stays to choose.
                int selectedId = rdAgree.getCheckedRadioButtonId();
                radioButton = findViewById(selectedId);
                if (radioButton == null) return;

                // The choice is decided by the button's label, not its id, so the agreeing option
                // in the layout must read "Agree" in any letter case. Any other label, including a
                // translated one, takes the warning path.
                if (radioButton.getText().toString().equalsIgnoreCase("Agree")) {

                    sendAnalytic("agree_pressed");
                    // Agreeing writes no preference here. Only the OK button in the warning dialog
                    // writes one.
                    finish();
                } else {
                    showAlertMessage("Warning", "You cannot use this app.");
                }
            }
        });
    }

    private void showAlertMessage(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(Privacy_Policy_Activity.this);
        // With cancelable set to false, Back and touches outside the dialog do nothing, so the
        // user must press OK or Cancel.
        builder.setCancelable(false);

        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                sendAnalytic("ok_pressed");
                prefs = getSharedPreferences("mypref", MODE_PRIVATE);
                editor = prefs.edit();
                editor.putBoolean("privacy", true);
                // commit writes synchronously, so the flag is on disk before the activities below
                // are finished.
                editor.commit();
                // This has no effect if no live activity was registered under "mainActivity".
                Shared.removeActivity("mainActivity");
                dialog.cancel();
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity.
                finishAffinity();
                finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                sendAnalytic("cancel_pressed");
                dialog.cancel();
            }
        });

        builder.show();
    }

    public void backbtn(View view){
        finish();
    }

    /**
     * Flurry receives the event as a timed event and ends it at once, so each call records a
     * single point, not a span.
     */
    private void sendAnalytic(String option) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("option", option);
        mFirebaseAnalytics.logEvent("privacy_policy_screen", params);

        FlurryAgent.logEvent("privacy_policy_screen", new HashMap<String, String>(){{
            put("option",option);
        }}, true);
        FlurryAgent.endTimedEvent("privacy_policy_screen");
    }

}
