/*
 * Centers the map on one location and draws nothing over the tiles. setCenter turns coordinates in
 * units of 1e-7 degrees into a longitude, latitude PointD, sets zoom 0 and rebuilds; buildImage
 * sees zoom 0 and calls prepare, which sets zoom 17 before the tiles are drawn.
 */
package io.belledex.telematica.view.map;

import android.graphics.Canvas;

import io.belledex.telematica.entities.Event;
import io.belledex.telematica.tiles.PointD;

public class CarStateMapLayer implements MapLayer
{
    public static final int Zoom = 17;

    private final StaticMapView mapView;

    public CarStateMapLayer(StaticMapView mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void prepare()
    {
        mapView.zoom = Zoom;
    }

    public void setCenter(int latE7, int lonE7)
    {
        mapView.centerLocation = new PointD(lonE7 / 1e7, latE7 / 1e7);
        mapView.zoom = 0;
        mapView.buildImage();
    }
    public void setCenter(Event card)
    {
        mapView.centerLocation = new PointD(card.lon / 1e7, card.lat / 1e7);
        mapView.zoom = 0;
        mapView.buildImage();
    }

    @Override
    public void draw(Canvas canvas)
    {
    }
}
