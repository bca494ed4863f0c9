/*
 * Works out which dashboard rows to show from the data fields in this adapter, and keeps
 * RecyclerView told about each change. Each setter first keeps the old row array. It then stores
 * its value and rebuilds currentState through updateState. Finally it compares the old and new
 * arrays for the affected row kinds and sends the matching insert, remove and change
 * notifications. A row kind's enum ordinal is its view type, which onCreateViewHolder maps back to
 * a layout and a view-holder class. Those holders receive this adapter and read its fields, as
 * DashboardChartsViewHolder does with dayReportsData.
 */
package io.belledex.telematica.dashboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.callbacks.OnInsuranceDetailsClickListener;
import io.belledex.telematica.entities.JourneyCollectionMessage;
import io.belledex.telematica.entities.JourneyMessage;
import io.belledex.telematica.entities.Order;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.promos.PromosLoader;
import io.belledex.telematica.utils.CollectionUtil;
import io.belledex.telematica.view.StatefullRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * dashboard list adapter
 */

public class DashboardAdapter extends StatefullRecyclerViewAdapter.Adapter<DashboardViewHolder> {
	/**
	 * These fields are the data that the rows draw from, and view holders read them directly
	 * through the adapter. A field changed without its setter leaves currentState and the shown
	 * rows out of step.
	 */
	JourneyMessage lastJourney;
	JourneyCollectionMessage journeyCollectionMessage;
	Integer score;
	Order[] orders;
	ReportsData reportsData;
	boolean hasInsurance = false;
	List<PromosLoader.PromoItem> promos;
	ReportsData dayReportsData;
	Boolean devicePower;
	final Activity activity;
	OnInsuranceDetailsClickListener insuranceDetailsClickListener;

	DashboardAdapter(Activity activity, OnInsuranceDetailsClickListener insuranceDetailsClickListener) {
		this.activity = activity;
		this.insuranceDetailsClickListener = insuranceDetailsClickListener;
	}

	/**
	 * Starts empty, so the list has no rows until the first setter runs updateState.
	 */
	private DashboardItem[] currentState = new DashboardItem[0];

