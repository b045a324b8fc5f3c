package unnamed;

/** Receives the GATT events of a GattManager on its handler thread; status 1 means success. */
public interface StepCallback {
    void onConnected();

    /** event is 3 once connected and 5 once disconnected. */
    void onStatusChanged(int status, int event);

    /** The services have been discovered. */
    void onStepComplete(int status);

    /** A characteristic was read or notified. */
    void onCharacteristicUpdate(CharacteristicHolder holder, int status);

    void onWriteComplete(CharacteristicHolder holder, int status);

    /** A descriptor write finished. */
    void onStateChanged(int status);

    void onTimeout(int value);
}
