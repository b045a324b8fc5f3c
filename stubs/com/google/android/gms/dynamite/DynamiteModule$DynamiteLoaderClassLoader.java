// Stand-in for Play services DynamiteModule.DynamiteLoaderClassLoader.
package com.google.android.gms.dynamite;

public final class DynamiteModule$DynamiteLoaderClassLoader {
}
