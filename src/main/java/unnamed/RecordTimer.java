package unnamed;

public final class RecordTimer {
}
