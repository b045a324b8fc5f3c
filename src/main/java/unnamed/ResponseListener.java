/*
 * Callback for a text message with its binary record, and for closing.
 */
package unnamed;

public interface ResponseListener {
    void onMessage(String str, BinaryRecordBuffer binaryRecordBuffer);

    void onClosed();
}
