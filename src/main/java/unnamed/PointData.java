/*
 * Immutable map point: its grid x and y and a colour string, set once in the constructor and read
 * through getters.
 */
package unnamed;

/**
 * One map point: its grid position and its colour.
 */
public class PointData {
    private final int x;
    private final int y;
    private final String color;

    public PointData(int x, int y, String color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getColor() {
        return color;
    }
}
