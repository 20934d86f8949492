package event;

/**
 * A serial number read from the chair's label.
 */
public final class InputSerialNumberEvent {
    public final String serialNumber;

    public InputSerialNumberEvent(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
