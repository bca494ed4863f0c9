/*
 * Draws a journey as a route with markers over the map tiles and fits the map to it. setEvents
 * stores the events and rebuilds the view with zoom 0, so the view calls prepare. prepare centers
 * the map on the journey's bounding box, picks the closest zoom at which the route and its end
 * markers fit, and turns every event into screen points for a route path, a separate speeding path
 * and a list of marker drawables. draw only paints these cached results, so prepare must run again
 * after any change of events, view size or height.
 */
package io.belledex.telematica.view.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TilesProviderHolder;
import io.belledex.telematica.entities.Event;
import io.belledex.telematica.journeys.CardEvent.CardEventType;
import io.belledex.telematica.journeys.CardEventDrawables;
import io.belledex.telematica.tiles.Mercator;
import io.belledex.telematica.tiles.PointD;
import io.belledex.telematica.utils.EventUtil;

import java.util.ArrayList;
import java.util.List;

public class JourneyMapLayer implements MapLayer
{
    @NonNull
    private final StaticMapView mMapView;
    /**
     * When true, prepare also adds a marker for each event that has a penalty, not only the start
     * and finish markers.
     */
    private final boolean mDetailed;

    private Paint mPathPaint;
    private Paint mFillPathPaint;
    private Paint mFillSpeedingPathPaint;
    private Paint mSpeedingPathPaint;

    private final Path mPath = new Path();
    private final Path mSpeedingPath = new Path();

    private Event[] mEvents;
    /**
     * Height used for fitting and for screen positions in place of the view height; null means the
     * full view height.
     */
    private Integer mHeight = null;

    /**
     * A marker drawable paired with the screen point it is centered on, fixed at the zoom and
     * center chosen in prepare.
     */
    private static class DrawableEvent
    {
        final PointF screenPos;
        final Drawable drawable;

        public DrawableEvent(PointF screenPos, Drawable drawable)
        {
            this.screenPos = screenPos;
            this.drawable = drawable;
        }
    }

    /**
     * After prepare with events, index 0 holds the start marker, the last index holds the finish
     * marker and any penalty markers lie between them in event order.
     */
    private List<DrawableEvent> mDrawableEvents;

    public JourneyMapLayer(@NonNull StaticMapView mapView, boolean detailed)
    {
        mMapView = mapView;
        mDetailed = detailed;
        mDrawableEvents = new ArrayList<>();
        makePaints();
    }

    /**
     * The tile center is shifted down by half the height lost, so the map center lands in the
     * middle of the upper newHeight pixels. Example: view height 800 and newHeight 600 give a
     * shift of 100, so drawTiles spans 300 px above the center and 500 px below it, and the center
     * sits at y 300, which is mapHeight / 2 in eventScreenCoord.
     */
    public void setHeight(int newHeight)
    {
        mHeight = newHeight;
        mMapView.setCenterShift(0, (mMapView.getHeight() - newHeight) / 2);
    }

