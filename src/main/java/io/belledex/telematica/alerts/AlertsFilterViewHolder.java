/*
 * Shows the filter row as a Spinner listing every AlertsFilter mode. Each bind builds a fresh
 * ModesSpinnerAdapter and wires the selection listener to write the picked mode back into the
 * shared filter. It then selects the current mode by its ordinal, which lines up with the list
 * because getSupportedModes returns Mode.values() in ordinal order.
 */
package io.belledex.telematica.alerts;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.DisplayUtil;
import io.belledex.telematica.view.DropDownView;

public class AlertsFilterViewHolder extends AlertsViewHolder {
	private final AlertsFilter mFilter;
	
	public AlertsFilterViewHolder(@NonNull ViewGroup parent, AlertsFilter filter) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.alerts_alerts_filter_view, parent, false));
		mFilter = filter;
	}
	
	@Override
	public void bind(@Nullable Bundle metadata, int position) {
		super.bind(metadata, position);
		
		final Spinner spinner = (Spinner)itemView.findViewById(R.id.spinner);
		ModesSpinnerAdapter adapter = new ModesSpinnerAdapter(mFilter == null ? null : mFilter.getSupportedModes());
		// The listener is set before setSelection, so the selection below reports back the mode
		// already stored; setCurrentMode sees no change and fires no listener.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mFilter.setCurrentMode((AlertsFilter.Mode)spinner.getItemAtPosition(position));
			}
			@Override public void onNothingSelected(AdapterView<?> parent) {}
		});
		spinner.setAdapter(adapter);
		spinner.setSelection(mFilter.getCurrentMode().ordinal());
	}
	
	/**
	 * Serves the same modes to the closed spinner and to its dropdown list, which differ only in
	 * vertical padding and the arrow.
	 */
	private static final class ModesSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
		private final AlertsFilter.Mode[] mModes;
		
		public ModesSpinnerAdapter(@Nullable AlertsFilter.Mode[] modes) {
			mModes = modes;
		}
		
		@Override
		public int getCount() { return mModes == null ? 0 : mModes.length; }
		
		@Override
		public Object getItem(int position) { return mModes[position]; }
		
		@Override
		public long getItemId(int position) { return position; }
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getView(position, convertView, parent, false);
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getView(position, convertView, parent, true);
		}
		
		/**
		 * Reuses convertView when one is given; a newly inflated row gets a DropDownView arrow
		 * tinted with the text's own color and tagged so later calls can find it.
		 */
		private View getView(int position, View convertView, ViewGroup parent, boolean isDropDown) {
			ViewGroup layout = (ViewGroup)convertView;

			if (convertView == null) {
				layout = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.alerts_alerts_filter_dropdown_item, parent, false);
				
				int textColor = ((TextView)layout.findViewById(R.id.text)).getCurrentTextColor();
				DropDownView dropDownView = new DropDownView(parent.getContext());
				dropDownView.setPadding((int)DisplayUtil.dipToPixels(layout, 5), 0, 0, 0);
				dropDownView.setColor(textColor);
				dropDownView.setTag("DropDownView");
				layout.addView(dropDownView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			
			int left = layout.getPaddingLeft();
			int right = layout.getPaddingRight();
			// Dropdown entries get 10dp above and below, the closed spinner gets none, and side
			// padding stays as the layout set it.
			int topBot = isDropDown ? (int)DisplayUtil.dipToPixels(layout, 10) : 0;
			layout.setPadding(left, topBot, right, topBot);
			
			// The arrow shows only on the closed spinner, not on the dropdown entries.
			layout.findViewWithTag("DropDownView").setVisibility(isDropDown ? View.GONE : View.VISIBLE);
			TextView text = (TextView)layout.findViewById(R.id.text);
			text.setText(mModes[position].displayName);
			
			return layout;
		}
	}
}
