package unnamed;

public class Vertices {
}
