package io.belledex.telematica.tiles.sources;

import android.content.Context;

import io.belledex.telematica.R;

/**
 * Mapbox raster tiles, from the url_tiles_mapbox server.
 */
public class MapBox extends TilesSource {

    public MapBox(Context context) {
        super(context.getString(R.string.url_tiles_mapbox), "mapbox/");
    }
}
