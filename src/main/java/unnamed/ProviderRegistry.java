package unnamed;

/**
 * The shared reflection factory of the reflection-free runtime, which class references and lambda
 * names are made through; callers check that it is present before they use either.
 */
public final class ProviderRegistry {
    public static final ProviderRegistry factory = new ProviderRegistry();

    private ProviderRegistry() {
    }
}
