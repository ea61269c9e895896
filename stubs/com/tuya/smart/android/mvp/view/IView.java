// Replacement for the vendor SDK's MVP view marker.
package com.tuya.smart.android.mvp.view;

public interface IView {
}
