package unnamed;

/**
 * Closes the screens of a finished pairing.
 */
public class PageCloseEventModel {
}
