package unnamed;

public class SeriesRegistry {
}
