package io.belledex.telematica.tiles.sources;

import io.belledex.telematica.tiles.TileKey;

/**
 * A tile server: where a tile is downloaded from ({base}{zoom}/{x}/{y}.png), its size in pixels,
 * and the key it is cached under, which must differ between sources.
 */
public abstract class TilesSource {

    private static final int TILE_SIZE = 256;

    private final String mBaseUrl;
    private final String mCachePrefix;

    /**
     * baseUrl must end in '/'. cachePrefix keeps tiles cached from another source from being
     * taken for these.
     */
    TilesSource(String baseUrl, String cachePrefix) {
        mBaseUrl = baseUrl;
        mCachePrefix = cachePrefix;
    }

    public String tileUrl(TileKey key) {
        return mBaseUrl + path(key) + ".png";
    }

    public int tileSize() {
        return TILE_SIZE;
    }

    public String dbTilePath(TileKey key) {
        return mCachePrefix + path(key);
    }

    private static String path(TileKey key) {
        return key.getZoom() + "/" + key.getCoord().x + "/" + key.getCoord().y;
    }
}
