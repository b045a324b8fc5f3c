package unnamed;

public class ColorRange {
}
