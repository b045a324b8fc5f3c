package unnamed;

public interface ChartLayer {
}
