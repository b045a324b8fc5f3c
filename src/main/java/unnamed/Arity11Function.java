/*
 * Single-method interface, so a lambda fits; arguments and result are untyped Objects.
 */
package unnamed;

/** A function of 11 arguments. */
public interface Arity11Function {
    Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11);
}
