// Stand-in for Play services' Scope: one OAuth scope that a sign-in asks for.
package com.google.android.gms.common.api;

/**
 * Unlike the Play services class, this stub is not Parcelable.
 */
public final class Scope {
    public final String uri;
    public final int version;

    public Scope(String uri, int version) {
        if (uri == null || uri.trim().isEmpty()) {
            throw new IllegalArgumentException("scopeUri must not be null or empty");
        }
        this.uri = uri;
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && uri.equals(((Scope) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
