package io.belledex.telematica.entities;

/**
 * A payment order from v2/Orders/New. The amount is in hundredths of the currency unit.
 */
public final class Order {

    public long orderId;

    public long amount;

    public String displayDescription;

}
