package unnamed;

/** The Play services version of the client library. */
public final class GmsConstants {
    public static final int value = LocationPermission.required;
}
