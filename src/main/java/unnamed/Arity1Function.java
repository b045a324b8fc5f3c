package unnamed;

/** A function of 1 argument. */
public interface Arity1Function {
    Object invoke(Object p1);
}
