// Replacement for the vendor UI base's hybrid web view: a WebView that tells its browser page the
// title and progress, shows a spinner while a page loads, and exposes objects to the page's
// scripts by name.
package com.tuyasmart.stencil.component.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class BrowserHybridWebView extends WebView {
    private final UIModel uiModel = new UIModel();
    private IBrowser browser;
    private boolean loading;

    public BrowserHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loading = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading = false;
                uiModel.hideLoadingView();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (browser != null) {
                    browser.onReceivedTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (browser != null) {
                    browser.onProgressChanged(progress);
                }
            }
        });
    }

    public void setBrower(IBrowser browser) {
        this.browser = browser;
    }

    public UIModel getUIModel() {
        return uiModel;
    }

    public boolean isLoading() {
        return loading;
    }

    public void addJsObject(String name, Object object) {
        addJavascriptInterface(object, name);
    }

    public void resumeWebView() {
        onResume();
    }

    public void pauseWebView() {
        onPause();
    }

    /** The spinner over the page. */
    public class UIModel {
        private ProgressBar loadingView;

        public void initLoadingView() {
            loadingView = new ProgressBar(getContext());
            loadingView.setVisibility(View.GONE);
            addView(loadingView);
        }

        public void showLoadingView() {
            loadingView.setVisibility(View.VISIBLE);
        }

        void hideLoadingView() {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }
}
