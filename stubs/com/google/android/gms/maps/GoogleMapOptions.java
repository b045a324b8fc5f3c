// Stand-in for Play services GoogleMapOptions: a plain maps stand-in.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
