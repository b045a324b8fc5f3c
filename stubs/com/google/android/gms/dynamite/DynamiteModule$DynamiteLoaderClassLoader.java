// Stand-in for Play services' DynamiteModule.DynamiteLoaderClassLoader: holds the class loader of loaded modules; none are loaded here.
package com.google.android.gms.dynamite;

public final class DynamiteModule$DynamiteLoaderClassLoader {
    /** The loader of the dynamite modules, or null while none is loaded. */
    public static ClassLoader sClassLoader;
}
