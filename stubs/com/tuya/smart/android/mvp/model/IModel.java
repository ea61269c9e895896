// Replacement for the vendor SDK's MVP model interface.
package com.tuya.smart.android.mvp.model;

public interface IModel {
    void onDestroy();
}
