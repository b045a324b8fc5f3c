package unnamed;

public final class Flinger {
    public Flinger(Object source, Layer layer, boolean b) {
    }
}
