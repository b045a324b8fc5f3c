package unnamed;

/** Told when the user has answered a permission request. */
public interface PermissionListener {
    void onPermissionsResult();
}