    /**
     * Called by StaticMapView.buildImage only while zoom is 0; it replaces that zoom with the
     * fitted one.
     */
    @Override
    public void prepare()
    {
        final TilesProviderHolder tp = TilesProviderHolder.getInstance(mMapView.getContext());
        final int tileSize = tp.getTileSize();
        final int mapWidth = mMapView.getWidth();
        final int mapHeight = mHeight != null ? mHeight : mMapView.getHeight();

        // Zoom stays 0, so tiles are drawn at world level, and the paths and markers of an earlier
        // journey go.
        if (mEvents == null)
        {
            mPath.reset();
            mSpeedingPath.reset();
            mDrawableEvents.clear();
            return;
        }

        // Bounding box in degrees, with x as longitude and y as latitude; the extreme start values
        // make the first event set all four bounds.
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for(Event event : mEvents)
        {
            final double x = event.lon / 1e7;
            final double y = event.lat / 1e7;
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }

        // The center is the midpoint of the degree box, not of the projected box.
        final PointD centerGeo = new PointD((minX+maxX) / 2, (maxY+minY) / 2);
        mMapView.centerLocation = centerGeo;

        // Left top takes the largest latitude because tile y grows southward, so the projected
        // stretchY below comes out positive.
        final PointD leftTopWorld = new PointD(minX, maxY);
        final PointD rightBottomWorld = new PointD(maxX, minY);
        // Margin added on both sides so start and finish markers at the edge of the box are not
        // cut off.
        final float nodeRadius = mMapView.getResources().getDimensionPixelSize(R.dimen.map_start_finish_radius);

        // start at the closest zoom and zoom out until the whole journey fits
        mMapView.zoom = 17;
        // Each step down halves the projected size. Example: a route 1000 px wide at zoom 17 in a
        // 400 px view gives 500 px at 16 and 250 px at 15, which fits once 2 * nodeRadius is at
        // most 150. The loop also stops at zoom 0 whatever the size.
        while (true)
        {
            final PointD leftTopTileCoord = Mercator.projectGeopoint(leftTopWorld.getY(), leftTopWorld.getX(), mMapView.zoom);
            final PointD rightBottomTileCoord = Mercator.projectGeopoint(rightBottomWorld.getY(), rightBottomWorld.getX(), mMapView.zoom);

            final double stretchX = rightBottomTileCoord.getX() - leftTopTileCoord.getX();
            final double sizeXpx = stretchX * tileSize;

            final double stretchY = rightBottomTileCoord.getY() - leftTopTileCoord.getY();
            final double sizeYpx = stretchY * tileSize;

            if (mMapView.zoom == 0 || (sizeXpx + 2 * nodeRadius <= mapWidth && sizeYpx + 2 * nodeRadius <= mapHeight))
            {
	            break;
            }
            --mMapView.zoom;
        }

        final List<Integer> speedingLineStarts = new ArrayList<>();
        final List<Integer> speedingLineEnds = new ArrayList<>();

        mPath.reset();
        mSpeedingPath.reset();

        mDrawableEvents.clear();

        Event lastEvent = null;
        PointF lastPoint = null;
        PointF point;

        int index = 0;
        for (Event event : mEvents)
        {
            // eventScreenCoord reads the zoom and centerLocation set above, so points can only be
            // computed after the zoom loop.
            point = eventScreenCoord(event);

            if (mPath.isEmpty())
            {
                mPath.moveTo(point.x, point.y);
            }
            else
            {
                mPath.lineTo(point.x, point.y);
            }

            // A speeding stretch starts at the point before the first speeding event, so the
            // segment leading into it is marked. Example: events A, B, C, D with only B and C
            // speeding give moveTo A, lineTo B, lineTo C; the segment C to D stays unmarked. A
            // speeding first event only gets a moveTo.
            if (EventUtil.hasSpeedingPenalty(event))
            {
                if (lastEvent == null)
                {
                    mSpeedingPath.moveTo(point.x, point.y);
                    speedingLineStarts.add(index);
                    speedingLineEnds.add(index);
                }
                else
                {
                    if (EventUtil.hasSpeedingPenalty(lastEvent))
                    {
                        speedingLineEnds.set(speedingLineEnds.size() - 1, index);
                    }
                    else
                    {
                        mSpeedingPath.moveTo(lastPoint.x, lastPoint.y);
                        speedingLineStarts.add(index - 1);
                        speedingLineEnds.add(index);
                    }
                    mSpeedingPath.lineTo(point.x, point.y);
                }
            }

            // Only one marker per event, chosen in the order acceleration, braking, cornering,
            // speeding.
            if(mDetailed)
            {
                CardEventType eventType = null;
                if(EventUtil.hasNonZeroAcceleratingPenalty(event))
                    eventType = CardEventType.Acceleration;
                else if(EventUtil.hasNonZeroBrakingPenalty(event))
                    eventType = CardEventType.Braking;
                else if(EventUtil.hasNonZeroCorneringPenalty(event))
                    eventType = CardEventType.Cornering;
                else if(EventUtil.hasNonZeroSpeedingPenalty(event))
                    eventType = CardEventType.Speeding;
                if(eventType != null)
                {
                    // Events whose type yields no drawable get no marker.
                    final Drawable eventDrawable = eventType.eventDrawable.call(mMapView.getContext());
                    if(eventDrawable != null)
                    {
                        mDrawableEvents.add(new DrawableEvent(point, eventDrawable));
                    }
                }
            }

            ++index;
            lastEvent = event;
            lastPoint = point;
        }

        // Start is inserted at index 0 and finish appended after the loop, so draw can treat the
        // first and last entries apart from the penalty markers; both read the first and last
        // event, so the array must not be empty.
        mDrawableEvents.add(0, new DrawableEvent(eventScreenCoord(mEvents[0]), CardEventType.Start.eventDrawable.call(mMapView.getContext())));
        mDrawableEvents.add(new DrawableEvent(eventScreenCoord(mEvents[mEvents.length-1]), CardEventType.Finish.eventDrawable.call(mMapView.getContext())));
    }

