package unnamed;

public class SeriesSource {
}
