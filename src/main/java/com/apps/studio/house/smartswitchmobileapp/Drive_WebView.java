/*
 * Inflates the screen, then enables JavaScript on its WebView and loads the Drive home page there;
 * the view lookup needs setContentView to have run first, or findViewById would return null.
 */
package com.apps.studio.house.smartswitchmobileapp;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows Google Drive's web page, keeping the pages it opens inside the WebView.
 */
public class Drive_WebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive__web_view);

        WebView webView = findViewById(R.id.drive_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://drive.google.com/");
    }
}
