/*
 * Drives a RecyclerView list of alerts whose rows come from two inputs: the optional promo list
 * held here and the loaded-alert count reported by the AlertsLoader in Params. getItemViewType and
 * getItemCount work out the row layout from those inputs on every call. onCreateViewHolder turns a
 * view type back into an ItemType, whose factory builds the matching holder. Alert rows get their
 * alert index through bindIndex, while the footer asks the loader for more data each time it
 * binds. Every update method ends in a full notifyDataSetChanged, so all positions are recomputed
 * rather than shifted.
 */
package io.belledex.telematica.alerts;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.entities.InfoEvent;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.promos.PromosLoader;
import io.belledex.telematica.view.StatefullRecyclerViewAdapter;

import java.util.List;
import java.util.TimeZone;

import rx.functions.Func0;

/**
 * Rows are an optional promos row at position 0, then the filter row, then one row per loaded
 * alert, then a footer row that is always last.
 */
public class AlertsAdapter extends StatefullRecyclerViewAdapter.Adapter<AlertsViewHolder> {
	/**
	 * Factories read the filter and loader from here each time a holder is built.
	 */
	@NonNull
	private final Params mParams;
	/**
	 * Null or empty both mean there is no promos row; see hasPromos.
	 */
	@Nullable
	private List<PromosLoader.PromoItem> mPromos;

	public AlertsAdapter(@NonNull Params params) {
		this.mParams = params;
	}
	
	/**
	 * Lets each ItemType carry its own way to build a holder, so onCreateViewHolder needs no
	 * switch.
	 */
	private interface ViewHolderFactory {
		AlertsViewHolder create(AlertsAdapter adapter, ViewGroup parent);
	}
	
	private static ViewHolderFactory createPromosFactory() {
		return new ViewHolderFactory() {
			@Override
			public AlertsViewHolder create(final AlertsAdapter adapter, ViewGroup parent) {
				// The holder gets a getter rather than the list, so each bind reads whatever
				// setPromos stored last, even in a holder created earlier.
				Func0<List<PromosLoader.PromoItem>> getter = new Func0<List<PromosLoader.PromoItem>>() {
					@Override
					public List<PromosLoader.PromoItem> call() {
						return adapter.mPromos;
					}
				};
				return new PromosViewHolder(parent, getter);
			}
		};
	}
	
	private static ViewHolderFactory createFilterFactory() {
		return new ViewHolderFactory() {
			@Override
			public AlertsViewHolder create(final AlertsAdapter adapter, ViewGroup parent) {
				return new AlertsFilterViewHolder(parent, adapter.mParams.alertsFilter);
			}
		};
	}
	
	private static ViewHolderFactory createAlertFactory() {
		return new ViewHolderFactory() {
			@Override
			public AlertsViewHolder create(final AlertsAdapter adapter, ViewGroup parent) {
				return new AlertViewHolder(parent, adapter.mParams.alertsLoader);
			}
		};
	}
	
	private static ViewHolderFactory createFooterFactory() {
		return new ViewHolderFactory() {
			@Override
			public AlertsViewHolder create(final AlertsAdapter adapter, ViewGroup parent) {
				return new FooterViewHolder(parent, adapter.mParams.alertsLoader);
			}
		};
	}
	
	/**
	 * Adding or removing promos shifts every later row by one, so a full refresh follows.
	 */
	public void setPromos(List<PromosLoader.PromoItem> newItems) {
		this.mPromos = newItems;
		this.notifyDataSetChanged();
	}
	
	public static class AlertData {
		public InfoEvent			infoEvent;
		public boolean			isRead;
		public TimeZone			deviceTimeZone;
	}
	
	/**
	 * Source of the alert rows: getLoadedDataCount sets how many there are, and a null from
	 * getAlertData hides that row.
	 */
	public interface AlertsLoader {
		void loadMore(boolean force);
		@Nullable AlertData getAlertData(int position);
		void localUpdate();
		int getLoadedDataCount();
		boolean isLoading();
		@Nullable Throwable getError();
		void showAlertDetails(int position);
	}
	
	/**
	 * Both fields are dereferenced by the factories and update methods without null checks, so
	 * they must be set before any holder is created.
	 */
	public static final class Params {
		AlertsFilter		alertsFilter;
		AlertsLoader		alertsLoader;
	}
	
	public void updateLoading() {
		this.notifyDataSetChanged();
	}
	
	public void updateAll() {
		this.notifyDataSetChanged();
	}

	/**
	 * The loader refreshes from local storage first, so the refresh that follows counts its new
	 * data.
	 */
	public void updateLocalStorage() {
		mParams.alertsLoader.localUpdate();
		this.notifyDataSetChanged();
	}

	public void updateAppended(int oldLoadedCount) {
		this.notifyDataSetChanged();
	}

	public void updateFrontInserted(int insPos) {
		this.notifyDataSetChanged();
	}

	/**
	 * getItemViewType returns an ordinal and onCreateViewHolder indexes values() with it, so both
	 * directions stay in step whatever the constant order.
	 */
	enum ItemType {
		Promos(createPromosFactory()),
		Filter(createFilterFactory()),
		Alert(createAlertFactory()),
		Footer(createFooterFactory());

