/*
 * Runs on a worker thread to produce one tile bitmap. It first looks up the raw bytes in the
 * SQLite cache under the source's path for the key; on a miss it downloads them over HTTP and
 * stores them. It then decodes the bytes, into a pooled bitmap when one is available. Every
 * outcome, including failure, ends in one callback carrying the bitmap or null plus flags for
 * memory exhaustion and web origin.
 */
package io.belledex.telematica.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import io.belledex.telematica.app.TilesProviderHolder;
import io.belledex.telematica.tiles.sources.TilesSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TileLoader implements Runnable {
    private static final String TAG = "TileLoader";

    private TilesSource mTilesSource;
    private final TileKey mTask;
    private final Callback mCallback;
    private final DBCache mDBCache;
    private final Context context;

    protected TileLoader(TilesSource tilesSource, TileKey task, Callback callback, DBCache ldb, Context context) {
        mTilesSource = tilesSource;
        mTask = task;
        mCallback = callback;
        mDBCache = ldb;
        this.context = context;

    }

    @Override
    public void run() {
        Bitmap bm = null;
        boolean fromWeb = true;
        boolean oom = false;
        try {
            final String key = mTilesSource.dbTilePath(mTask);
            final byte[] data = mDBCache.loadTile(key);
            if (data == null) {
                final byte[] dbdata = loadFromWeb();
                // Decoding comes before saving, so an OutOfMemoryError during decode leaves the
                // downloaded bytes unsaved.
                bm = decodeBitmap(dbdata);
                mDBCache.saveTile(key, dbdata);
            } else {
                bm = decodeBitmap(data);
                fromWeb = false;
            }
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to reach
            // the callback with the oom flag set.
            fromWeb = false;
            oom = true;
        } catch (Exception e) {
            Log.e(TAG, "run", e);
            fromWeb = false;
        }
        // Runs even after a failure, with bm null, so the provider always learns that the task has
        // ended.
        mCallback.tileLoaded(mTask, bm, oom, fromWeb);
    }

    private byte[] loadFromWeb() throws IOException {
        final String urlString = mTilesSource.tileUrl(mTask);
        final URL url = new URL(urlString);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        // The connect phase and the read phase may each wait up to 15 seconds before an exception
        // ends the load.
        urlConnection.setConnectTimeout(15000);
        urlConnection.setReadTimeout(15000);
        try {
            InputStream is = urlConnection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            int len;
            // read returns −1 at the end of the stream, so looping while the count is positive
            // copies the whole body in 1024-byte chunks.
            while ((len = is.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            return bos.toByteArray();
        } finally {
            // Disconnecting in finally releases the connection whether the copy succeeds or
            // throws.
            urlConnection.disconnect();
        }
    }

    private Bitmap decodeBitmap(final byte[] data) {
        Bitmap bitmapFromPool = TilesProviderHolder.getInstance(context).getBitmapFromPool();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reusing a bitmap through inBitmap requires a mutable result, so inMutable is set whether
        // or not the pool supplied one.
        options.inMutable = true;

        if (bitmapFromPool != null) {
            options.inBitmap = bitmapFromPool;
        } else {
            Log.i(TAG, "bitmapFromPool == null, create new");
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    interface Callback {
        /**
         * load tells whether the bitmap came from the web rather than the database. It is false
         * after any failure.
         */
        void tileLoaded(TileKey task, Bitmap bitmap, boolean OOM, boolean load);
    }
}
