package unnamed;

public class CanvasWrapper {
}
