package unnamed;

public class TextLayer {
}
