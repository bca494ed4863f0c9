/*
 * Converts latitude and longitude into Web Mercator world coordinates measured in tiles. From
 * those it derives pixel offsets within a tile, on-tile sizes and wrapped tile keys.
 */
package io.belledex.telematica.tiles;

import android.graphics.Point;

public final class Mercator {
    static final double DEG2RAD = Math.PI / 180D;

    /**
     * At zoom z the world spans 2^z tiles per side. For example, lat 0, lon 0, zoom 1 gives x =
     * 0.5 × 2 = 1.0 and y = (1 − ln 1 / π) / 2 × 2 = 1.0, the centre. Latitude must lie strictly
     * between −90 and 90 so the tangent stays finite.
     */
    public static PointD projectGeopoint(final double lat, final double lon, final int zoom) {
        final double sZoom = 1 << zoom;
        final double rLon = lon;
        final double rLat = lat * DEG2RAD;
        final double x = (rLon + 180D) / 360D;
        final double y = (1D - Math.log(Math.tan(rLat) + 1D / Math.cos(rLat)) / Math.PI) / 2D;
        return new PointD(x * sZoom, y * sZoom);
    }

    public static Point tileShift(final PointD p, final int tileSize) {
        // Floor rather than a cast keeps negative coordinates in the right tile. With tileSize
        // 256, p = (2.25, 3.5) gives an offset of (64, 128).
        final int xTile = (int) Math.floor(p.getX());
        final int yTile = (int) Math.floor(p.getY());
        return new Point((int) (tileSize * (p.getX() - xTile)), (int) (tileSize * (p.getY() - yTile)));
    }

    public static float sizeOnTile(final double lat, final double lon, final int zoom, final float size, final int tileSize) {
        PointD p1 = projectGeopoint(lat, lon, zoom);
        // Shifts the longitude east by size scaled by 1/cos(lat), then wraps the result back into
        // [−180, 180].
        double x = lon + size / (111195.08372419141 * Math.cos(Math.PI * lat / 180D));
        if (x > 180D) {
            x -= 360D;
        }
        if (x < -180D) {
            x += 360D;
        }
        PointD p2 = projectGeopoint(lat, x, zoom);
        final double world = 1 << zoom;
        double dx = p2.getX() - p1.getX();
        // Subtracts the nearest whole multiple of the world width, so a shift across the
        // antimeridian is measured the short way. At zoom 0, going from 0.99 to 0.01 gives dx =
        // −0.98; rint gives −1, so dx becomes 0.02.
        dx -= Math.rint(dx / world) * world;
        return Math.abs((float) (dx * tileSize));
    }

    public static TileKey normalKey(int x, int y, final int zoom) {
        int maxXY = 1 << zoom;
        // Wraps each index into [0, 2^zoom). At zoom 2, x = −1 becomes 3 and y = 5 becomes 1. Each
        // loop takes one pass per world width of distance.
        while (x < 0) {
            x += maxXY;
        }
        while (x >= maxXY) {
            x -= maxXY;
        }
        while (y < 0) {
            y += maxXY;
        }
        while (y >= maxXY) {
            y -= maxXY;
        }
        return new TileKey(new Point(x, y), zoom);
    }
}
