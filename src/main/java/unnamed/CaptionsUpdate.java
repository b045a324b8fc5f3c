package unnamed;

public final class CaptionsUpdate {
}