		public final ViewHolderFactory factory;
		
		ItemType(@NonNull ViewHolderFactory factory) {
			this.factory = factory;
		}
	}
	
	@Override
	public AlertsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ItemType type = ItemType.values()[viewType];
		return type.factory.create(this, parent);
	}
	
	@Override
	protected void onBind(AlertsViewHolder holder, int position, Bundle metadata) {
		if (holder instanceof AlertViewHolder) {
			// Alerts start after the filter row, which follows the promos row when there is one.
			// For example, with promos adapter position 3 maps to alert 1.
			int positionAdjustment = this.getFilterPosition() + 1;
			int adjustedPosition = position - positionAdjustment;
			((AlertViewHolder)holder).bindIndex(adjustedPosition, metadata);
		} else {
			super.onBind(holder, position, metadata);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The footer is checked first, so it stays last whatever else is shown.
		if (position == this.getFooterPosition()) {
			return ItemType.Footer.ordinal();
		} else if (this.hasPromos() && position == this.getPromosPosition()) {
			return ItemType.Promos.ordinal();
		} else if (position == this.getFilterPosition()) {
			return ItemType.Filter.ordinal();
		} else {
			return ItemType.Alert.ordinal();
		}
	}
	
	@Override
	public int getItemCount() {
		int loadedDataCount	= mParams.alertsLoader.getLoadedDataCount();
		int footerCount		= 1;
		int filterCount		= 1;
		int promosCount		= this.hasPromos() ? 1 : 0;
		// For example, 10 loaded alerts plus promos gives 13 rows. The footer always counts, even
		// when it is hidden.
		return loadedDataCount + footerCount + filterCount + promosCount;
	}
	
	private int getPromosPosition() {
		return 0;
	}
	
	private int getFilterPosition() {
		return this.hasPromos() ? 1 : 0;
	}
	
	private int getFooterPosition() {
		return this.getItemCount() - 1;
	}
	
	private boolean hasPromos() {
		return mPromos != null && !mPromos.isEmpty();
	}
	
	/**
	 * mIndex is the alert's index in the loader, not its adapter position, and stays null until
	 * bindIndex runs.
	 */
	private static final class AlertViewHolder extends AlertsViewHolder {
		final ViewGroup mAlertContainer;
		final AlertsLoader mLoader;
		Integer mIndex;

		public AlertViewHolder(ViewGroup parent, AlertsLoader loader) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.alerts_alert_view_container, parent, false));
			mAlertContainer = (ViewGroup)itemView.findViewById(R.id.alert_container);
			mLoader = loader;
			// Only when AppConfig.newNotificationSystem is off does tapping a row open its
			// details, using the index from the last bind.
			if (!AppConfig.newNotificationSystem) {
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						if (mIndex != null) {
							mLoader.showAlertDetails(mIndex);
						}
					}
				});
			}
		}
		
		public void bindIndex(@Nullable Integer index, @Nullable Bundle metadata) {
			mIndex = index;
			// The row is located by mIndex, so no adapter position is passed on.
			bind(metadata, -1);
		}
		
		@Override
		public void bind(@Nullable Bundle metadata, int position) {
			super.bind(metadata, position);
			// A null index, or no data from the loader for it, hides the row instead of showing
			// stale content.
			AlertData alertData = (mIndex == null ? null : mLoader.getAlertData(mIndex));
			if (alertData == null) {
				itemView.setVisibility(View.GONE);
				return;
			}
			itemView.setVisibility(View.VISIBLE);
			
			// Clearing first keeps a recycled holder from showing its previous alert beside the
			// new one.
			mAlertContainer.removeAllViews();
			View view = AlertViews.createAlertView(mAlertContainer, alertData);
			mAlertContainer.addView(view);
		}
	}
	
	private static final class FooterViewHolder extends AlertsViewHolder {
		final AlertsLoader mLoader;
		final View mProgressBar;
		final View mLoadMoreButton;

		public FooterViewHolder(ViewGroup parent, AlertsLoader loader) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.alerts_alerts_footer_view, parent, false));
			mProgressBar = itemView.findViewById(R.id.progressBar);
			mLoadMoreButton = itemView.findViewById(R.id.buttonLoadMore);
			mLoadMoreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button forces a load, unlike the unforced request made on every bind.
					mLoader.loadMore(true);
				}
			});
			mLoader = loader;
		}

		@Override
		public void bind(@Nullable Bundle metadata, int position) {
			super.bind(metadata, position);
			// Each bind of the footer, which happens as the end of the list comes into view, asks
			// the loader for more without forcing it.
			mLoader.loadMore(false);
			
			boolean isLoading = mLoader.isLoading();
			Throwable error = mLoader.getError();
			
			// Loading shows the spinner, an error shows the load-more button, and otherwise the
			// whole footer is hidden, though it still counts as a row.
			if (isLoading) {
				itemView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				mLoadMoreButton.setVisibility(View.GONE);
				itemView.setVisibility(View.VISIBLE);
			} else if (error != null) {
				mProgressBar.setVisibility(View.GONE);
				mLoadMoreButton.setVisibility(View.VISIBLE);
				itemView.setVisibility(View.VISIBLE);
			} else {
				itemView.setVisibility(View.GONE);
			}
		}
	}
}
