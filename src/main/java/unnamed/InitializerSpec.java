package unnamed;

/**
 * Names a view-model class that a factory can create.
 */
public final class InitializerSpec {
    public final Class a;

    public InitializerSpec(Class a) {
        this.a = a;
    }
}
