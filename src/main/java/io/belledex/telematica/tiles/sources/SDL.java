package io.belledex.telematica.tiles.sources;

import android.content.Context;

import io.belledex.telematica.R;
import io.belledex.telematica.tiles.TileKey;

/**
 * Tiles of the SDL map server, from url_tiles_sdl, as {base}{zoom}/{x}/{y}.png.
 */
public class SDL implements TilesSource {

    private static final int TILE_SIZE = 256;

    private final String mBaseUrl;

    public SDL(Context context) {
        // Must end in '/'.
        mBaseUrl = context.getString(R.string.url_tiles_sdl);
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
     * Prefixed with "sdl/", so tiles cached from another source are never taken for these.
     */
    @Override
    public String dbTilePath(TileKey key) {
        return "sdl/" + path(key);
    }

    private static String path(TileKey key) {
        return key.getZoom() + "/" + key.getCoord().x + "/" + key.getCoord().y;
    }
}
