package unnamed;

/** The input type of the text editor dialog, stored by name. */
public enum TextInputType {
    Text
}
