package unnamed;

/**
 * The plug-ins that the app's web pages may call, by the name they call them.
 */
public class JsPluginManager {
    /** No page of the app looks a plug-in up, so the registration keeps nothing. */
    public static void registerPlugin(String name, Class<?> plugin) {
    }
}