    /**
     * Both border paths are drawn before both fill paths, so the fill strokes lie on top of the
     * borders and a speeding border never covers the normal fill.
     */
    @Override
    public void draw(Canvas canvas)
    {
        canvas.drawPath(mPath, mPathPaint);
        canvas.drawPath(mSpeedingPath, mSpeedingPathPaint);

        canvas.drawPath(mPath, mFillPathPaint);
        canvas.drawPath(mSpeedingPath, mFillSpeedingPathPaint);

        // The loops below run from 1 to the second-to-last index, skipping start and finish, which
        // are drawn last.
        final int lastDrawableIndex = mDrawableEvents.size() - 1;

        // draw borders
        for(int index = 1; index < lastDrawableIndex; ++index)
        {
            final DrawableEvent drawableEvent = mDrawableEvents.get(index);
            if (drawableEvent.drawable instanceof CardEventDrawables.EventCircleDrawable)
            {
                CardEventDrawables.EventCircleDrawable eventCircleDrawable = (CardEventDrawables.EventCircleDrawable) drawableEvent.drawable;
                eventCircleDrawable.drawBorder(canvas,
                        drawableEvent.screenPos.x - eventCircleDrawable.getIntrinsicWidth() / 2,
                        drawableEvent.screenPos.y - eventCircleDrawable.getIntrinsicHeight() / 2);
            }
        }

        // draw cores
        for(int index = 1; index < lastDrawableIndex; ++index)
        {
            final DrawableEvent drawableEvent = mDrawableEvents.get(index);
            if (drawableEvent.drawable instanceof CardEventDrawables.EventCircleDrawable)
            {
                CardEventDrawables.EventCircleDrawable eventCircleDrawable = (CardEventDrawables.EventCircleDrawable) drawableEvent.drawable;
                eventCircleDrawable.drawCore(canvas,
                        drawableEvent.screenPos.x - eventCircleDrawable.getIntrinsicWidth() / 2,
                        drawableEvent.screenPos.y - eventCircleDrawable.getIntrinsicHeight() / 2);
            }
            else
            {
                drawEvent(canvas, drawableEvent);
            }
        }

        // Start and finish are drawn after the other markers so they stay on top; the size check
        // keeps an empty list, as left by prepare without events, from being read.
        if(mDrawableEvents.size() >= 2)
        {
            drawEvent(canvas, mDrawableEvents.get(0));
            drawEvent(canvas, mDrawableEvents.get(mDrawableEvents.size()-1));
        }
    }

