/*
 * Only a holder for the Mode enum that AppModeUtil.getMode returns.
 */
package unnamed;

/**
 * The clouds that a build of the app can talk to.
 */
public class AppModeType {

    public enum Mode {
        ONLINE, PREVIEW, DAILY
    }
}
