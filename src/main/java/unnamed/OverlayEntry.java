package unnamed;

public class OverlayEntry {
}
