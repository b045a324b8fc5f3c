package unnamed;

/**
 * Gives the label and the description shown for a device selector.
 */
public interface SelectorTextProvider {

    String formatLabel(DeviceSelector2 selector);

    String formatDescription(DeviceSelector2 selector);
}
