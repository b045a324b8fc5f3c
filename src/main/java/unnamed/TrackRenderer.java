package unnamed;

public class TrackRenderer {
}
