package unnamed;

public class LapTimerMarker {
}
