/*
 * Shows a static map image built from tiles with a MapLayer drawn over them. buildImage runs the
 * layer's prepare when zoom is 0, renders the tiles around centerLocation into a bitmap of the
 * view size and lets the layer draw on top. Tiles that are not yet loaded are skipped; a temporary
 * callback stays registered until all visible tiles are present, and each tile load posts one
 * rebuild through the handler.
 */
package io.belledex.telematica.view.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import io.belledex.telematica.app.TilesProviderHolder;
import io.belledex.telematica.tiles.Mercator;
import io.belledex.telematica.tiles.PointD;
import io.belledex.telematica.tiles.TileKey;
import io.belledex.telematica.tiles.TilesProvider;

public class StaticMapView extends AppCompatImageView
{
	private static final String TAG = ImageView.class.getSimpleName();

	final Paint bitmapPaint = new Paint();

	/**
	 * Center as a PointD of longitude in x and latitude in y, in degrees; drawTiles draws nothing
	 * while it is null.
	 */
	PointD centerLocation;
	/**
	 * Zoom 0 tells buildImage to let the layer choose the center and zoom; the layers in this
	 * package set it to 0 to request a fresh fit.
	 */
	int zoom;

	private MapLayer mapLayer;

	TilesProvider.Callback temporaryTilesProviderCallback;
	Handler handler = new Handler();
	/**
	 * True while a rebuild is posted, so a burst of tile loads leads to a single buildImage on the
	 * handler's thread.
	 */
	boolean posted = false;
	private int centerShiftX;
	private int centerShiftY;


	final TilesProvider.Callback permanentTilesProviderCallback = new TilesProvider.Callback()
	{
		@Override
		public void tileLoaded()
		{
			if (!posted)
			{
				posted = true;
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						posted = false;
						buildImage();
					}
				});
			}
		}
	};

	public StaticMapView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public StaticMapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public StaticMapView(Context context)
	{
		super(context);
		init();
	}

	public void setCenterShift(int x, int y)
	{
		centerShiftX = x;
		centerShiftY = y;
	}

	private void init()
	{
		// In the layout editor no tiles provider is registered.
		if (isInEditMode())
			return;
        TilesProviderHolder.getInstance(getContext().getApplicationContext()).addPermanentCallback(permanentTilesProviderCallback);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0)
		{
			if(mapLayer != null)
			{
				// A new size resets zoom so the layer fits its content again.
				zoom = 0;
				this.buildImage();
			}
		}
	}

	public void setMapLayer(MapLayer mapLayer)
	{
		this.mapLayer = mapLayer;
	}

	/**
	 * Expects a layer set through setMapLayer; it is used without a null check.
	 */
	void buildImage()
	{
		if (getWidth() <= 0 || getHeight() <= 0)
			return;

		if(zoom == 0)
		{
			mapLayer.prepare();
		}

		try
		{
			final int w = getWidth();
			final int h = getHeight();

			Bitmap canvasBitmap = null;

			// reuse the current bitmap if it still matches the view size
			final Drawable oldDrawable = getDrawable();
			// A bitmap of the same size is cleared and reused; one of another size is recycled and
			// a new one is made.
			if (oldDrawable instanceof BitmapDrawable)
			{
				final Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
				if (oldBitmap != null)
				{
					if (oldBitmap.getWidth() == w && oldBitmap.getHeight() == h)
					{
						canvasBitmap = oldBitmap;
						canvasBitmap.eraseColor(Color.TRANSPARENT);
					}
					else
					{
						oldBitmap.recycle();
					}
				}
			}
			if (canvasBitmap == null)
			{
				Log.i(TAG, "previous canvasBitmap == null, create new");
				canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
			final Canvas canvas = new Canvas(canvasBitmap);

			drawTiles(canvas);
			mapLayer.draw(canvas);

			setImageBitmap(canvasBitmap);
		}
		catch (OutOfMemoryError e)
		{
			Log.w(TAG, "buildImage", e);
			final TilesProviderHolder tp = TilesProviderHolder.getInstance(getContext());
			tp.clearCache();
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					buildImage();
				}
			}, 300);
		}
	}

	void drawTiles(Canvas canvas)
	{
		final TilesProviderHolder tp = TilesProviderHolder.getInstance(getContext().getApplicationContext());
		final int tileSize = tp.getTileSize();
		final int w = getWidth();
		final int h = getHeight();
		if(centerLocation == null)
		{
			return;
		}
		PointD centerTileCoord = Mercator.projectGeopoint(centerLocation.getY(), centerLocation.getX(), zoom);
		// The visible window in tile units, shifted by centerShift. Example: width 400, tile size
		// 256 and no shift put the left edge 200 / 256 = 0.78 tiles left of the center.
		PointD leftTopTileCoord = new PointD(centerTileCoord.getX() + (centerShiftX - (double)w / 2)  / tileSize, centerTileCoord.getY() + (centerShiftY - (double)h / 2) / tileSize);
		PointD rightBottomTileCoord = new PointD(centerTileCoord.getX() + (centerShiftX + (double)w / 2)  / tileSize, centerTileCoord.getY() + (centerShiftY + (double)h / 2) / tileSize);
		// Pixel offset subtracted from every tile position, so the window's left top lands on the
		// bitmap's origin.
		Point tileShift = Mercator.tileShift(leftTopTileCoord, tileSize);
		Point leftTopTile = leftTopTileCoord.floorPoint();
		Point rightBottomTile = rightBottomTileCoord.floorPoint();

		final int tilesX = rightBottomTile.x - leftTopTile.x + 1;
		final int tilesY = rightBottomTile.y - leftTopTile.y + 1;

		// visit tiles from the center outwards, alternating sides
		final int centerTileY = tilesY / 2;
		boolean allLoaded = true;
		for (int i = 0; i < tilesY; i++)
		{
			final int ti = i % 2 == 0 ? i / 2 + centerTileY : centerTileY - 1 - i / 2;

			final int centerTileX = tilesX / 2;
			for (int j = 0; j < tilesX; j++)
			{
				final int tj = j % 2 == 0 ? j / 2 + centerTileX : centerTileX - 1 - j / 2;

				final Point pos = new Point(leftTopTile.x + tj, leftTopTile.y + ti);
				final TileKey strKey = Mercator.normalKey(pos.x, pos.y, zoom);
				// Each acquired tile is released in finally, even if drawing throws.
				final TilesProvider.BitmapData bd = tp.acquireTile(strKey);
				if (bd != null)
				{
					try
					{
						canvas.drawBitmap(bd.getBitmap(), tj * tileSize - tileShift.x, ti * tileSize - tileShift.y, bitmapPaint);
					}
					finally
					{
						tp.releaseTile(bd);
					}
				}
				else
				{
					allLoaded = false;
				}
			}
		}

		// The temporary callback exists only while some visible tile is missing; it forwards to
		// the permanent callback, so its loads share the same single posted rebuild.
		if (allLoaded)
		{
			if (temporaryTilesProviderCallback != null)
			{
				tp.removeTemporaryCallback(temporaryTilesProviderCallback);
				temporaryTilesProviderCallback = null;
			}
		}
		else
			{
				if (temporaryTilesProviderCallback == null)
				{
					temporaryTilesProviderCallback = new TilesProvider.Callback()
					{
						@Override
						public void tileLoaded()
						{
							permanentTilesProviderCallback.tileLoaded();
						}
					};
					tp.addTemporaryCallback(temporaryTilesProviderCallback);
				}
			}
	}
}
