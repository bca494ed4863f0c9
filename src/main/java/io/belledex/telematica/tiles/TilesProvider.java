/*
 * Serves map tile bitmaps to a drawing caller through a memory-bounded LRU cache, starting a
 * TileLoader on a two-thread pool when a tile is missing. Loader results are posted back to the
 * Handler made with the provider; there they enter the LRU, and the caller's callback fires so it
 * can ask again. Bitmaps evicted from the LRU go into a fixed-size pool for reuse by decoding,
 * unless they are still marked as being drawn. A change to the maps preference swaps the tile
 * source, withdraws queued loads and empties the LRU.
 */
package io.belledex.telematica.tiles;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.util.Pools;
import android.util.Log;
import android.util.LruCache;

import io.belledex.telematica.R;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.tiles.sources.MapBox;
import io.belledex.telematica.tiles.sources.SDL;
import io.belledex.telematica.tiles.sources.TilesSource;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TilesProvider {
    public interface Callback {
        void tileLoaded();
    }

    private static final String TAG = "TilesProvider";

    private static final int THREADS = 2;
    private static final int KEEP_ALIVE_SECONDS = 60;

    /**
     * Core and maximum sizes are both two, and the unbounded queue holds every extra load until a
     * thread frees up.
     */
    private final ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(
            THREADS, THREADS, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()
    );

    private TilesSource mTilesSource;
    private LruCache<TileKey, TilesProvider.BitmapData> mLruCache;

    private final Context context;

    private final SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener;
    private final Callback mCallback;
    private final DBCache mDBCache;
    /**
     * Holds keys whose loads are queued or running, so a tile already being fetched is not
     * requested twice.
     */
    private final Set<TileKey> mTasks = new HashSet<>();
    /**
     * Created on the constructing thread, so loader results are handled on that thread's Looper.
     */
    private Handler mHandler = new Handler();

    private Pools.SynchronizedPool<Bitmap> bitmapPool;

    public TilesProvider(final Context context, Callback callback, final Callback permanentCallback) {
        mCallback = callback;
        mDBCache = new DBCache(context);
        // Emptying the SQLite table at startup means the disk cache lasts only for this provider's
        // lifetime.
        mDBCache.clearCache();
        this.context = context;

        // The source must be set before initCache, which sizes the pool from the source's tile
        // size.
        setSource(context);
        initCache();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
                if (context.getString(R.string.preference_maps).equals(key)) {
                    restart(context);
                    // Runs after restart, so the listener redraws against the new source and an
                    // empty cache.
                    permanentCallback.tileLoaded();
                }
            }
        };
        sp.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    private void initCache() {
        // The LRU budget is a quarter of the heap limit, in bytes. With a 256 MiB limit and
        // 256-pixel tiles the budget is 64 MiB, and the pool holds 67108864 / 2 / 256 / 256 / 4 =
        // 128 bitmaps.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 4);
        // Pool covers half of the cache, at 4 bytes per pixel.
        int size = cacheSize / 2 / mTilesSource.tileSize() / mTilesSource.tileSize() / 4;
        bitmapPool = new Pools.SynchronizedPool<>(size);
        Log.d(TAG, "Init LruCache with size = " + cacheSize);
        mLruCache = new LruCache<TileKey, TilesProvider.BitmapData>(cacheSize) {
            @Override
            protected int sizeOf(TileKey task, TilesProvider.BitmapData bm) {
                // Measured in bytes so that entries add up against the byte budget above.
                return bm.getBitmap().getByteCount();
            }

            @Override
            protected void entryRemoved(boolean b, TileKey task, BitmapData oldValue, BitmapData bitmapData1) {
                // Takes the provider lock, which acquireTile and releaseTile also hold while
                // changing inDraw, so the flag cannot change mid-check. This runs on eviction,
                // replacement and evictAll alike.
                synchronized (TilesProvider.this) {
                    if (!oldValue.isInDraw()) {
                        // A full pool makes release return false, and the bitmap is then recycled.
                        // A bitmap still marked in draw is neither pooled nor recycled, because
                        // the caller may be drawing it.
                        if (!bitmapPool.release(oldValue.bitmap)) {
                            Log.w(TAG, "bitmapPool is over, recycle");
                            oldValue.bitmap.recycle();
                        }
                    } else {
                        Log.w(TAG, "oldValue.isInDraw = true");
                    }
                }
            }
        };
    }


    public void setSource(Context context) {
        // Reads the settings on every call, so restart picks up a changed preference.
        mTilesSource = Settings.doUseMapbox(context) ? new MapBox(context) : new SDL(context);
    }

    public int tileSize() {
        return mTilesSource.tileSize();
    }

    /**
     * Returns the cached tile marked in draw, which the caller must hand back through releaseTile.
     * Otherwise it returns null and starts a load, unless one is already pending for this key.
     */
    public BitmapData acquireTile(TileKey task) {
        synchronized (this) {
            BitmapData cachedBitmapData = mLruCache.get(task);
            if (cachedBitmapData != null) {
                cachedBitmapData.setInDraw(true);
                return cachedBitmapData;
            }
        }

        if (mTasks.contains(task)) {
            return null;
        }

        // Captured now so the result can be compared with whatever source is current when it
        // arrives.
        final TilesSource source = mTilesSource;
        TileLoader loader = new TileLoader(source, task, new TileLoader.Callback() {
            @Override
            public void tileLoaded(final TileKey task, final Bitmap bitmap, final boolean OOM, final boolean load) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The key leaves mTasks even when the bitmap is null, so a failed tile is
                        // tried again on the next acquireTile.
                        mTasks.remove(task);
                        if (bitmap != null) {
                            // A tile loaded from a source that has since been replaced is not cached.
                            if (source == mTilesSource) {
                                mLruCache.put(task, new BitmapData(bitmap));
                            }
                            task.setLoader(null);
                            mCallback.tileLoaded();
                        }
                    }
                });
            }
        }, mDBCache, context);

        mThreadPoolExecutor.execute(loader);

        mTasks.add(task);
        // The loader is stored on the key so clearTasks can withdraw it from the queue before it
        // starts.
        task.setLoader(loader);
        return null;
    }

    public void releaseTile(BitmapData bitmapData) {
        synchronized (this) {
            // Clearing the flag lets a later eviction pool the bitmap. An entry already evicted
            // while it was drawn stays out of the pool.
            bitmapData.setInDraw(false);
        }
    }

    public class BitmapData {
        private final Bitmap bitmap;
        private boolean inDraw;
        /**
         * Wall-clock time in milliseconds at which the bitmap was wrapped.
         */
        private final long millisLoad;

        BitmapData(Bitmap bitmap) {
            this.bitmap = bitmap;
            millisLoad = System.currentTimeMillis();
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        protected long getMillisLoad() {
            return millisLoad;
        }

        boolean isInDraw() {
            return inDraw;
        }

        void setInDraw(boolean inDraw) {
            this.inDraw = inDraw;
        }
    }

    public Bitmap getBitmapFromPool() {
        // Returns null when the pool is empty; decoding then allocates a new bitmap.
        return bitmapPool.acquire();
    }

    private void clearTasks() {
        Iterator<TileKey> iterator = mTasks.iterator();
        while (iterator.hasNext()) {
            TileKey tk = iterator.next();
            // remove succeeds only for loaders still waiting in the queue. Running loaders stay in
            // mTasks until their callback removes them.
            if (mThreadPoolExecutor.remove(tk.geLoader())) {
                iterator.remove();
            }
        }
    }

    private void restart(Context context) {
        // Swapping the source first makes any result still in flight fail the source check and
        // stay out of the cache.
        setSource(context);
        clearTasks();
        clearCache();
    }

    public void clearCache() {
        Log.d(TAG, "Clear LruCache, size = " + mLruCache.size());
        // evictAll runs entryRemoved for each entry, so bitmaps not in draw go back to the pool.
        mLruCache.evictAll();
    }
}
