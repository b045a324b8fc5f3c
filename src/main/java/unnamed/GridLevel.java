package unnamed;

public class GridLevel {
}
