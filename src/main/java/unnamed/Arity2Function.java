package unnamed;

/** A function of 2 arguments. */
public interface Arity2Function {
    Object invoke(Object p1, Object p2);
}
