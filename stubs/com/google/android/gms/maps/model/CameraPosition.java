// Stand-in for Play services maps CameraPosition.
package com.google.android.gms.maps.model;

public final class CameraPosition {
}
