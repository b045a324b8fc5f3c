package unnamed;

public class GraphLayer {
}
