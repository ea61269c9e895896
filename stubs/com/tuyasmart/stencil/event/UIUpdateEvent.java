// Replacement for the vendor UI base's event interface: a subscriber of the app's UI update events.
package com.tuyasmart.stencil.event;

import unnamed.UIUpdateEventModel;

public interface UIUpdateEvent {
    void onEventMainThread(UIUpdateEventModel model);
}
