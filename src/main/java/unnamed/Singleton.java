package unnamed;

/** The audio sink's processing chain: its steps, run in order. */
public final class Singleton {
    public final RendererEntry[] processors;

    public Singleton(RendererEntry[] processors) {
        this.processors = processors;
    }
}
