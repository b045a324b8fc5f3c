package unnamed;

/** The lowest Play services version the app's location and sign-in APIs need. */
public final class LocationPermission {
    public static final int required = 12451000;
    public static final int requestCode = required;
}
