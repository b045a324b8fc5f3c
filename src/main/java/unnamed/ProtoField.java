/*
 * Annotation with a required tag and an IntEncoding defaulting to DEFAULT.
 */
package unnamed;

public @interface ProtoField {
    IntEncoding intEncoding() default IntEncoding.DEFAULT;
    int tag();
}
