/*
 * Wraps the device item found by a search so it can be passed on as an operation result.
 */
package unnamed;

public final class ResultHolder {
    public final GattManager item;

    public ResultHolder(GattManager item) {
        this.item = item;
    }
}
