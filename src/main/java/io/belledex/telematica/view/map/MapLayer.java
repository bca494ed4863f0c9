package io.belledex.telematica.view.map;

import android.graphics.Canvas;

/**
 * Content that a StaticMapView draws over its tiles.
 */
public interface MapLayer {

    /**
     * Called before a build of the map image whenever the map's zoom is 0, i.e. not chosen yet;
     * sets the map's zoom and centre for the layer's content.
     */
    void prepare();

    /**
     * Draws the layer on the map image, after the tiles.
     */
    void draw(Canvas canvas);
}
