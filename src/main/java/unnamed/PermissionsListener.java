package unnamed;

/**
 * A screen that waits for the answer to a permission request; the answer comes as reset().
 */
public interface PermissionsListener extends Resettable {
    void requestPermissions();

    void onPermissionsStopped();

    @Override
    default void reset() {
        requestPermissions();
    }
}
