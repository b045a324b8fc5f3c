package unnamed;

public class BoundsRect {
}
