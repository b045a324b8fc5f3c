package unnamed;

public class SeriesSpec {
}
