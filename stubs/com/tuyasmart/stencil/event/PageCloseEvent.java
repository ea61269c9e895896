// Replacement for the vendor UI base's event interface: a screen that closes on the page-close event.
package com.tuyasmart.stencil.event;

import unnamed.PageCloseEventModel;

public interface PageCloseEvent {
    void onEvent(PageCloseEventModel model);
}
