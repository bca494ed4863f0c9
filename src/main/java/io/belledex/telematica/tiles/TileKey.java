/*
 * Identifies a tile by its x, y and zoom. It also carries the loader queued for it, so a pending
 * load can later be withdrawn from the executor.
 */
package io.belledex.telematica.tiles;

import android.graphics.Point;

public class TileKey {
    private final Point point;
    private final int zoom;
    /**
     * Set while a load is queued and cleared when a bitmap arrives. It takes no part in equality.
     */
    private Runnable mLoader;

    TileKey(Point coord, int zoom) {
        this.point = coord;
        this.zoom = zoom;
    }

    public Point getCoord() {
        return point;
    }

    public int getZoom() {
        return zoom;
    }

    Runnable geLoader() {
        return mLoader;
    }

    void setLoader(Runnable mLoader) {
        this.mLoader = mLoader;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (o == this)
            return true;
        TileKey tk2 = (TileKey) o;
        // Equality and hashCode use only x, y and zoom, so keys built separately for the same tile
        // match in sets and caches.
        return this.point.x == tk2.point.x && this.point.y == tk2.point.y && this.zoom == tk2.zoom;
    }

    @Override
    public int hashCode() {
        return 17 * (37 + this.point.x) * (37 + this.point.y) * (37 + this.zoom);
    }
}
