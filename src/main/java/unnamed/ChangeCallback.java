/*
 * Callback interface for channel, numeric, range and property events, with label translation and
 * enabled and visible queries.
 */
package unnamed;

public interface ChangeCallback
{
    void onEvent(Channel channel, Object numeric);

    void onNumericEvent(TransferManager transferManager, int chk, double numeric, DeviceSelector deviceSelector);

    String translateLabel(String info);

    void onRangeChanged(TransferManager transferManager, LegStats prev, LegStats legStats);

    void onDoubleEvent(TransferManager transferManager, Channel c, double numeric, DeviceSelector deviceSelector);

    void onPropertySet(String key, String value);

    boolean isEnabled();

    boolean isVisible();
}
