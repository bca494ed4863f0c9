package io.belledex.telematica.tiles.sources;

import io.belledex.telematica.tiles.TileKey;

/**
 * A tile server: where a tile is downloaded from, its size in pixels, and the key it is cached
 * under, which must differ between sources.
 */
public interface TilesSource {

    String tileUrl(TileKey key);

    int tileSize();

    String dbTilePath(TileKey key);
}
