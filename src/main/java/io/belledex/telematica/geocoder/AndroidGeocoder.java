/*
 * Turns coordinates into address text with the platform android.location.Geocoder, or falls back
 * to UnavailableGeocoder when the platform reports none. Impl does the lookups one at a time on an
 * AsyncTask background thread, asks for at most one platform result per location, and hands the
 * whole array to the callback in onPostExecute. A lookup that fails only marks its own slot as an
 * error Result, so the rest of the batch still completes. Cancelling through the returned Task
 * stops the loop before the next lookup, and the callback is then never called.
 */
package io.belledex.telematica.geocoder;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.List;

public class AndroidGeocoder extends Geocoder {

    private final Geocoder mImpl;

    public AndroidGeocoder(@NonNull Context context) {
        // The platform check runs once, at construction, so every later call goes to the same
        // implementation for the life of this object.
        mImpl = android.location.Geocoder.isPresent() ?
                new Impl(new android.location.Geocoder(context)) :
                new UnavailableGeocoder();
    }

    @NonNull
    @Override
    public Task getAddressByLocation(@NonNull final Location[] locations,
            @NonNull final Callback<Result<Address>[]> callback) {
        return mImpl.getAddressByLocation(locations, callback);
    }

    private static final class Impl extends Geocoder {

        private final android.location.Geocoder mGeocoder;

        Impl(@NonNull android.location.Geocoder geocoder) {
            mGeocoder = geocoder;
        }

        @NonNull
        @Override
        public Task getAddressByLocation(@NonNull final Location[] locations,
                @NonNull final Callback<Result<Address>[]> callback) {
            // Each call creates its own AsyncTask, so batches do not share state, and each one can
            // be cancelled through its own Task.
            final AsyncTask<Void, Void, Result<Address>[]> task = new AsyncTask<Void, Void, Result<Address>[]>() {
                @Override
                protected Result<Address>[] doInBackground(Void... params) {
                    try {
                        // Slot i of the result always matches locations[i]; a null entry fails
                        // inside getAddress and becomes an error Result in that slot.
                        final Result<Address>[] addresses = new Result[locations.length];
                        for (int i = 0; i < addresses.length; i++) {
                            // Checked before each lookup, so cancelling while a lookup is running
                            // takes effect at the next index. The InterruptedException only jumps
                            // to the catch, which returns null as the cancelled marker.
                            if (isCancelled())
                                throw new InterruptedException("Cancelled.");
                            addresses[i] = getAddress(locations[i]);
                        }
                        return addresses;
                    } catch (InterruptedException e) {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Result<Address>[] addresses) {
                    // A null array means the loop was cancelled, and the callback is then skipped
                    // entirely.
                    if (addresses == null || isCancelled())
                        return;
                    try {
                        // An exception thrown by the callback is logged and swallowed, so it does
                        // not escape onPostExecute on the main thread.
                        callback.onDone(addresses);
                    } catch (Throwable ex) {
                        Log.e("AndroidGeocoder", "Bad callback.", ex);
                    }
                }

                // A null or empty platform list becomes an AndroidGeocoderError result. Any
                // throwable from the platform call, such as an I/O failure, is wrapped as that
                // slot's error instead of failing the batch.
                private Result<Address> getAddress(@NonNull final Location location) {
                    try {
                        final List<android.location.Address> addresses =
                                mGeocoder.getFromLocation(location.latitude, location.longitude, 1);
                        if (addresses == null || addresses.isEmpty())
                            return new Result<>(new AndroidGeocoderError("Address is not found."));
                        final Address address = new Address();
                        address.text = formatAddressText(addresses.get(0));
                        return new Result<>(address);
                    } catch (Throwable ex) {
                        return new Result<>(ex);
                    }
                }

                private String formatAddressText(@Nullable android.location.Address address) {
                    final StringBuilder builder = new StringBuilder();
                    if (address != null) {
                        int maxAddressLineIndex = address.getMaxAddressLineIndex();
                        if (maxAddressLineIndex >= 0) {
                            builder.append(address.getFeatureName());
                            builder.append(", ");
                            //noinspection ConstantConditions
                            if (address.getAdminArea() != null)
                                builder.append(address.getAdminArea());
                            else
                                builder.append(address.getThoroughfare());
                            builder.append(", ");
                            builder.append(address.getCountryName());
                        }
                        if (maxAddressLineIndex >= 1) {
                            builder.append(", ");
                            builder.append(address.getAddressLine(1));
                        }
                    }
                    return builder.toString();
                }
            };

            // Start task.
            task.execute();

            // cancel(true) lets AsyncTask interrupt the running background thread as well as set
            // the cancelled flag.
            return new Task() {
                @Override
                public void cancel() {
                    task.cancel(true);
                }
            };
        }
    }

    /**
     * Used for the "no address found" case, so callers can tell it apart from platform exceptions.
     */
    public static class AndroidGeocoderError extends RuntimeException {
        AndroidGeocoderError(String message) {
            super(message);
        }
    }
}
