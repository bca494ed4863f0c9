package io.belledex.telematica.tiles;

import android.graphics.Point;

/**
 * An immutable point with double coordinates: degrees (x longitude, y latitude) or tile
 * coordinates, depending on the caller.
 */
public final class PointD {
    private final double x;
    private final double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Rounds both coordinates down, so tile coordinates give the tile they lie in: (2.7, -0.5)
     * gives (2, -1).
     */
    public Point floorPoint() {
        return new Point((int) Math.floor(x), (int) Math.floor(y));
    }
}
