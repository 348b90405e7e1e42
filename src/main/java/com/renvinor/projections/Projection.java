package com.renvinor.projections;

import com.jhlabs.map.proj.ProjectionFactory;
import com.renvinor.components.Bounds;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.components.MapPos;

import java.awt.geom.Point2D;

/**
 * A standard map projection defined by a PROJ4 string. See the PROJ4 manual for details.
 */
public class Projection {
    private final com.jhlabs.map.proj.Projection projection;
    private float offsetX;
    private float offsetY;
    private float scaleX;
    private float scaleY;

    /**
     * Constructs a new projection from a named PROJ4 coordinate system specification. The coordinate system must be one of those available from the PROJ4 library.
     * @param projectionName The name of the PROJ4 coordinate system defining the projection.
     * @param internalBounds The bounds to use in the projection's internal coordinate system.
     */
    public Projection(final String projectionName, final Bounds internalBounds) {
        this.projection = ProjectionFactory.getNamedPROJ4CoordinateSystem(projectionName);
        setBounds(internalBounds);
    }

    /**
     * Constructs a new projection from a PROJ4 specification string. See the PROJ4 library documentation for details.
     * @param params A array of strings that specify the PROJ4 projection.
     * @param internalBounds The bounds to use in the projection's internal coordinate system.
     */

    public Projection(final String[] params, final Bounds internalBounds) {
        this.projection = ProjectionFactory.fromPROJ4Specification(params);
        setBounds(internalBounds);
    }

    private void setBounds(final Bounds bounds) {
        float sizeX = bounds.right - bounds.left;
        float sizeY = bounds.top - bounds.bottom;
        // Offsets move the center of the bounds to the origin.
        offsetX = -bounds.left - sizeX / 2;
        offsetY = -bounds.bottom - sizeY / 2;
        // Scales map the bounds to a span of one million internal units: bounds 0..2000 give
        // offset -1000 and scale 500, so x = 2000 becomes (2000 - 1000) * 500 = 500000.
        scaleX = 1.0e6f / sizeX;
        scaleY = 1.0e6f / sizeY;
    }

    /**
     * Projects a WGS84 map position to the projection's coordinate system.
     * @param lon The longitude of the map position in WGS84.
     * @param lat The latitude of the map position in WGS84.
     * @return The projected map position in the projection's coordinate system.
     */
    public ImmutableMapPos fromWgs84(final float lon, final float lat) {
        Point2D.Double srcP = new Point2D.Double(lon, lat);
        Point2D.Double dstP = new Point2D.Double();
        projection.transform(srcP, dstP);
        return new ImmutableMapPos((float)dstP.x, (float)dstP.y);
    }

    /**
     * Converts a map position in the projection's coordinate system to WGS84.
     * 
     * @param x The x-coordinate of the map position.
     * @param y The y-coordinate of the map position.
     * @return The map position converted to WGS84.
     */
    public MapPos toWgs84(final float x, final float y) {
        Point2D.Double srcP = new Point2D.Double(x, y);
        Point2D.Double dstP = new Point2D.Double();
        projection.inverseTransform(srcP, dstP);
        return new MapPos((float)dstP.x, (float)dstP.y);
    }

    /**
     * Converts a map position from the projection's internal coordinate system to the projection's coordinate system.
     * 
     * @param x The x-coordinate of the map position.
     * @param y The y-coordinate of the map position.
     * @return The map position converted to the projection's coordinate system.
     */
    public MapPos fromInternal(final float x, final float y) {
        // Inverse of toInternal: divides by the scale and then removes the offset.
        return new MapPos(x/scaleX - offsetX,  y/scaleY - offsetY);
    }

    /**
     * Converts a map position to the projection's internal coordinate system.
     * 
     * @param x The x-coordinate of the map position.
     * @param y The y-coordinate of the map position.
     * @return The map position converted to internal coordinate system.
     */
    public ImmutableMapPos toInternal(final float x, final float y) {
        return new ImmutableMapPos((x + offsetX) * scaleX, (y + offsetY) * scaleY);
    }

    /**
     * Returns the approximate scaling factor (also known as point scale) at the given map position.
     * @param x The x-coordinate of the map position, in the projection's coordinate system.
     * @param y The y-coordinate of the map position, in the projection's coordinate system.
     * @return The approximate scaling factor at the given position.
     */
    public float pointScale(final float x, final float y) {
        Point2D.Double srcP = new Point2D.Double(x, y);
        Point2D.Double dstP = new Point2D.Double();
        projection.inverseTransform(srcP, dstP);
        // The inverse transform gives latitude in degrees; 1/cos(lat) is the Mercator-style point
        // scale, e.g. 2 at 60 degrees, and grows without bound toward the poles.
        return (float)(1.0 / Math.cos(Math.toRadians(dstP.y)));
    }

    /**
     * Returns the GL model transformation matrix for the given position.
     * @param x The x-coordinate of the position, in the projection's coordinate system.
     * @param y The y-coordinate of the position, in the projection's coordinate system.
     * @param z The z-coordinate of the position.
     * @return The 4x4 matrix as a 16 element float array.
     */
    public float[] internalTransformationMatrix(final float x, final float y, final float z) {
        float pointScale = pointScale(x, y);
        // Z uses the smaller of the two axis scales so heights are never stretched more than
        // either horizontal axis.
        float scaleZ = Math.min(scaleX, scaleY);
        float[] matrix = new float[16];
        matrix[0] = scaleX * pointScale;
        matrix[5] = scaleY * pointScale;
        matrix[10] = scaleZ * pointScale;
        // Column-major layout: elements 12 to 14 hold the translation, which matches toInternal
        // for x and y.
        matrix[12] = (x + offsetX) * scaleX;
        matrix[13] = (y + offsetY) * scaleY;
        matrix[14] = (z) * scaleZ;
        matrix[15] = 1.0f;
        return matrix;
    }

    public String name() {
        return "NA";
    }
}
