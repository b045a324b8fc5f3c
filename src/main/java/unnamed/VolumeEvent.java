package unnamed;

public final class VolumeEvent {
}
