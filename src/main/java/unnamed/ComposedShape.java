package unnamed;

public class ComposedShape {
}
