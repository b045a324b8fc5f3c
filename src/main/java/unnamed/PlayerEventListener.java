package unnamed;

public final class PlayerEventListener {
}