    /**
     * Translating the canvas to the drawable's left top offsets the drawable by half its intrinsic
     * size from the screen point; save and restore undo the translation for later drawing.
     */
    private void drawEvent(Canvas canvas, @NonNull DrawableEvent drawableEvent)
    {
        final float coordX = drawableEvent.screenPos.x - drawableEvent.drawable.getIntrinsicWidth() / 2;
        final float coordY = drawableEvent.screenPos.y - drawableEvent.drawable.getIntrinsicHeight() / 2;
        canvas.save();
        canvas.translate(coordX, coordY);
        drawableEvent.drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Border and fill paints of each path differ in color and width dimension; a CornerPathEffect
     * with the stroke width as radius rounds the path's corners. The speeding paints keep the
     * default stroke cap.
     */
    private void makePaints()
    {
        // make paints
        final Resources res = mMapView.getResources();
        final Context context = mMapView.getContext();

        mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setColor(ContextCompat.getColor(context, R.color.mapPathBorderColor));
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(res.getDimension(R.dimen.map_path_width));
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setPathEffect(new CornerPathEffect(mPathPaint.getStrokeWidth()));

        mFillPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPathPaint.setColor(ContextCompat.getColor(context, R.color.mapPathFillColor));
        mFillPathPaint.setStyle(Paint.Style.STROKE);
        mFillPathPaint.setStrokeWidth(res.getDimension(R.dimen.map_path_fill_width));
        mFillPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mFillPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mFillPathPaint.setPathEffect(new CornerPathEffect(mFillPathPaint.getStrokeWidth()));

        mFillSpeedingPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillSpeedingPathPaint.setColor(ContextCompat.getColor(context, R.color.mapPathSpeedingColor));
        mFillSpeedingPathPaint.setStyle(Paint.Style.STROKE);
        mFillSpeedingPathPaint.setStrokeWidth(res.getDimension(R.dimen.map_path_fill_width));
        mFillSpeedingPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mFillSpeedingPathPaint.setPathEffect(new CornerPathEffect(mFillSpeedingPathPaint.getStrokeWidth()));

        mSpeedingPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSpeedingPathPaint.setColor(ContextCompat.getColor(context, R.color.mapPathSpeedingBorderColor));
        mSpeedingPathPaint.setStyle(Paint.Style.STROKE);
        mSpeedingPathPaint.setStrokeWidth(res.getDimension(R.dimen.map_path_width));
        mSpeedingPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mSpeedingPathPaint.setPathEffect(new CornerPathEffect(mSpeedingPathPaint.getStrokeWidth()));
    }

    /**
     * Both the map center and the event are projected to tile units at the current zoom; their
     * difference times the tile size is the pixel offset from the middle of the map. Example: an
     * event 0.5 tiles right of center with tile size 256 and width 400 gives x = 200 + 128 = 328.
     */
    private PointF eventScreenCoord(Event card)
    {
        final TilesProviderHolder tp = TilesProviderHolder.getInstance(mMapView.getContext());
        final int tileSize = tp.getTileSize();
        final int mapWidth = mMapView.getWidth();
        final int mapHeight = mHeight != null ? mHeight : mMapView.getHeight();
        final PointD mapCenter = Mercator.projectGeopoint(mMapView.centerLocation.getY(), mMapView.centerLocation.getX(), mMapView.zoom);
        final double coordX = Mercator.projectGeopoint(card.lat / 1e7, card.lon / 1e7, mMapView.zoom).getX();
        final double translateX = (coordX - mapCenter.getX()) * tileSize;
        final double coordY = Mercator.projectGeopoint(card.lat / 1e7, card.lon / 1e7, mMapView.zoom).getY();
        final double translateY = (coordY - mapCenter.getY()) * tileSize;
        return new PointF(mapWidth / 2.0f + (float)translateX, mapHeight / 2.0f + (float)translateY);
    }

    /**
     * Zoom 0 makes the next buildImage call prepare; if the view has no size yet, buildImage
     * returns and onSizeChanged rebuilds later.
     */
    public void setEvents(Event[] events)
    {
        mEvents = events;
        mMapView.zoom = 0;
        mMapView.buildImage();
    }
}
