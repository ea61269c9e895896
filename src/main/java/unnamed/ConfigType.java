/*
 * Pairing modes, with the integer codes that startConfig compares against.
 */
package unnamed;

public enum ConfigType {
    EZ(0),
    AP(1),
    QC(2),
    GW(3),
    GW_CHILD(4);
    int type;

    private ConfigType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
