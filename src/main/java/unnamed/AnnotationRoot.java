package unnamed;

import java.lang.annotation.Annotation;

/**
 * The empty annotation collector that collecting starts from: the first annotation added turns it
 * into a SingleAnnotationSet.
 */
public final class AnnotationRoot extends AnnotationMapBuilder {
    public static final AnnotationRoot EMPTY = new AnnotationRoot();

    private AnnotationRoot() {
        super(0);
    }

    @Override
    public AnnotationMapBuilder withAnnotation(Annotation annotation) {
        SingleAnnotationSet set = new SingleAnnotationSet();
        set.annotationType = annotation.annotationType();
        set.annotation = annotation;
        return set;
    }

    @Override
    public AnnotationMap getConfig() {
        return new AnnotationMap(0);
    }

    @Override
    public Annotations getState() {
        return getConfig();
    }

    @Override
    public boolean hasAnnotation(Annotation annotation) {
        return false;
    }
}
