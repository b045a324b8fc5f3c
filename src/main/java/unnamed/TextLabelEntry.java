package unnamed;

public class TextLabelEntry {
}
