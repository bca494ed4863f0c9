/*
 * Wraps the payment orders array found under the JSON key data.
 */
package io.belledex.telematica.entities;

public final class OrdersCollectionMessage {

    public Order[] data;

}
