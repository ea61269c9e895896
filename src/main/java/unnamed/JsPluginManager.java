package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-ins that the app's web pages may call, by the name they call them.
 */
public class JsPluginManager {
    private static final Map<String, Class<?>> plugins = new HashMap<>();

    public static void registerPlugin(String name, Class<?> plugin) {
        plugins.put(name, plugin);
    }
}
