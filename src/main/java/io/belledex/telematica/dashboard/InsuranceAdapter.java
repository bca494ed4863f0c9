/*
 * Lists an insurance policy's attributes as name/value rows. setInsurance keeps only complete
 * attributes and refreshes the list. Each row's value is coloured and made tappable by type: phone
 * values open the dialer, email values open a mail composer, and other values are plain text.
 */
package io.belledex.telematica.dashboard;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.databinding.ItemInsuranceAttributeBinding;
import io.belledex.telematica.entities.Insurance;
import io.belledex.telematica.entities.InsuranceAttribute;

import java.util.ArrayList;
import java.util.List;

public class InsuranceAdapter extends RecyclerView.Adapter<InsuranceAdapter.ViewHolder> {

    /**
     * Filtered attributes in the policy's order; the list is replaced in place by setInsurance.
     */
    private List<InsuranceAttribute> mInsuranceAttributes;

    public InsuranceAdapter() {
        mInsuranceAttributes = new ArrayList<>();
    }

    /**
     * insurance.attributes must be non-null, while null or incomplete entries in it are skipped.
     */
    void setInsurance(Insurance insurance) {
        mInsuranceAttributes.clear();
        for (InsuranceAttribute attribute : insurance.attributes) {
            // Skipping entries with a missing type guarantees the switch in bind never receives a
            // null string.
            if (attribute == null
                    || TextUtils.isEmpty(attribute.name)
                    || TextUtils.isEmpty(attribute.value)
                    || TextUtils.isEmpty(attribute.type))
                continue;
            mInsuranceAttributes.add(attribute);
        }
        // A full refresh, since the filtered list can differ in size and order from what was
        // shown.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemInsuranceAttributeBinding binding = (ItemInsuranceAttributeBinding) DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_insurance_attribute, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mInsuranceAttributes.get(position));
    }

    @Override
    public int getItemCount() {
        return mInsuranceAttributes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private static final String TYPE_PHONE = "phone";
        private static final String TYPE_EMAIL = "email";

        private ItemInsuranceAttributeBinding mBinding;
        private Context mContext;

        public ViewHolder(ItemInsuranceAttributeBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mContext = binding.getRoot().getContext();
        }

        void bind(InsuranceAttribute attribute) {
            mBinding.name.setText(attribute.name);
            // The default colour is set first on every bind, so a recycled row that showed a phone
            // or email value does not keep its highlight colour.
            mBinding.value.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color75));

            // The type is matched exactly against "phone" and "email"; any other value, including
            // a different letter case, takes the default branch.
            switch (attribute.type) {
                case TYPE_PHONE:
                    mBinding.value.setText(attribute.value);
                    mBinding.value.setTextColor(ContextCompat.getColor(mContext,
                            R.color.alerts_info_event_primary_dark_color));
                    mBinding.value.setOnClickListener(v -> mContext.startActivity(callIntent(attribute.value)));
                    break;

                case TYPE_EMAIL:
                    mBinding.value.setText(attribute.value);
                    mBinding.value.setTextColor(ContextCompat.getColor(mContext,
                            R.color.alerts_info_event_primary_dark_color));
                    mBinding.value.setOnClickListener(v -> mContext.startActivity(emailIntent(attribute.value)));
                    break;

                default:
                    mBinding.value.setText(attribute.value);
                    // The listener is cleared so a recycled row does not keep the tap action of a
                    // previous phone or email value.
                    mBinding.value.setOnClickListener(null);
                    break;
            }
        }

        private Intent callIntent(String number) {
            // ACTION_DIAL only fills in the number in the dialer; it does not place the call.
            return new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        }

        private Intent emailIntent(String email) {
            // SENDTO with a mailto URI opens a new message addressed to the value.
            return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        }
    }
}
