package unnamed;

public class SeriesStyle {
}
