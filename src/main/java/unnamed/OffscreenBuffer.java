package unnamed;

public class OffscreenBuffer {
}
