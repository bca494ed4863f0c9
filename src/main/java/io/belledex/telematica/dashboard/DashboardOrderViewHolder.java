/*
 * Fills an order row with a caption built from the order id, a formatted amount and the
 * description, then turns the shared action button into a pay button. The order is looked up from
 * the adapter by position on each bind, and the adapter's activity is the one passed to the
 * payment flow.
 */
package io.belledex.telematica.dashboard;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.DataFormats;
import io.belledex.telematica.dashboard.statistics.charts.DataFormat;
import io.belledex.telematica.entities.Order;
import io.belledex.telematica.payments.PaymentUtils;

class DashboardOrderViewHolder extends DashboardViewHolder {

    private final DataFormat amountFormat;
    private final TextView tvCaption;
    private final TextView tvAmount;
    private final TextView tvDescription;

    DashboardOrderViewHolder(@Nullable Object tag, View itemView, DashboardAdapter adapter) {
        super(tag, itemView, adapter);

        // The formatter is built once per holder from the view's resources and reused on every
        // bind.
        amountFormat = new DataFormats.DecimalCostFormat(itemView.getResources());

        tvCaption = (TextView) itemView.findViewById(R.id.tvCaption);
        tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);
        tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
    }

    @Override
    public void bind(@Nullable Bundle state, int position) {
        super.bind(state, position);
        Resources resources = itemView.getResources();

        final Order order = adapter.getOrderForPosition(position);
        tvCaption.setText(resources.getString(R.string.order_caption_fmt, order.orderId));
        // The stored amount is treated as hundredths, so 12345 is formatted as 123.45.
        tvAmount.setText(amountFormat.format(order.amount / 100d));
        tvDescription.setText(order.displayDescription);

        btnAction.setText(R.string.pay);
        // The listener is replaced on every bind, so a recycled holder always pays for the order
        // it currently shows, captured as the final local.
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentUtils.startPayment(adapter.activity, order);
            }
        });
    }
}
