package unnamed;

/** Works out a shape's path from its corners; a drawable holds one while it draws a shape. */
public final class CornerCalculator {
}
