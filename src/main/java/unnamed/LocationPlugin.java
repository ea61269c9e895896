package unnamed;

/**
 * The web pages' location plug-in, registered as "TYLocation"; it offers the pages nothing yet.
 */
public class LocationPlugin {
}
