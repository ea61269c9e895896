/*
 * A value object for pairing progress, built only through the four factories, each of which fixes
 * the status code. Readers switch on getStatus and read getMessage as a device id for statuses 1,
 * 3 and 4, and as the cloud's error text for 2.
 */
package unnamed;

import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/**
 * A pairing event: status 1 success with the device id as its message, 2 error with the cloud's
 * message, 3 the device bound, 4 the device found.
 */
public class DeviceConfigEvent {
    private final int status;
    private final String message;

    /**
     * Private, so every event comes from a factory and always carries one of the four codes.
     */
    private DeviceConfigEvent(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public static DeviceConfigEvent createConfigSuccess(ActivatorModelEnum model, String devId) {
        return new DeviceConfigEvent(1, devId);
    }

    public static DeviceConfigEvent createError(ActivatorModelEnum model, String errorCode, String errorMsg) {
        return new DeviceConfigEvent(2, errorMsg);
    }

    public static DeviceConfigEvent createBindSuccess(ActivatorModelEnum model, String devId) {
        return new DeviceConfigEvent(3, devId);
    }

    public static DeviceConfigEvent createFindSuccess(ActivatorModelEnum model, String devId) {
        return new DeviceConfigEvent(4, devId);
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
