/*
 * Shows a swipeable pager of five statistic charts built from the adapter's dayReportsData. Each
 * static factory creates a chart view for a Context and ReportsData, sets the device's time zone,
 * feeds the view its data series, and opens a detail activity on click. The pager adapter calls
 * the factory for each page. Its getItemPosition returns POSITION_NONE, so the
 * notifyDataSetChanged in bind rebuilds every page from the current data. The current page index
 * is written to the saved-state bundle and restored on bind.
 */
package io.belledex.telematica.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.dashboard.statistics.DrivingTimeView;
import io.belledex.telematica.dashboard.statistics.FuelCostView;
import io.belledex.telematica.dashboard.statistics.FuelUsagePer100kmView;
import io.belledex.telematica.dashboard.statistics.FuelUsageView;
import io.belledex.telematica.dashboard.statistics.HistogramView;
import io.belledex.telematica.dashboard.statistics.MileageView;
import io.belledex.telematica.dashboard.statistics.activities.DrivingDurationActivity;
import io.belledex.telematica.dashboard.statistics.activities.FuelCostActivity;
import io.belledex.telematica.dashboard.statistics.activities.FuelUsageActivity;
import io.belledex.telematica.dashboard.statistics.activities.FuelUsagePer100kmActivity;
import io.belledex.telematica.dashboard.statistics.activities.MileageActivity;
import io.belledex.telematica.entities.Report;
import io.belledex.telematica.utils.DateUtil;
import io.belledex.telematica.view.CirclePageIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import rx.functions.Func2;

class DashboardChartsViewHolder extends DashboardViewHolder {
	private static final String STATE_CURRENT_PAGE_POSITION = "STATE_CURRENT_PAGE_POSITION";
	private final ViewPager mViewPager;
	/**
	 * The order of the factories is the page order, and saved page indexes refer to it.
	 */
	private static ArrayList<Func2<Context, ReportsData, View>> VIEW_FACTORIES;

	static {
		VIEW_FACTORIES = new ArrayList<>();
		VIEW_FACTORIES.add(createFuelCostFactory());
		VIEW_FACTORIES.add(createMileageFactory());
		VIEW_FACTORIES.add(createFuelUsageFactory());
		VIEW_FACTORIES.add(createFuelUsagePer100kmFactory());
		VIEW_FACTORIES.add(createDurationFactory());
	}

	public DashboardChartsViewHolder(@Nullable Object item, @NonNull final View v, @NonNull DashboardAdapter adapter) {
		super(item, v, adapter);
		this.mViewPager = (ViewPager) v.findViewById(R.id.view_pager);
		setupViewPager();
		CirclePageIndicatorView indicator = (CirclePageIndicatorView) v.findViewById(R.id.page_indicator);
		indicator.setViewPager(mViewPager);
	}

