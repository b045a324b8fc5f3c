package unnamed;

public class StyleSet {
}
