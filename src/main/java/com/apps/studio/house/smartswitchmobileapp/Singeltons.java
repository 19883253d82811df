/*
 * Holds a single, eagerly created instance that owns the app's MoPub interstitial.
 * IntializeSingeltons must run first: it starts the MoPub SDK, creates the interstitial tied to
 * the given activity, forwards its load, fail, show and click events to
 * MopubInitilizer.AdInterstialEvent, reloads it after each dismissal, and starts the first load.
 * Screens then call requestMopubInterstial, which shows the ad after a two-second overlay if one
 * is ready and otherwise triggers a load. Until initialisation runs, mopubInterstitial is null.
 * All methods but showInterstial check for that.
 */
package com.apps.studio.house.smartswitchmobileapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class Singeltons {

    /**
     * The instance is created when the class loads. The private constructor prevents any other
     * instance.
     */
    private static final Singeltons ourInstance = new Singeltons();
    public static Bitmap cropBitmap;
    public MoPubInterstitial mopubInterstitial;
    boolean interstialShowAd = false;
    String editValue;
    /**
     * Built together with the instance, this configuration turns on debug logging and disallows
     * legitimate interest.
     */
    SdkConfiguration sdkConfigurationInterstial = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID")
            .withLogLevel(MoPubLog.LogLevel.DEBUG)
            .withLegitimateInterestAllowed(false)
            .build();


    private Singeltons() {
    }

    public static Singeltons getInstance() {
        return ourInstance;
    }

    /**
     * Each call creates a new interstitial tied to ctx and replaces any earlier one. The listener
     * below keeps that ctx for its analytics calls.
     */
    public void IntializeSingeltons(Activity ctx) {
        MoPub.initializeSdk(ctx, sdkConfigurationInterstial, initSdkListener());
        mopubInterstitial = new MoPubInterstitial(ctx, "YOUR_MOPUB_AD_UNIT_ID");
        mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                Log.d("loadAd","yes");
                MopubInitilizer.AdInterstialEvent("InterstitialLoaded", ctx);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                MopubInitilizer.AdInterstialEvent("InterstitialFailed : " + errorCode, ctx);
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                MopubInitilizer.AdInterstialEvent("InterstitialShown", ctx);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                MopubInitilizer.AdInterstialEvent("InterstitialClicked", ctx);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                // Reloading after each dismissal means a later isReady check can be true again
                // without the caller loading the ad.
                mopubInterstitial.load();
            }
        });

        // isReady stays false until onInterstitialLoaded fires for this load.
        mopubInterstitial.load();
    }

    /**
     * Reports whether an ad is loaded and ready to show, and returns false before
     * IntializeSingeltons has run.
     */
    public boolean isInterstialShowAd() {

        if (mopubInterstitial != null)
            return mopubInterstitial.isReady();
        else return false;
    }


    public void requestMopubInterstial(RelativeLayout rel_ad) {

        if (mopubInterstitial != null && mopubInterstitial.isReady()) {

            // rel_ad stays visible for the 2000 ms delay before the ad shows; its empty click
            // listener consumes taps meant for views beneath it. A screen left meanwhile shows none.
            rel_ad.setVisibility(View.VISIBLE);
            rel_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // new Handler() binds to the looper of the calling thread, so this must be called from
            // a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rel_ad.setVisibility(View.GONE);
                    if (!rel_ad.isAttachedToWindow()) return;
                    mopubInterstitial.show();
                }
            }, 2000);

        } else {
            // When no ad is ready, a load starts, so a later call can show one. Nothing is shown
            // on this call.
            if (mopubInterstitial != null) mopubInterstitial.load();
        }


    }

    public void showInterstial() {
        // Unlike the other methods, this one has no null check, so it requires IntializeSingeltons
        // to have run.
        mopubInterstitial.show();

    }

    public void requestInterstial() {
        if (mopubInterstitial != null)
            mopubInterstitial.load();
    }

    private SdkInitializationListener initSdkListener() {

        // The listener does nothing, so IntializeSingeltons creates and loads the interstitial
        // without waiting for the SDK to finish initialising.
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {

            }
        };
    }
}
