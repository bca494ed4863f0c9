package io.belledex.telematica.tiles.sources;

import android.content.Context;

import io.belledex.telematica.R;
import io.belledex.telematica.tiles.TileKey;

/**
 * Mapbox raster tiles, from the url_tiles_mapbox server, as {base}{zoom}/{x}/{y}.png.
 */
public class MapBox implements TilesSource {

    private static final int TILE_SIZE = 256;

    private final String mBaseUrl;

    public MapBox(Context context) {
        // Must end in '/'.
        mBaseUrl = context.getString(R.string.url_tiles_mapbox);
    }

    @Override
    public String tileUrl(TileKey key) {
        return mBaseUrl + path(key) + ".png";
    }

    @Override
    public int tileSize() {
        return TILE_SIZE;
    }

    /**
     * Prefixed with "mapbox/", so tiles cached from another source are never taken for these.
     */
    @Override
    public String dbTilePath(TileKey key) {
        return "mapbox/" + path(key);
    }

    private static String path(TileKey key) {
        return key.getZoom() + "/" + key.getCoord().x + "/" + key.getCoord().y;
    }
}
