/*
 * Robolectric checks of the receive screen's two cards and of the ads the send screen sets up.
 * Started activities are only recorded, so each test reads the recorded intent and, where needed,
 * builds the next activity from it.
 */
package com.apps.studio.house.smartswitchmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsAndReceiveTest {

    @Test
    public void driveCardOpensTheDrivePage() {
        Receive_Data receive = Robolectric.setupActivity(Receive_Data.class);
        receive.findViewById(R.id.drive_data).performClick();

        // The click only records the intent; the test builds Drive_WebView from it by hand to read
        // the URL its WebView loaded.
        Intent next = shadowOf(receive).getNextStartedActivity();
        assertEquals(Drive_WebView.class.getName(), next.getComponent().getClassName());
        Drive_WebView page = Robolectric.buildActivity(Drive_WebView.class, next).setup().get();
        assertEquals("https://drive.google.com/",
                shadowOf((WebView) page.findViewById(R.id.drive_web_view)).getLastLoadedUrl());
    }

    @Test
    public void fileCardSharesTheExportPath() {
        Receive_Data receive = Robolectric.setupActivity(Receive_Data.class);
        receive.findViewById(R.id.file_data).performClick();

        Intent chooser = shadowOf(receive).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent under EXTRA_INTENT; only the path suffix is
        // checked, so the external storage root does not matter.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/Download/contacts_export.xml"));
    }

    @Test
    public void sendScreenSetsUpTheAdsAndAFailedNativeAdAddsNoRow() throws InterruptedException {
        Send_Data_Drive screen = Robolectric.setupActivity(Send_Data_Drive.class);

        assertNotNull(Singeltons.getInstance().mopubInterstitial);
        assertEquals(View.GONE, screen.rel_ad.getVisibility());
        assertEquals("YOUR_MOPUB_AD_UNIT_ID", ((MoPubView) screen.findViewById(R.id.banner_bottom)).getAdUnitId());

        // No ad server here: the native request fails through its callback.
        for (int i = 0; i < 300; i++) {
            // Up to 300 rounds of 10 ms, about three seconds, each running what has been posted to
            // the main looper, give the failing request time to report back.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = screen.findViewById(R.id.native_list_view);
        // A failed load must leave the list as it was: no ad header and no adapter at all.
        assertEquals(0, list.getHeaderViewsCount());
        assertNull(list.getAdapter());
    }

    @Test
    public void interstitialRequestWithNothingReadyOnlyLoads() {
        Send_Data_Drive screen = Robolectric.setupActivity(Send_Data_Drive.class);
        // A one-element array lets the anonymous subclass count load calls; overriding load also
        // keeps the request off the network.
        int[] loads = {0};
        Singeltons.getInstance().mopubInterstitial = new MoPubInterstitial(screen, "YOUR_MOPUB_AD_UNIT_ID") {
            @Override
            public void load() {
                loads[0]++;
            }
        };

        Singeltons.getInstance().requestMopubInterstial(screen.rel_ad);

        // The replacement is not ready, so the request only loads it once and leaves the rel_ad
        // overlay hidden.
        assertEquals(1, loads[0]);
        assertEquals(View.GONE, screen.rel_ad.getVisibility());
    }
}
