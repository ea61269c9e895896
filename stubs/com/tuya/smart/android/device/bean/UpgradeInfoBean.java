// Replacement for the vendor SDK's firmware information of one module of a device: its type
// (0 Wi-Fi, 9 MCU), the version it runs, the newest version and whether that one waits.
package com.tuya.smart.android.device.bean;

import java.io.Serializable;

public class UpgradeInfoBean implements Serializable {
    private int type;
    private String typeDesc;
    private String currentVersion;
    private String version;
    private String desc;
    private int upgradeStatus;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    /** 1 when the newest version waits to be installed. */
    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }
}
