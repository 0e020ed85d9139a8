/*
 * Unchecked exception that carries only a message, handed unchanged to RuntimeException.
 */
package unnamed;

public class CheckException extends RuntimeException {
    public CheckException(String message) {
        super(message);
    }
}
