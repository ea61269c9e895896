/*
 * Returns the route name unchanged, so it serves directly as UrlRouter's map key.
 */
package unnamed;

/**
 * Addresses for the one router, UrlRouter, which opens a route by its name.
 */
public class UriBuilder {

    public static String build(String route) {
        return route;
    }
}
