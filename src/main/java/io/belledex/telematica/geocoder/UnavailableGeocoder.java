/*
 * Always-failing geocoder used when the platform has none. It still answers asynchronously by
 * posting to a Handler, so callers see the same deferred callback as with real implementations.
 * The Handler binds to the Looper of the thread that constructs this object, which must therefore
 * have one. Cancelling removes the pending runnable before it runs.
 */
package io.belledex.telematica.geocoder;

import android.os.Handler;
import android.support.annotation.NonNull;

import java.util.Arrays;

class UnavailableGeocoder extends Geocoder {

    private final Handler mHandler = new Handler();

    @NonNull
    @Override
    public Task getAddressByLocation(@NonNull final Location[] locations,
            @NonNull final Callback<Result<Address>[]> callback) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                final Result<Address>[] results = new Result[locations.length];
                // Every slot gets the same failure Result, one per input location, with nulls
                // included.
                Arrays.fill(results, new Result<Address>(
                        new RuntimeException("Geocoding is not available.")));
                callback.onDone(results);
            }
        };
        mHandler.post(task);
        return new Geocoder.Task() {
            @Override
            public void cancel() {
                mHandler.removeCallbacks(task);
            }
        };
    }
}
