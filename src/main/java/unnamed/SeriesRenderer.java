package unnamed;

public interface SeriesRenderer {
}
