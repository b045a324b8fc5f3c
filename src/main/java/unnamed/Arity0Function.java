package unnamed;

/** A function of 0 arguments. */
public interface Arity0Function {
    Object invoke();
}
