/*
 * Serializable latitude/longitude value with value equality, so it can serve as a hash key and be
 * compared with EMPTY.
 */
package cz.evravan.client.search;

import java.io.Serializable;

/**
 * A point on the map. EMPTY (0, 0) stands for no position.
 */
public class Gps implements Serializable {

	public static final long serialVersionUID = 0L;
	public static final Gps EMPTY = new Gps(0, 0);

	public double latitude;
	public double longitude;

	public Gps() {}

	public Gps(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Gps gps = (Gps) o;
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
		return Double.compare(gps.latitude, latitude) == 0 && Double.compare(gps.longitude, longitude) == 0;
	}

	@Override
	public int hashCode() {
		// This stays consistent with equals, because Double.hashCode uses the same bits that
		// Double.compare distinguishes.
		return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
	}

	@Override
	public String toString() {
		return "Gps{" + "latitude=" + latitude + ", longitude=" + longitude + '}';
	}
}
