/*
 * Presents errors to the user. It logs a throwable and shows a long Snackbar whose detail action
 * opens a dialog, and it offers a non-cancelable retry dialog for network failures. It also turns
 * an unsuccessful Retrofit response into an Exception that carries the status and body. The
 * Activity overloads anchor the Snackbar on the content root view.
 */
package io.belledex.telematica.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import io.belledex.telematica.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ErrorMessage {
    private static final String TAG = "ErrorMessage";

    public static void show(final Context context, View view, final Throwable throwable) {
        // Logging happens before the null checks, so the throwable is logged even when nothing is
        // shown; the tag is the context's simple class name when available.
        Log.e(context != null ? context.getClass().getSimpleName() : TAG, "ErrorMessage", throwable);
        if (context == null || view == null) {
            return;
        }
        final Snackbar snackbar = Snackbar.make(view, R.string.error_message, Snackbar.LENGTH_LONG);
        // The detail action is attached only when there is a throwable to describe.
        if (throwable != null) {
            snackbar.setAction(R.string.error_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog shows the auth_error text whatever kind of throwable was passed.
                    showDetailsDlgIfError(context, throwable);
                }
            });
        }
        snackbar.show();
    }

    /**
     * Shows a dialog, not a Snackbar. Because setCancelable(false) is set, the user can leave it
     * only through the retry button, which invokes the given listener.
     */
    public static void showNetworkErrorSnackbar(@Nullable Context context, @NonNull DialogInterface.OnClickListener retry) {
        if (context == null) return;
        new AlertDialog.Builder(context, R.style.AlertDialog)
                .setMessage(context.getString(R.string.network_error))
                .setPositiveButton(R.string.retry, retry)
                .setCancelable(false)
                .show();
    }

    public static void showIfNotNull(Context context, View view, Throwable throwable) {
        if (throwable != null) {
            show(context, view, throwable);
        }
    }

    public static void show(Activity activity, Throwable throwable) {
        show(activity, activity.findViewById(android.R.id.content), throwable);
    }

    public static void showIfNotNull(Activity activity, Throwable throwable) {
        showIfNotNull(activity, activity.findViewById(android.R.id.content), throwable);
    }

    public static void showDetailsDlgIfError(final Context context, Throwable throwable) {
        if (throwable != null) {
            new AlertDialog.Builder(context, R.style.AlertDialog)
                    .setMessage(context.getString(R.string.auth_error))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    public static <T> Exception errorFromResponse(Response<T> response) {
        // For example, a not-found response gives "404 Not Found".
        String msg = response.code() + " " + response.message();
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                // Reading the error body can fail with IOException, in which case the message
                // keeps only the code and the reason.
                return new Exception(msg + " " + errorBody.string());
            } catch (IOException ignored) {
                return new Exception(msg);
            }
        } else {
            return new Exception(msg);
        }
    }
}
