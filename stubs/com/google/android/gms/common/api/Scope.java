// Stand-in for Play services Scope.
package com.google.android.gms.common.api;

public final class Scope {
}
