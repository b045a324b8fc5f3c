package unnamed;

/**
 * Single-method callback that receives one TextElement.
 */
public interface ResultCallback {
    void onResult(TextElement textElement);
}
