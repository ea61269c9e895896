// Replacement for the vendor map library's contour point.
package com.tuya.smart.panel.reactnative.view.pointMap;

public class PathInfo {
    private final float x;
    private final float y;

    public PathInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
