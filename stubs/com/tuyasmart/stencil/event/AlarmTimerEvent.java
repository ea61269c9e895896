// Replacement for the vendor UI base's event interface: a subscriber of timer changes.
package com.tuyasmart.stencil.event;

import unnamed.AlarmTimerEventModel;

public interface AlarmTimerEvent {
    void onEvent(AlarmTimerEventModel eventModel);
}