	private static Func2<Context, ReportsData, View> createFuelCostFactory() {
		return new Func2<Context, ReportsData, View>() {
			@Override
			public View call(final Context context, final ReportsData reportsData) {
				FuelCostView fuelCostView = new FuelCostView(context);
				fuelCostView.setTimeZone(getDeviceTimeZone(reportsData.deviceId));
				// The chart receives running totals for the current month and for the previous
				// month, truncated to int.
				fuelCostView.setData(reportsData.now,
						toIntList(accumulate(getCurrentMonthValues(reportsData, Report.ReportTypeEnum.FuelCost.ordinal()))),
						toIntList(accumulate(getPreviousMonthValues(reportsData, Report.ReportTypeEnum.FuelCost.ordinal()))));
				fuelCostView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						FuelCostActivity.startAnimated(context, reportsData.deviceId);
					}
				});
				return fuelCostView;
			}
		};
	}

	private static Func2<Context, ReportsData, View> createMileageFactory() {
		return new Func2<Context, ReportsData, View>() {
			@Override
			public View call(final Context context, final ReportsData reportsData) {
				MileageView mileageView = new MileageView(context);
				mileageView.setTimeZone(getDeviceTimeZone(reportsData.deviceId));
				setValuesToHistogramView(mileageView,
						reportsData.now,
						reportsData.values[Report.ReportTypeEnum.Distance.ordinal()]);
				mileageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MileageActivity.startAnimated(MileageActivity.class, context, reportsData.deviceId);
					}
				});
				return mileageView;
			}
		};
	}

	private static Func2<Context, ReportsData, View> createFuelUsageFactory() {
		return new Func2<Context, ReportsData, View>() {
			@Override
			public View call(final Context context, final ReportsData reportsData) {
				FuelUsageView fuelUsageView = new FuelUsageView(context);
				fuelUsageView.setTimeZone(getDeviceTimeZone(reportsData.deviceId));
				setValuesToHistogramView(fuelUsageView,
						reportsData.now,
						reportsData.values[Report.ReportTypeEnum.FuelConsumption.ordinal()]);
				fuelUsageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						FuelUsageActivity.startAnimated(FuelUsageActivity.class, context, reportsData.deviceId);
					}
				});
				return fuelUsageView;
			}
		};
	}

	private static Func2<Context, ReportsData, View> createFuelUsagePer100kmFactory() {
		return new Func2<Context, ReportsData, View>() {
			@Override
			public View call(final Context context, final ReportsData reportsData) {
				FuelUsagePer100kmView fuelUsagePer100kmView = new FuelUsagePer100kmView(context);
				fuelUsagePer100kmView.setTimeZone(getDeviceTimeZone(reportsData.deviceId));
				double[] fuelConsumptionValues = reportsData.values[Report.ReportTypeEnum.FuelConsumption.ordinal()];
				double[] distanceValues = reportsData.values[Report.ReportTypeEnum.Distance.ordinal()];
				double sumFuel = 0.0;
				double sumDist = 0.0;
				List<Double> data = new ArrayList<>();
				// Goes from 30 days back to the latest day, so the list holds 31 entries with the
				// oldest first. A daily value is f / d * 100000, for example f=5 and d=50000 gives
				// 10. A day with no distance gives 0.
				for (int i = 30; i >= 0; i--) {
					double f = getTieValue(fuelConsumptionValues, i);
					sumFuel += f;
					double d = getTieValue(distanceValues, i);
					sumDist += d;
					data.add(d <= 0 ? 0 : f / d * 100000);
				}
				Calendar cal = GregorianCalendar.getInstance(getDeviceTimeZone(reportsData.deviceId));
				cal.setTime(reportsData.now);
				// Moves the start date back 30 days so that it lines up with the first of the 31
				// entries.
				cal.add(Calendar.DAY_OF_YEAR, -30);
				// Divides total fuel by total distance rather than averaging the daily ratios, so
				// fuel on zero-distance days still counts.
				double avg = sumDist <= 0 ? 0 : sumFuel / sumDist * 100000;
				fuelUsagePer100kmView.setData(cal.getTime(), data, avg);
				fuelUsagePer100kmView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						FuelUsagePer100kmActivity.startAnimated(FuelUsagePer100kmActivity.class, context, reportsData.deviceId);
					}
				});
				return fuelUsagePer100kmView;
			}

			// Reads the value that lies back steps before the array's last element. For example,
			// with length 40, back 0 reads index 39 and back 30 reads index 9. A null or too-short
			// array, NaN, or a negative value all give 0.
			private double getTieValue(double[] values, int back) {
				return values == null || values.length <= back ? 0 : Double.isNaN(values[values.length - back - 1]) || values[values.length - back - 1] < 0 ? 0 : values[values.length - back - 1];
			}
		};
	}

	private static Func2<Context, ReportsData, View> createDurationFactory() {
		return new Func2<Context, ReportsData, View>() {
			@Override
			public View call(final Context context, final ReportsData reportsData) {
				DrivingTimeView drivingTimeView = new DrivingTimeView(context);
				drivingTimeView.setTimeZone(getDeviceTimeZone(reportsData.deviceId));
				setValuesToHistogramView(drivingTimeView,
						reportsData.now,
						reportsData.values[Report.ReportTypeEnum.Duration.ordinal()]);
				drivingTimeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DrivingDurationActivity.startAnimated(DrivingDurationActivity.class, context, reportsData.deviceId);
					}
				});
				return drivingTimeView;
			}
		};
	}

	/**
	 * Takes the last currentDayOfMonth entries, with the array read as daily values ending on the
	 * day of now. For example, on the 5th with an array of length 3, start is -2, which yields 0,
	 * 0, v0, v1, v2. NaN is replaced by 0.
	 */
	private static List<Double> getCurrentMonthValues(@NonNull ReportsData reportsData, int index) {
		double[] values = reportsData.values[index];
		Calendar cal = GregorianCalendar.getInstance(getDeviceTimeZone(reportsData.deviceId));
		cal.setTime(reportsData.now);
		int currentDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		List<Double> result = new ArrayList<>();
		if (values == null)
			return result;
		int start = values.length - currentDayOfMonth;
		for (int i = 0; i != currentDayOfMonth; ++i, ++start) {
			double d = start < 0 ? 0 : values[start];
			result.add(Double.isNaN(d) ? 0 : d);
		}
		return result;
	}

	private static List<Double> getPreviousMonthValues(@NonNull ReportsData reportsData, int index) {
		double[] values = reportsData.values[index];
		Calendar cal = GregorianCalendar.getInstance(getDeviceTimeZone(reportsData.deviceId));
		cal.setTime(reportsData.now);
		int currentDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		DateUtil.setBeginOfMonth(cal);
		cal.add(Calendar.MONTH, -1);
		// This count is the length of the month before the one holding now, for example 29 when
		// now falls in March of a leap year.
		int previousDaysCount = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		List<Double> result = new ArrayList<>();
		if (values == null)
			return result;
		// Offsets the window by the current month's days, so it ends just before the window used
		// by getCurrentMonthValues.
		int start = values.length - previousDaysCount - currentDayOfMonth;
		for (int i = 0; i != previousDaysCount; ++i, ++start) {
			double d = start < 0 ? 0 : values[start];
			result.add(Double.isNaN(d) ? 0 : d);
		}
		return result;
	}

	/**
	 * Builds running sums in place and returns the same list, for example [1,2,3] becomes [1,3,6].
	 */
	private static List<Double> accumulate(@NonNull List<Double> values) {
		if (values.size() == 0)
			return values;
		int n = values.size();
		for (int i = 1; i != n; ++i)
			values.set(i, values.get(i) + values.get(i - 1));
		return values;
	}

	private static List<Integer> toIntList(@NonNull List<Double> doubles) {
		List<Integer> ints = new ArrayList<>(doubles.size());
		int n = doubles.size();
		for (int i = 0; i != n; ++i) {
			Double d = doubles.get(i);
			// intValue truncates toward zero, so 3.9 becomes 3; a null entry stays null.
			ints.add(d == null ? null : (d.isNaN() ? 0 : d.intValue()));
		}
		return ints;
	}

	/**
	 * Passes every value through with NaN replaced by 0. Negative values are kept, and a null
	 * array gives an empty list.
	 */
	private static void setValuesToHistogramView(@NonNull HistogramView histogramView, @NonNull Date currentDate, double[] values) {
		List<Double> data = new ArrayList<>();
		if (values != null)
			for (double v : values)
				data.add(Double.isNaN(v) ? 0 : v);
		histogramView.setData(currentDate, data);
	}

	@NonNull
	private static TimeZone getDeviceTimeZone(int deviceId) {
		return new TimeZones().getDeviceTimeZone(deviceId);
	}

	@Override
	public void bind(@Nullable Bundle savedState, int position) {
		super.bind(savedState, position);
		mViewPager.getAdapter().notifyDataSetChanged();
		// restore state
		if (savedState != null) {
			// -1 marks that no page was saved, so the pager stays where it is.
			int currentPage = savedState.getInt(STATE_CURRENT_PAGE_POSITION, -1);
			if (currentPage != -1)
				mViewPager.setCurrentItem(currentPage);
		}
	}

	@Override
	public void saveState(@NonNull Bundle outState) {
		super.saveState(outState);
		outState.putInt(STATE_CURRENT_PAGE_POSITION, mViewPager.getCurrentItem());
	}

	/**
	 * Each instantiateItem builds a fresh view, and that view is also the key object, so
	 * isViewFromObject compares by identity. The Statistics row exists only while dayReportsData
	 * is non-null, and the factories read it without checks.
	 */
	private void setupViewPager() {
		PagerAdapter pagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return VIEW_FACTORIES.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = createItemView(container, position);
				container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				return view;
			}

			private View createItemView(ViewGroup container, int position) {
				Func2<Context, ReportsData, View> factory = VIEW_FACTORIES.get(position);
				return factory.call(container.getContext(), adapter.dayReportsData);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object view) {
				container.removeView((View) view);
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		};
		mViewPager.setAdapter(pagerAdapter);
	}
}
