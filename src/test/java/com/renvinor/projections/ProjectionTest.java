/*
 * Checks the spherical Mercator projection built from proj4 parameters against known values for a
 * point in Tallinn. It covers the WGS84 round trip, the internal coordinate mapping, the point
 * scale and the translation in the internal transformation matrix.
 */
package com.renvinor.projections;

import static org.junit.Assert.assertEquals;

import com.renvinor.components.Bounds;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.components.MapPos;

import org.junit.Test;

public class ProjectionTest {
	/**
	 * Half the world's width in spherical Mercator metres; the bounds run from -EDGE to EDGE on
	 * both axes.
	 */
	static final float EDGE = 20037508.34f;
	static final String[] MERCATOR = { "+proj=merc", "+a=6378137", "+b=6378137", "+lat_ts=0.0", "+lon_0=0.0",
			"+x_0=0.0", "+y_0=0", "+k=1.0", "+units=m", "+no_defs" };

	@Test
	public void sphericalMercatorRoundTrips() {
		Projection projection = new Projection(MERCATOR, new Bounds(-EDGE, EDGE, EDGE, -EDGE));
		ImmutableMapPos metres = projection.fromWgs84(24.75f, 59.43f);
		assertEquals(2755157, metres.x, 20);
		assertEquals(8273912, metres.y, 20);
		MapPos wgs = projection.toWgs84(metres.x, metres.y);
		assertEquals(24.75, wgs.x, 1e-4);
		assertEquals(59.43, wgs.y, 1e-4);

		// The world edge maps to internal 500000, so internal coordinates span 1e6 across the
		// world, and a round trip through them may be off by a couple of metres.
		ImmutableMapPos corner = projection.toInternal(EDGE, -EDGE);
		assertEquals(500000, corner.x, 1);
		assertEquals(-500000, corner.y, 1);
		ImmutableMapPos internal = projection.toInternal(metres.x, metres.y);
		MapPos back = projection.fromInternal(internal.x, internal.y);
		assertEquals(metres.x, back.x, 2);
		assertEquals(metres.y, back.y, 2);

		ImmutableMapPos at60 = projection.fromWgs84(0, 60);
		// Mercator scale is 1/cos(latitude), which is 2 at 60 degrees.
		assertEquals(2, projection.pointScale(at60.x, at60.y), 1e-3);

		float[] matrix = projection.internalTransformationMatrix(metres.x, metres.y, 0);
		assertEquals(internal.x, matrix[12], 1);
		assertEquals(internal.y, matrix[13], 1);
	}
}
