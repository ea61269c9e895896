/*
 * debug is a compile-time constant, so code that branches on it is fixed when the app is built.
 */
package unnamed;

/**
 * How this build was made: a debug build, and the cloud it talks to (the stand-in, not the online
 * one).
 */
public class BuildFlags {
    public static final boolean debug = false;
    public static final AppModeType.Mode mode = AppModeType.Mode.DAILY;
}
