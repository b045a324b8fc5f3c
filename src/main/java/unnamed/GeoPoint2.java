/*
 * Holds a point as latitude and longitude and computes spherical geometry from it: haversine
 * angular distance, initial bearing and the point reached after a given distance. The fields go
 * straight into Math trig calls, so they are radians, and distances are angles on a unit sphere
 * rather than lengths.
 */
package unnamed;

public final class GeoPoint2 {
	public double latitude;
	public double longitude;
	
	public GeoPoint2(double lat, double lon) {
		this.latitude=lat;
		this.longitude=lon;
	}
	
	public GeoPoint2() {
		// NaN in both fields marks a point with no coordinates yet.
		this.latitude=Double.NaN;
		this.longitude=Double.NaN;
	}
	
	public final double distanceTo(GeoPoint2 geoPoint2) {
		double d;
		// Identical points return exactly 0 without any trig.
		if(geoPoint2.latitude==this.latitude && geoPoint2.longitude==this.longitude) {
			return 0.0d;
		}
		double pow=Math.pow(Math.sin((geoPoint2.latitude - this.latitude) / 2.0d), 2.0d);
		double cos=Math.cos(this.latitude);
		double cos2=cos * Math.cos(geoPoint2.latitude);
		double longitude=(geoPoint2.longitude-this.longitude)/2.0d;
		double sin=pow+(cos2*Math.pow(Math.sin(longitude), 2.0d));
		// With a as the sum of squared half-angle sines, the central angle is 2·atan2(√a, √(1−a)).
		// For example, two equator points 0.2 apart give a = sin²(0.1) ≈ 0.00997 and a result of
		// 0.2.
		double atan2=Math.atan2(Math.sqrt(sin), Math.sqrt(1.0d-sin));
		d=atan2*2.0d;
		return d;
	}

	public final double bearingTo(GeoPoint2 geoPoint2) {
		double sin=Math.sin(geoPoint2.longitude - this.longitude) * Math.cos(geoPoint2.latitude);
		double cos=Math.cos(this.latitude) * Math.sin(geoPoint2.latitude);
		double sin2=Math.sin(this.latitude);
		double cos2=Math.cos(geoPoint2.latitude);
		
		// The result comes from atan2, so it lies in (−π, π].
		return Math.atan2(sin, cos - ((sin2 * cos2) * Math.cos(geoPoint2.longitude - this.longitude)));
	}

	/**
	 * d is the angular distance and d2 the bearing, both in radians. The new latitude is asin(sin
	 * φ·cos d + cos φ·sin d·cos d2).
	 */
	public final GeoPoint2 destinationPoint(double d, double d2) {
		double sin=Math.sin(this.latitude);
		double cos=Math.cos(d);
		
		double sin2=Math.cos(this.latitude)*Math.sin(d);
		double sin3=Math.sin(this.latitude);
		double cos2=Math.cos(d);
		
		GeoPoint2 geoPoint2=new GeoPoint2();
		double latitudeUnsafe=Math.asin((Math.cos(d2)*sin2)+(sin3*cos2));
		geoPoint2.latitude=latitudeUnsafe;
		// Longitude must be computed after latitude because it reads geoPoint2.latitude. It is the
		// start longitude plus the atan2 offset.
		geoPoint2.longitude=Math.atan2(Math.sin(d2)*Math.sin(d)*Math.cos(this.latitude), cos-(Math.sin(this.latitude)*Math.sin(geoPoint2.latitude)))+this.longitude;
		return geoPoint2;
	}

	/**
	 * Valid only when both coordinates pass FileUtils.isValidValue.
	 */
	public final boolean isValid() {
		if(FileUtils.isValidValue(this.latitude)) {
			return FileUtils.isValidValue(this.longitude);
		}
		return false;
	}
}
