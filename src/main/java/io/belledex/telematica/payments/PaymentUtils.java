/*
 * Stand-in for the payment provider. The provider is an outside billing service that is not part
 * of this build: this stand-in never takes a payment, so every order stays unpaid.
 */
package io.belledex.telematica.payments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.belledex.telematica.entities.Order;

import timber.log.Timber;

/**
 * Entry points of the payment provider: start paying an order, take the provider's result back
 * in onActivityResult, and tell whether an order is paid.
 */
public final class PaymentUtils {

    /**
     * Request code of the provider's payment screen. Results with any other code are not ours.
     */
    static final int PAYMENT_REQUEST_CODE = 0x5041;

    private PaymentUtils() {
    }

    /**
     * No provider is available, so no payment screen opens and the order stays unpaid.
     */
    public static void startPayment(Activity activity, Order order) {
        Timber.w("Payment provider unavailable, order %d not paid", order.orderId);
    }

    /**
     * Returns true only for the provider's own request code. No payment ever completes, so there
     * is nothing to record.
     */
    public static boolean tryHandleRequestResult(Context context, int requestCode, int resultCode, Intent data) {
        return requestCode == PAYMENT_REQUEST_CODE;
    }

    public static boolean isPaid(Order order) {
        return false;
    }
}
