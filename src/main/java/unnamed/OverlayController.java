package unnamed;

public final class OverlayController {
}
