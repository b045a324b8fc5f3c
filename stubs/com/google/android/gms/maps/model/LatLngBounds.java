// Stand-in for Play services maps LatLngBounds.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
}
