/*
 * Gives ad-showing screens a bottom banner loader, a one-time setup of the interstitial kept in
 * the Singeltons instance, and a static logger that reports interstitial events to both Firebase
 * Analytics and Flurry.
 */
package com.apps.studio.house.smartswitchmobileapp;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.mobileads.MoPubView;

import java.util.HashMap;

/**
 * Base of the screens that show ads: the bottom banner and the shared interstitial with its
 * rel_ad overlay.
 */
public class MopubInitilizer extends AppCompatActivity {
    Singeltons singletons;
    RelativeLayout rel_ad;

    public void loadMopubBannerBottom() {
        MoPubView moPubView = findViewById(R.id.banner_bottom);
        moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        moPubView.loadAd();
    }

    /**
     * Must run after the subclass has set its content view; the null check means the interstitial
     * is set up once and later screens reuse it.
     */
    public void loadInterstialMopub() {
        rel_ad = findViewById(R.id.rel_ad);
        if (Singeltons.getInstance().mopubInterstitial == null)
            Singeltons.getInstance().IntializeSingeltons(this);
    }

    public static void AdInterstialEvent(String eventname, Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle params = new Bundle();
        params.putString("ad_request_type", eventname);
        mFirebaseAnalytics.logEvent("interstitial_ad", params);

        // Logged as a timed event and ended right away, with the same ad_request_type parameter as
        // the Firebase event.
        FlurryAgent.logEvent("interstitial_ad", new HashMap<String, String>(){{
            put("ad_request_type",eventname);
        }}, true);
        FlurryAgent.endTimedEvent("interstitial_ad");
    }
}
