/*
 * Single-method mapping from an AnnotatedMember to a result object.
 */
package unnamed;

public interface ResultMapper {

    Object apply(AnnotatedMember annotatedMember);
}
