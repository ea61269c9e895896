// Replacement for the vendor's callback that receives the current home.
package com.tuya.smart.commonbiz.api.family;

public interface OnCurrentFamilyGetter {
    void onCurrentFamilyInfoGet(long homeId, String homeName);
}
