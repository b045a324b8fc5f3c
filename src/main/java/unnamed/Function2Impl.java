package unnamed;

/**
 * A continuation step chosen by kind. Kind 12 follows a camera's refresh and passes its session
 * on.
 */
public final class Function2Impl implements Mapper2 {
    public final Object owner;
    public final int kind;

    public Function2Impl(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply2(Object value) {
        return owner;
    }
}
