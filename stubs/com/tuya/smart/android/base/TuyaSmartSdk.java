// Replacement for the vendor SDK's base entry point: the same event bus as TuyaSdk.
package com.tuya.smart.android.base;

import com.tuya.smart.sdk.TuyaSdk;

import de.greenrobot.event.EventBus;

public class TuyaSmartSdk {

    public static EventBus getEventBus() {
        return TuyaSdk.getEventBus();
    }
}
