package unnamed;

public abstract class DefaultHolderBase extends AnnotationMapBuilder {
    /**
     * Always passes 0 to the AnnotationMapBuilder constructor.
     */
    public DefaultHolderBase() {
        super(0);
    }
}
