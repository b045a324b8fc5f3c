/*
 * Keeps already-parsed directives in final fields, and toString hands back the header text it was
 * built from, so the printed form matches what was received.
 */
package unnamed;

/** Cache-Control directives of a request or response, parsed once from its headers. */
public final class CachePolicy {
    public static int initFlag;

    public final boolean noCache;
    public final boolean noStore;
    public final int maxAgeSeconds;
    public final boolean isPrivate;
    public final boolean isPublic;
    public final String headerValue;

    public CachePolicy(boolean noCache, boolean noStore, int maxAgeSeconds, boolean isPrivate, boolean isPublic,
            String headerValue) {
        this.noCache = noCache;
        this.noStore = noStore;
        this.maxAgeSeconds = maxAgeSeconds;
        this.isPrivate = isPrivate;
        this.isPublic = isPublic;
        this.headerValue = headerValue;
    }

    @Override
    public String toString() {
        // A policy built without header text prints as an empty string rather than "null".
        return this.headerValue == null ? "" : this.headerValue;
    }
}
