// Stand-in for Play services maps LatLng.
package com.google.android.gms.maps.model;

public final class LatLng {
}
