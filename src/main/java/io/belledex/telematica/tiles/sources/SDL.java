package io.belledex.telematica.tiles.sources;

import android.content.Context;

import io.belledex.telematica.R;

/**
 * Tiles of the SDL map server, from url_tiles_sdl.
 */
public class SDL extends TilesSource {

    public SDL(Context context) {
        super(context.getString(R.string.url_tiles_sdl), "sdl/");
    }
}
