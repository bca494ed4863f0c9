package io.belledex.telematica.restclient;

import java.util.List;

import retrofit2.Call;

/**
 * Cancels calls that may be null. Each cancel returns null, so a field is cancelled and cleared in
 * one line: mCall = CallUtil.cancel(mCall).
 */
public final class CallUtil {

    private CallUtil() {
    }

    public static <T> Call<T> cancel(Call<T> call) {
        if (call != null) {
            call.cancel();
        }
        return null;
    }

    public static <T> DetachableCall<T> cancel(DetachableCall<T> call) {
        if (call != null) {
            call.cancel();
        }
        return null;
    }

    /**
     * Cancels every call in the list. The list itself is left as it is.
     */
    public static <T> List<Call<T>> cancel(List<Call<T>> calls) {
        if (calls != null) {
            for (Call<T> call : calls) {
                cancel(call);
            }
        }
        return null;
    }
}
