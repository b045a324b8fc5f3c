/*
 * Pairs a reflected Field with its owning AdapterFactory and a replaceable converter that starts
 * as AnnotationRoot.EMPTY.
 */
package unnamed;

import java.lang.reflect.Field;

public final class FieldBinding {
    public final Field field;
    public AnnotationMapBuilder converter;
    public final AdapterFactory owner;

    public FieldBinding(AdapterFactory adapterFactory, Field field) {
        owner = adapterFactory;
        this.field = field;
        converter = AnnotationRoot.EMPTY;
    }
}
