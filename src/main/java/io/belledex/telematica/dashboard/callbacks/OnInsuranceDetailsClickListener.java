package io.belledex.telematica.dashboard.callbacks;

/**
 * Host of the dashboard that opens the insurance details when a card asks for them.
 */
public interface OnInsuranceDetailsClickListener {

    void showInsuranceDetails();
}
