package unnamed;

public interface ElementSink {
}
