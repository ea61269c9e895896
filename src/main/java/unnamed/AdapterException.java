/*
 * Unchecked runtime exception that may carry a message or none.
 */
package unnamed;

public class AdapterException extends RuntimeException {
    public AdapterException() {
        super();
    }

    public AdapterException(String message) {
        super(message);
    }
}
