// Replacement for the vendor UI base's browser page: told the page's title and loading progress.
package com.tuyasmart.stencil.component.webview;

public interface IBrowser {
    void onReceivedTitle(String title);

    void onProgressChanged(int progress);
}
