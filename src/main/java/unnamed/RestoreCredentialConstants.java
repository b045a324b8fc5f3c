package unnamed;

/** Constants of the restore-credential client; marker is read when a binder is wrapped. */
public final class RestoreCredentialConstants {
    public static final int marker = 0;

    private RestoreCredentialConstants() {
    }
}
