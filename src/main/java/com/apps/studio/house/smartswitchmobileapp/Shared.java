package com.apps.studio.house.smartswitchmobileapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

/**
 * Static registry of live activities by name, letting one screen finish another.
 */
public class Shared extends AppCompatActivity {
    /**
     * Static, so it holds strong references to the activities until each entry is removed.
     */
    private static HashMap<String, Activity> screenStack;

    public static void addActivities(String activityName, Activity activity) {
        // The map is created on first use; a null activity is ignored.
        if (screenStack == null) screenStack = new HashMap<String, Activity>();
        // The first registration under a name wins; later ones under the same name are dropped
        // while it is alive.
        if (activity != null)
            if (!screenStack.containsKey(activityName) || screenStack.get(activityName).isDestroyed())
                screenStack.put(activityName, activity);
    }

    public static void removeActivity(String activityName) {
        if (screenStack != null && screenStack.size() > 0) {
            Activity activity = screenStack.get(activityName);
            // An entry whose activity is already destroyed stays in the map until a new
            // registration under that name replaces it.
            if (activity != null)
                if (!activity.isDestroyed()) {
                    activity.finish();
                    screenStack.remove(activityName);
                }
        }
    }

    public static void AdEventNative(String eventname, Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle params = new Bundle();
        params.putString("ad_request_type", eventname);
        mFirebaseAnalytics.logEvent("native_ad", params);

        FlurryAgent.logEvent("native_ad", new HashMap<String, String>(){{
            put("ad_request_type",eventname);
        }}, true);
        FlurryAgent.endTimedEvent("native_ad");

    }
}
