// Replacement for the vendor SDK's transfer-channel packet: the sending device and its bytes.
package com.tuya.smart.home.sdk.bean;

public class TransferDataBean {
    private final String devId;
    private final byte[] data;

    public TransferDataBean(String devId, byte[] data) {
        this.devId = devId;
        this.data = data;
    }

    public String getDevId() {
        return devId;
    }

    public byte[] getData() {
        return data;
    }
}
