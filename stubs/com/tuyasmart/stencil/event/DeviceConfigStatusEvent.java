// Replacement for the vendor UI base's event interface: a subscriber of pairing events.
package com.tuyasmart.stencil.event;

import unnamed.DeviceConfigEvent;

public interface DeviceConfigStatusEvent {
    void onEventMainThread(DeviceConfigEvent event);
}
