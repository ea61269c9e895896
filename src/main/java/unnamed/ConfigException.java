/*
 * Unchecked exception that carries an optional detail message and nothing else.
 */
package unnamed;

public class ConfigException extends RuntimeException {
    public ConfigException() {
        super();
    }

    public ConfigException(String detailMessage) {
        super(detailMessage);
    }

}
