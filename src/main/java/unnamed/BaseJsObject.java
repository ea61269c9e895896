package unnamed;

/**
 * The object that the app's web pages reach as "Base"; it offers them nothing yet.
 */
public class BaseJsObject {
}
