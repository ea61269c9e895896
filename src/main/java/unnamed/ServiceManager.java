/*
 * A single, eagerly built registry from names to service objects. Registering a name again
 * replaces the earlier service, and findService returns null for a name that was never registered.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one service lookup, by the service class's name.
 */
public class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();
    private final Map<String, Object> services = new HashMap<>();

    public static ServiceManager getInstance() {
        return instance;
    }

    public void register(String name, Object service) {
        services.put(name, service);
    }

    public Object findService(String name) {
        return services.get(name);
    }
}
