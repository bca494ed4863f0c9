/*
 * Process-wide singleton that owns one TilesProvider and fans its tile-loaded notifications out to
 * listeners held in two weak-reference lists, one for each callback the provider is given. Callers
 * acquire and release tiles, read the tile size and borrow pooled bitmaps through thin
 * pass-throughs. Listeners register either as temporary (deduplicated and removable) or permanent
 * (add-only). Cleared references are pruned lazily whenever a list is walked, and the constructor
 * hooks into memory-trim callbacks so the provider's cache is dropped under pressure.
 */
package io.belledex.telematica.app;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;

import io.belledex.telematica.tiles.TileKey;
import io.belledex.telematica.tiles.TilesProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TilesProviderHolder {
    private static final String TAG = "TilesProviderHolder";

    private static TilesProviderHolder instance = null;

    private TilesProvider tilesProvider;
    /**
     * Weak references let a listener be garbage-collected without unregistering; the holder never
     * keeps a listener alive by itself.
     */
    private final List<WeakReference<TilesProvider.Callback>> temporaryCallbacks = new ArrayList<>();
    private final List<WeakReference<TilesProvider.Callback>> permanentCallbacks = new ArrayList<>();

    private TilesProviderHolder(Context context) {
        // The first callback given to TilesProvider forwards to temporary listeners and the second
        // to permanent ones; swapping their order would route notifications to the wrong list.
        this.tilesProvider = new TilesProvider(context, new TilesProvider.Callback() {
            @Override
            public void tileLoaded() {
                Iterator<WeakReference<TilesProvider.Callback>> iterator = temporaryCallbacks.iterator();
                while (iterator.hasNext()) {
                    WeakReference<TilesProvider.Callback> callbackRef = iterator.next();

                    TilesProvider.Callback callback = callbackRef.get();
                    if (callback != null) {
                        callback.tileLoaded();
                    } else {
                        // A cleared reference is dropped through the iterator, which allows
                        // removal during the walk without a ConcurrentModificationException.
                        iterator.remove();
                    }
                }
            }
        }, new TilesProvider.Callback() {
            @Override
            public void tileLoaded() {
                Iterator<WeakReference<TilesProvider.Callback>> iterator = permanentCallbacks.iterator();
                while (iterator.hasNext()) {
                    WeakReference<TilesProvider.Callback> callbackRef = iterator.next();

                    TilesProvider.Callback callback = callbackRef.get();
                    if (callback != null) {
                        callback.tileLoaded();
                    } else {
                        iterator.remove();
                    }
                }
            }
        });

        // Registered once, on the context from the first getInstance call, and never unregistered.
        context.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                Log.d(TAG, "onTrimMemory, level = " + level);
                // TRIM_MEMORY_RUNNING_MODERATE (5) is the lowest trim level, so every trim signal
                // clears the cache. For example, level 20 (UI hidden) and level 40 (background)
                // both pass.
                if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE) {
                    tilesProvider.clearCache();
                }
            }

            @Override
            public void onLowMemory() {
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

        });
    }

    /**
     * The context is used only on the first call; later calls return the existing holder and
     * ignore their argument.
     */
    public static TilesProviderHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (TilesProviderHolder.class) {
                if (instance == null) {
                    instance = new TilesProviderHolder(context);
                }
            }
        }
        return instance;
    }

    public TilesProvider.BitmapData acquireTile(TileKey tileKey) {
        return tilesProvider.acquireTile(tileKey);
    }

    public void releaseTile(TilesProvider.BitmapData bitmapData) {
        tilesProvider.releaseTile(bitmapData);
    }

    /**
     * Registering the same callback again is a no-op, because the check compares by identity. Dead
     * entries met before a match are pruned along the way.
     */
    public void addTemporaryCallback(TilesProvider.Callback callback) {
        Iterator<WeakReference<TilesProvider.Callback>> iterator = temporaryCallbacks.iterator();
        while (iterator.hasNext()) {
            WeakReference<TilesProvider.Callback> callbackRef = iterator.next();

            TilesProvider.Callback c = callbackRef.get();
            if (c == callback) {
                return;
            } else if (c == null) {
                iterator.remove();
            }
        }
        temporaryCallbacks.add(new WeakReference<>(callback));
    }

    /**
     * Stops at the first identity match. Stale entries met earlier are pruned, while those after
     * the match are left for a later pass.
     */
    public void removeTemporaryCallback(TilesProvider.Callback callback) {
        Iterator<WeakReference<TilesProvider.Callback>> iterator = temporaryCallbacks.iterator();
        while (iterator.hasNext()) {
            WeakReference<TilesProvider.Callback> callbackRef = iterator.next();

            TilesProvider.Callback c = callbackRef.get();
            if (c == callback) {
                iterator.remove();
                return;
            } else if (c == null) {
                iterator.remove();
            }
        }
    }

    /**
     * Prunes every cleared entry but does not check for duplicates, so adding the same callback
     * twice makes it fire twice for each loaded tile. This list has no remove method.
     */
    public void addPermanentCallback(TilesProvider.Callback callback) {
        Iterator<WeakReference<TilesProvider.Callback>> iterator = permanentCallbacks.iterator();
        while (iterator.hasNext()) {
            WeakReference<TilesProvider.Callback> callbackRef = iterator.next();

            TilesProvider.Callback c = callbackRef.get();
            if (c == null) {
                iterator.remove();
            }
        }
        permanentCallbacks.add(new WeakReference<>(callback));
    }

    public int getTileSize() {
        return tilesProvider.tileSize();
    }

    public void clearCache() {
        tilesProvider.clearCache();
    }

    public Bitmap getBitmapFromPool() {
        return tilesProvider.getBitmapFromPool();
    }
}