	/**
	 * True only when both of the two latest scorings exist and they differ. For example, 80 and 80
	 * gives false and 80 and 82 gives true.
	 */
	private static boolean hasScoringTrend(ReportsData data) {
		if (data != null && data.hasScoring(0) && data.hasScoring(1)) {
			int last = data.getScoring(0);
			int before = data.getScoring(1);
			if (last != before) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A change below 0.1 does not count as a trend. For example, 6.25 and 6.30 differ by 0.05 and
	 * give false, while 6.20 and 6.35 differ by 0.15 and give true.
	 */
	private static boolean hasFuelEconomyTrend(ReportsData data) {
		if (data != null && data.hasFuelEconomy(0) && data.hasFuelEconomy(1)) {
			double last = data.getFuelEconomy(0);
			double before = data.getFuelEconomy(1);
			if (Math.abs(last - before) >= .1) {
				return true;
			}
		}
		return false;
	}

	@Override
	public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The view type is the ordinal returned by getItemViewType, so it indexes straight back
		// into values(). The two trend kinds share a layout but stay separate view types.
		DashboardItem item = DashboardItem.values()[viewType];
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v = inflater.inflate(item.itemResource, parent, false);
		if (item == DashboardItem.Score)
			return new DashboardScoreViewHolder(item, v, this);
		if (item == DashboardItem.Statistics)
			return new DashboardChartsViewHolder(item, v, this);
		if (item == DashboardItem.Promos)
			return new DashboardPromosViewHolder(item, v, this);
		if (item == DashboardItem.TrendScore)
			return new DashboardTrendViewHolder(item, item, v, this);
		if (item == DashboardItem.TrendEconomy)
			return new DashboardTrendViewHolder(item, item, v, this);
		if (item == DashboardItem.Journey)
			return new DashboardJourneyViewHolder(item, v, this);
		if (item == DashboardItem.EmptyJourney)
			return new DashboardEmptyJourneyViewHolder(item, v, this);
		if (item == DashboardItem.Order)
			return new DashboardOrderViewHolder(item, v, this);
		if (item == DashboardItem.DevicePowerOff)
			return new DashboardViewHolder(item, v, this);
		return new DashboardViewHolder(null, v, this);
	}

	@Override
	public int getItemCount() {
		return currentState.length;
	}

	@Override
	public int getItemViewType(int position) {
		return currentState[position].ordinal();
	}

	/**
	 * Relies on each kind forming one unbroken run in both arrays, which updateState guarantees.
	 * For example, if Score was absent and is now shown, oldIndex is -1, newIndex is 0 and the
	 * counts are 0 and 1, so one insert happens at 0 and no change. If Score is present in both,
	 * the counts are 1 and 1, and only a change at newIndex is sent. Removals use the old index
	 * because the rows are still at those positions before the removal.
	 */
	private void notifyChanges(DashboardItem[] state, DashboardItem dashboardItem) {
		int oldIndex = CollectionUtil.indexOf(state, dashboardItem);
		int newIndex = CollectionUtil.indexOf(currentState, dashboardItem);
		if (oldIndex < 0 && newIndex < 0)
			return;
		int oldCount = CollectionUtil.countOf(state, dashboardItem);
		int newCount = CollectionUtil.countOf(currentState, dashboardItem);
		if (newCount > oldCount) {
			notifyItemRangeInserted(newIndex, newCount - oldCount);
		} else if (newCount < oldCount) {
			notifyItemRangeRemoved(oldIndex, oldCount - newCount);
		}
		if (newCount > 0 && oldCount > 0)
			notifyItemRangeChanged(newIndex, Math.min(newCount, oldCount));
	}

	/**
	 * A new report can add or drop either trend row, so both kinds are diffed.
	 */
	void setReportsData(ReportsData reportsData) {
		DashboardItem[] state = currentState;
		this.reportsData = reportsData;
		updateState();
		if (CollectionUtil.countOf(state, DashboardItem.TrendEconomy) > CollectionUtil.countOf(currentState, DashboardItem.TrendEconomy)) {
			// A removed TrendEconomy row is notified first, while its old index still matches the list.
			notifyChanges(state, DashboardItem.TrendEconomy);
			notifyChanges(state, DashboardItem.TrendScore);
		} else {
			notifyChanges(state, DashboardItem.TrendScore);
			notifyChanges(state, DashboardItem.TrendEconomy);
		}
	}

	void setDayReportsData(ReportsData dayReportsData) {
		DashboardItem[] state = currentState;
		this.dayReportsData = dayReportsData;
		updateState();
		notifyChanges(state, DashboardItem.Statistics);
	}

	/**
	 * Row order is fixed: Score, Statistics, Promos, one Order per order, TrendScore,
	 * TrendEconomy, DevicePowerOff, then exactly one of Journey or EmptyJourney last. So after any
	 * setter the list has at least one row. The hasInsurance field plays no part here.
	 */
	private void updateState() {
		List<DashboardItem> newState = new ArrayList<>();
		if (score != null)
			newState.add(DashboardItem.Score);
		if (dayReportsData != null)
			newState.add(DashboardItem.Statistics);
		if (AppConfig.isShowPromos && (promos != null) && !promos.isEmpty())
			newState.add(DashboardItem.Promos);
		if (orders != null) {
			for (Order order : orders)
				newState.add(DashboardItem.Order);
		}
		if (reportsData != null) {
			if (hasScoringTrend(reportsData))
				newState.add(DashboardItem.TrendScore);
			if (hasFuelEconomyTrend(reportsData))
				newState.add(DashboardItem.TrendEconomy);
		}
		// A null devicePower means unknown and shows nothing; only an explicit false adds the row.
		if (devicePower != null && !devicePower)
			newState.add(DashboardItem.DevicePowerOff);
		newState.add(lastJourney != null ? DashboardItem.Journey : DashboardItem.EmptyJourney);
		this.currentState = newState.toArray(new DashboardItem[newState.size()]);
	}

	/**
	 * Returns early when the value is unchanged, including null to null, so no row is refreshed
	 * needlessly.
	 */
	void setDevicePower(Boolean power) {
		if (this.devicePower == null && power == null)
			return;
		if (this.devicePower != null && power != null && devicePower.equals(power))
			return;
		DashboardItem[] state = currentState;
		devicePower = power;
		updateState();
		notifyChanges(state, DashboardItem.DevicePowerOff);
	}

	void setPromos(List<PromosLoader.PromoItem> promos) {
		DashboardItem[] state = currentState;
		this.promos = promos;
		updateState();
		notifyChanges(state, DashboardItem.Promos);
	}

	void setScore(Integer score) {
		DashboardItem[] state = currentState;
		this.score = score;
		updateState();
		notifyChanges(state, DashboardItem.Score);
	}

	/**
	 * No row is added or removed by this value; the call only triggers a change on the Score row.
	 */
	void setHasInsurance(Boolean hasInsurance) {
		DashboardItem[] state = currentState;
		this.hasInsurance = hasInsurance;
		updateState();
		notifyChanges(state, DashboardItem.Score);
	}

	/**
	 * A null array and an empty array count the same, and going from empty to empty is skipped.
	 * Any other change redraws the whole list, because the number of Order rows can shift the
	 * positions of every later row.
	 */
	void setOrders(Order[] orders) {
		int oldCount = this.orders != null ? this.orders.length : 0;
		int newCount = orders != null ? orders.length : 0;
		if (oldCount == 0 && newCount == 0)
			return;
		this.orders = orders;
		updateState();
		notifyDataSetChanged();
	}

	void setLastJourney(JourneyMessage lastJourney, JourneyCollectionMessage journeyCollectionMessage) {
		// Runs when either journey is null or the ids differ. Passing the same journey id again
		// keeps the old message and collection.
		if ((lastJourney == null) || (this.lastJourney == null) || lastJourney.journeyId != this.lastJourney.journeyId) {
			DashboardItem[] state = currentState;
			this.lastJourney = lastJourney;
			this.journeyCollectionMessage = journeyCollectionMessage;
			updateState();
			if (lastJourney != null) {
				// A removed EmptyJourney row is notified first, while its old index still matches the list.
				notifyChanges(state, DashboardItem.EmptyJourney);
				notifyChanges(state, DashboardItem.Journey);
			} else {
				notifyChanges(state, DashboardItem.Journey);
				notifyChanges(state, DashboardItem.EmptyJourney);
			}
		}
	}

	/**
	 * Walks the rows, counting Order entries, to map an adapter position onto the orders array.
	 * For example, with rows Score, Statistics, Order, Order, position 3 returns orders[1]. Any
	 * position that is not an Order row throws.
	 */
	Order getOrderForPosition(int position) {
		DashboardItem[] state = currentState;
		int pos = 0;
		int orderPos = 0;
		for (DashboardItem item : state) {
			if (item == DashboardItem.Order) {
				if (position == pos)
					return orders[orderPos];
				orderPos++;
				if (orderPos >= orders.length)
					break;
			}
			pos++;
		}
		throw new IllegalArgumentException("No order at position " + position);
	}

	/**
	 * Constant order sets the ordinals, which are used as view types.
	 */
	enum DashboardItem {
		Score(R.layout.dashboard_score_item),
		Statistics(R.layout.dashboard_statistics_item),
		Promos(R.layout.dashboard_promos_item),
		TrendScore(R.layout.dashboard_trend_item),
		TrendEconomy(R.layout.dashboard_trend_item),
		Journey(R.layout.dashboard_journey_item),
		EmptyJourney(R.layout.dashboard_empty_journey_item),
		Order(R.layout.dashboard_order_item),
		DevicePowerOff(R.layout.dashboard_device_power_off_item);

		final int itemResource;

		DashboardItem(int itemResource) {
			this.itemResource = itemResource;
		}
	}
}
