/*
 * Holds a map rectangle as a northeast corner and a southwest corner. Equality and hashing cover
 * both corners. EMPTY, built from two Gps.EMPTY corners, serves as the shared "no area" value.
 */
package cz.evravan.client.search;

import java.io.Serializable;

/**
 * Represents viewport on the map.
 */
public class Viewport implements Serializable {
	public static final Viewport EMPTY = new Viewport(Gps.EMPTY, Gps.EMPTY);

	/**
	 * Null and any viewport equal to EMPTY both count as empty.
	 */
	public static boolean isEmpty(Viewport viewport) {

		return viewport == null || Viewport.EMPTY.equals(viewport);
	}

	public static final long serialVersionUID = 0L;
	public Gps northeast;
	public Gps southwest;

	public Viewport() {}

	public Viewport(Gps northEastCorner, Gps southWestCorner) {
		this.northeast = northEastCorner;
		this.southwest = southWestCorner;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		Viewport viewport = (Viewport) o;

		if (!northeast.equals(viewport.northeast)) {
			return false;
		}
		if (!southwest.equals(viewport.southwest)) {
			return false;
		}

		return true;
	}

	public Gps getNortheast() {

		return northeast;
	}

	public Gps getSouthwest() {

		return southwest;
	}

	@Override
	public int hashCode() {

		// Combines both corners, matching equals, which compares exactly these two fields.
		return 31 * northeast.hashCode() + southwest.hashCode();
	}

	@Override
	public String toString() {

		return "Viewport{" + "northeast=" + northeast + ", southwest=" + southwest + '}';
	}


}
