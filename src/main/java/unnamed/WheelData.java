/*
 * Serializable wheel entry with an icon id, a display name and an order.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public class WheelData implements Serializable {

    private static final long serialVersionUID = 1L;
    private int wheelId;
    private String wheelName;
    private int order;

    /**
     * The id holds a drawable resource id, which WheelAdapter passes to setImageResource.
     */
    public int getId() {
        return wheelId;
    }

    public void setId(int id) {
        wheelId = id;
    }

    public String getName() {
        return wheelName;
    }

    public void setName(String name) {
        wheelName = name;
    }

    public void setOrder(int order){
        this.order = order;
    }


    /**
     * Equality and hash use only order, so two entries with the same order are equal whatever
     * their id or name. toString omits order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WheelData wheelData = (WheelData) o;
        return order == (wheelData.order);
    }

    @Override
    public int hashCode() {
        return Objects.hash(order);
    }

    @Override
    public String toString() {
        return "WheelData{" +
                "id=" + wheelId +
                ", name='" + wheelName + '\'' +
                '}';
    }
}
