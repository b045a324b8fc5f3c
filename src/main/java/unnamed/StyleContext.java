package unnamed;

public class StyleContext {
}
