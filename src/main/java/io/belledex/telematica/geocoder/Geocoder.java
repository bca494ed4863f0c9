/*
 * Defines the reverse-geocoding contract: subclasses implement only the batch method, and the
 * single-location overload wraps a batch of one. Every slot of the outcome is a Result holding
 * either an Address or an error, never both. Each request returns a Task whose cancel aborts it;
 * the static cancel helper is null-tolerant.
 */
package io.belledex.telematica.geocoder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class Geocoder {

    @NonNull
    public final Task getAddressByLocation(@NonNull final Location location,
            @NonNull final Callback<Result<Address>> callback) {
        // Wraps the location in a one-element array and unwraps results[0], relying on
        // implementations returning an array the same length as the input.
        return getAddressByLocation(new Location[]{location}, new Callback<Result<Address>[]>() {
            @Override
            public void onDone(@NonNull Result<Address>[] results) {
                callback.onDone(results[0]);
            }
        });
    }

    @NonNull
    public abstract Task getAddressByLocation(@NonNull Location[] locations,
            @NonNull Callback<Result<Address>[]> callback);

    /**
     * Always returns null, so a caller can write task = Geocoder.cancel(task) to cancel and clear
     * a stored handle in one statement.
     */
    public static Task cancel(@Nullable Task task) {
        if (task != null)
            task.cancel();
        return null;
    }

    public interface Callback<T> {
        void onDone(@NonNull T result);
    }

    public static class Location {
        public final double latitude;
        public final double longitude;

        public Location(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static class Address {
        public String text;
    }

    public interface Task {
        void cancel();
    }

    /**
     * Exactly one of data and error is non-null; both constructors reject null with
     * IllegalArgumentException.
     */
    public static final class Result<T> {
        public final T data;
        public final Throwable error;

        public Result(@NonNull Throwable error) {
            this.error = checkNotNull(error);
            data = null;
        }

        public Result(@NonNull T data) {
            error = null;
            this.data = checkNotNull(data);
        }

        private static <U> U checkNotNull(U data) {
            if (data == null)
                throw new IllegalArgumentException("Object is null.");
            return data;
        }
    }
}
