/*
 * Hosts a hybrid web view that loads one URL from the arguments, framed by a toolbar. onCreate
 * reads the URL and title, swaps a missing or invalid URL for about:blank and extracts any Title
 * query parameter. onCreateView then builds the toolbar, configures the web view and loads the URL
 * with an Accept-Language header. Later lifecycle callbacks pause, resume and destroy the web
 * view, and back presses walk its history first.
 */
package com.tuya.smart.conga_personal.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuyasmart.stencil.component.webview.BrowserHybridWebView;
import com.tuyasmart.stencil.component.webview.IBrowser;

import java.util.HashMap;
import java.util.Map;

import unnamed.R;
import unnamed.BaseJsObject;
import unnamed.JsPluginManager;
import unnamed.LanguageUtil;
import unnamed.LocationPlugin;

public class LeshengBrowserFragment extends CongaBaseFragment implements IBrowser {

    protected BrowserHybridWebView webView;
    View rootView;
    String uri;
    private String title;
    /**
     * Holds the title that pins the toolbar. It starts as the URL's Title parameter and is
     * overwritten by an explicit title in setupViews; while it is non-empty, onReceivedTitle never
     * changes the toolbar.
     */
    private String queryTitle;

    public static LeshengBrowserFragment newInstance(String url, String title) {
        LeshengBrowserFragment fragment = new LeshengBrowserFragment();
        Bundle args = new Bundle();
        args.putString("Uri", url);
        args.putString("Title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            uri = bundle.getString("Uri");
            title = bundle.getString("Title");
            // An empty string, or any value LanguageUtil.isValidUrl rejects, becomes about:blank,
            // so when arguments exist loadUrl gets a non-null URL.
            if (TextUtils.isEmpty(uri) || !LanguageUtil.isValidUrl(uri)) {
                uri = "about:blank";
            }
            queryTitle = parseTitle(uri);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_browser, container, false);
        setupViews(rootView, title);
        setToolbarMenu(R.menu.toolbar_top_refresh, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_refresh) {
                    // A refresh tap while a page is still loading returns false and does nothing.
                    // Otherwise the loading view is shown and the page reloads.
                    if (!webView.isLoading()) {
                        webView.getUIModel().showLoadingView();
                        webView.reload();
                        return true;
                    }
                }
                return false;
            }
        });
        webView = rootView.findViewById(R.id.hybridWebView);
        webView.setBrower(this);
        webView.getUIModel().initLoadingView();
        webView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        webView.setBackgroundResource(R.color.white);
        configureWebView(getActivity(), webView);

        // Sends the app language with the first request, so the server can choose the page
        // language.
        Map<String, String> header = new HashMap<>();
        header.put("Accept-Language", TyCommonUtil.getLang(getActivity()));
        webView.loadUrl(uri, header);
        return rootView;
    }

    @Override
    public String getPageName() {
        return "Browser";
    }

    /**
     * Returns null when there is no Title parameter or when parsing throws. For example,
     * about:blank is an opaque URI, for which Uri.getQueryParameter throws, so the catch turns it
     * into null.
     */
    private String parseTitle(String uri) {
        String title = null;
        try {
            Uri parsedUri = Uri.parse(uri);
            title = parsedUri.getQueryParameter("Title");
        } catch (Exception e) {
        }
        return title;
    }

    private void setupViews(View rootView, String title) {
        initToolbar(rootView);
        applyToolbarStyle();
        // Order matters here: the query title is set first and the explicit title second. When
        // both exist, the explicit title wins and is copied into queryTitle.
        if(!TextUtils.isEmpty(queryTitle)){
            setToolbarTitle(queryTitle);
        }
        if (!TextUtils.isEmpty(title)) {
            queryTitle = title;
            setToolbarTitle(title);
        }
        setLeftIcon(R.drawable.conga_base_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        });
    }


    private void configureWebView(Context context, BrowserHybridWebView hybridWebView) {

        // Any Exception or Error from the removal is ignored, so plugin and object registration
        // still run.
        try {
            hybridWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        } catch (Exception | Error ignored) {
        }

        JsPluginManager.registerPlugin("TYLocation", LocationPlugin.class);
        hybridWebView.addJsObject("Base", new BaseJsObject());
    }


    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseWebView();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first steps through the page history. Only when the page cannot go back, or the
        // fragment is being removed, does the press reach the base class.
        if (!isRemoving() && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewGroup parentView = rootView.findViewById(R.id.browser_layout);
        parentView.removeView(webView);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

    }

    @Override
    public void onReceivedTitle(String title) {
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(queryTitle)) {
            setToolbarTitle(title);
        }
    }

    @Override
    public void onProgressChanged(int p) {
    }
}
