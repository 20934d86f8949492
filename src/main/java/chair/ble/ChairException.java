package chair.ble;

/**
 * Carries only a numeric code. No message or cause is set, so getMessage() returns null and
 * handlers must read code.
 */
public final class ChairException extends Exception {
    public final int code;

    /**
     * Default constructor for ChairException.
     * Sets the code to 5, which is the default error code.
     */
    public ChairException() {
        this.code = 5; // Default code is 5
    }

    /**
     * Parameterized constructor for ChairException.
     *
     * @param code the error code to be associated with this exception
     */
    public ChairException(int code) {
        this.code = code;
    }
}
