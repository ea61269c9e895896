package unnamed;

/**
 * The base of the services that the app registers in its one service lookup.
 */
public abstract class BaseService {
}
