package unnamed;

public class ShapePoint {
}
