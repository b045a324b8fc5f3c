package unnamed;

/**
 * An image setting whose button opens the image picker: the entry whose id the picked image goes
 * back under, the picker's title and help texts, and the picked result once there is one.
 */
public final class ImagePickerRequest {
    public ActivityNavigator navigator;
    public AppContainer container;
    public StringPoolEntry entry;
    public String titleText;
    public String helpText;
    public Object result;
}
