/*
 * Starts Flurry analytics when the process starts and offers a helper that fetches one native ad
 * and places it in a given ListView. The ad request is asynchronous. A successful load renders the
 * ad into a view built from the native_ad_row layout and adds it as a list header. A failure only
 * reports the error code through Shared.
 */
package com.apps.studio.house.smartswitchmobileapp;

import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new FlurryAgent.Builder().build(this, "YOUR_FLURRY_API_KEY");
    }

    /**
     * Requests a native ad and shows it as the list's only row once it is loaded.
     */
    public void loadNativeAd(ListView lv) {
        MoPubNative moPubNative = new MoPubNative(this, "YOUR_MOPUB_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Shared.AdEventNative("NativeLoaded", MainApplication.this);
                View adView = nativeAd.createAdView(lv.getContext(), lv);
                nativeAd.prepare(adView);
                nativeAd.renderAdView(adView);
                // The header is added before the adapter is set; the empty adapter that follows
                // makes the list display, with the ad header as its only row and no data rows.
                lv.addHeaderView(adView);
                lv.setAdapter(new ArrayAdapter<String>(lv.getContext(), 0));
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Shared.AdEventNative("NativeFailed : " + errorCode, MainApplication.this);
            }
        });
        moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.native_ad_row)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .build()));
        moPubNative.makeRequest();
    }
}
