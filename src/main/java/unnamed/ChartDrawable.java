package unnamed;

public interface ChartDrawable {
}
