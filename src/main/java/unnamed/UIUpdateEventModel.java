/*
 * Immutable carrier of one integer type, set when the event is created.
 */
package unnamed;

/**
 * Asks the screens to reload; type 10000 reloads the home.
 */
public class UIUpdateEventModel {
    private final int type;

    public UIUpdateEventModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
