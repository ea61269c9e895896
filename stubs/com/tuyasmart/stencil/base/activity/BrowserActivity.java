// Replacement for the vendor UI base's in-app browser: a WebView that opens the "Uri" extra, with
// the "Title" extra as its title.
package com.tuyasmart.stencil.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra("Title");
        if (title != null) {
            setTitle(title);
        }
        webView.loadUrl(getIntent().getStringExtra("Uri"));
    }
}
