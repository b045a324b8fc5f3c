package unnamed;

/**
 * Thrown when the keys of a DRM session have expired.
 */
public final class KeysExpiredException extends Exception {
}
