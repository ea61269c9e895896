// Replacement for the vendor SDK's pairing modes: EZ (the phone broadcasts) and AP (robot hotspot).
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ,
    TY_AP
}
