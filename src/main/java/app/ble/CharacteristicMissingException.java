/*
 * An unchecked exception that carries only its message.
 */
package app.ble;

public class CharacteristicMissingException extends RuntimeException {
    public CharacteristicMissingException(String message) {
        super(message);
    }
}
