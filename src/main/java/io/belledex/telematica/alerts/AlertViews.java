/*
 * Builds list rows for alerts and chooses per-alert drawables and action buttons. Row builders
 * inflate a layout, then fill the icon, title and date through helpers that look views up by id
 * and skip any view that is missing. Icon and button choice first checks a few specific event
 * types and only then falls back to the event's group, defaulting to the info variant.
 */
package io.belledex.telematica.alerts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.alerts.infoevents.StartInfoEventActivityUtils;
import io.belledex.telematica.carstate.map.CarMarkerView;
import io.belledex.telematica.entities.InfoEvent;
import io.belledex.telematica.utils.DateUtil;
import io.belledex.telematica.view.map.CarStateMapLayer;
import io.belledex.telematica.view.map.StaticMapView;

public final class AlertViews {

	/**
	 * Typefaces are created once, when the class loads, and shared by every row.
	 */
	private static final Typeface UNREAD_ALERT_TITLE_FONT =
			Typeface.create("sans-serif-medium", Typeface.NORMAL);
	private static final Typeface READ_ALERT_TITLE_FONT =
			Typeface.create("sans-serif-regular", Typeface.NORMAL);

	private AlertViews() {
		// no instances
	}

	@NonNull
	public static View createAlertView(@NonNull ViewGroup parent, @NonNull AlertsAdapter.AlertData item) {
		// Every row currently uses the default layout.
		return createDefaultAlertView(parent, item);

	}
	public static void showAlertViewDetails(@NonNull Context context, @NonNull InfoEvent item) {
		StartInfoEventActivityUtils.start(context, item);
	}

	@NonNull
	private static View createDefaultAlertView(
			@NonNull ViewGroup parent, @NonNull AlertsAdapter.AlertData item
	) {
		// attachToRoot is false: parent only supplies layout params, and the caller adds the view.
		View alertView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.alerts_alert_view, parent, false);

		setupIconView(alertView, item);
		setupTitleView(alertView, item);
		setupDateView(alertView, item);

		ImageView image = (ImageView)alertView.findViewById(R.id.alertIcon);
		image.setImageResource(getImageResource(item));

		return alertView;
	}

	/**
	 * Builds a map row centred on the event's coordinates, with the car marker rotated to the
	 * event's azimuth.
	 */
	@NonNull
	private static View createGeoAlarmAlertView(
			@NonNull ViewGroup parent, @NonNull AlertsAdapter.AlertData item
	) {
		View alertView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.alerts_intrusion_alert_view, parent, false);

		setupTitleView(alertView, item);
		setupDateView(alertView, item);

		StaticMapView mapView = (StaticMapView)alertView.findViewById(R.id.staticMapView);
		CarStateMapLayer mapLayer = new CarStateMapLayer(mapView);
		mapView.setMapLayer(mapLayer);
		mapLayer.setCenter(item.infoEvent.event.lat, item.infoEvent.event.lon);

		CarMarkerView carMarkerView = (CarMarkerView)alertView.findViewById(R.id.carMarker);
		carMarkerView.setFreezedRingsColors(0xe2ff5722, 0x4fff5722);
		carMarkerView.setAnimated(false, false);
		carMarkerView.setCarAngle(item.infoEvent.event.azimuth);
		carMarkerView.setCarAngle(item.infoEvent.event.azimuth);

		return alertView;
	}

	/**
	 * An alert without an event gets the generic info badge.
	 */
	public static int getImageResource(@NonNull AlertsAdapter.AlertData item) {
		if (item.infoEvent == null) {
			return R.drawable.ic_alerts_badge_info;
		}

		return getImageResource(item.infoEvent);
	}
	// for event
	public static int getImageResource(InfoEvent infoEvent) {
		// by type
		switch (infoEvent.type) {
			// Type cases win over group: an event of type ETPowerOff gets the power-off badge
			// whatever its group is, and unmatched groups fall through to the info badge.
			case ETPowerOff:
				return R.drawable.ic_alerts_badge_power_off;
			case ETCarBatteryDischarged:
				return R.drawable.ic_alerts_badge_battery_discharged;
			case CheckEngineLightUp:
				return R.drawable.ic_alerts_badge_check_engine;
		}

		// by group
		switch (infoEvent.group) {
			case Alarm:
				return R.drawable.ic_alerts_badge_warning;

			case Technical:
				return R.drawable.ic_alerts_badge_tech;
			case Information:
				return R.drawable.ic_alerts_badge_info;
		}
		return R.drawable.ic_alerts_badge_info;
	}

	// for event
	public static int getImageResourceHR(InfoEvent infoEvent) {
		// by type
		switch (infoEvent.type) {
			// Same type-then-group scheme, returning the high-resolution unread drawables.
			case ETPowerOff:
				return R.drawable.alerts_device_off_unread_hr;
			case ETCarBatteryDischarged:
				return R.drawable.alerts_battery_low_unread_hr;
			case CheckEngineLightUp:
				return R.drawable.alerts_engine_error_unread_hr;
		}

		// by group
		switch (infoEvent.group) {
			case Alarm:
				return R.drawable.alerts_security_unread_hr;

			case Technical:
				return R.drawable.alerts_engine_misfunction_unread_hr;
			case Information:
				return R.drawable.alerts_info_unread_hr;
		}
		return R.drawable.alerts_info_unread_hr;
	}

	public static AlertEvent.KindOfButton getButtonKind(InfoEvent infoEvent) {
		// by type
		switch (infoEvent.type) {
			// Example: ETCarBatteryDischarged yields START_ENGINE before any group check; an
			// unmatched Alarm-group event yields CALL_DISPATCHER.
			case ETPowerOff:
				return AlertEvent.KindOfButton.CALL_SERVICE;
			case ETCarBatteryDischarged:
				return AlertEvent.KindOfButton.START_ENGINE;
			case CheckEngineLightUp:
				return AlertEvent.KindOfButton.PLAN_TO;
		}

		// by group
		switch (infoEvent.group) {
			case Alarm:
				return AlertEvent.KindOfButton.CALL_DISPATCHER;
			case Technical:
				return AlertEvent.KindOfButton.PLAN_TO;
			case Information:
				return AlertEvent.KindOfButton.NONE;
		}
		return AlertEvent.KindOfButton.NONE;
	}


	@Nullable
	private static CharSequence formatDate(
			@NonNull Context context, @NonNull AlertsAdapter.AlertData item
	) {
		// No event means no date, so the view text becomes empty.
		if (item.infoEvent == null) {
			return null;
		}
		return DateUtil.relativeDateTimeString(context, item.infoEvent.created);
	}

	@Nullable
	private static String formatDateAgo(
			@NonNull Context context, @NonNull AlertsAdapter.AlertData item
	) {
		if (item.infoEvent == null) {
			return null;
		}
		// Relative age is computed with the device's time zone, not the phone's.
		return DateUtil.dateAgoTimeString(context, item.deviceTimeZone, item.infoEvent.created);
	}


	private static void setupIconView(@NonNull View v, @NonNull AlertsAdapter.AlertData item) {
		ImageView icon = findImageView(v, R.id.alertIcon);
		if (icon != null) {
			icon.setImageResource(getImageResource(item));
			// The selected state marks unread alerts, so the drawable's selector can show the
			// unread look.
			icon.setSelected(!item.isRead);
		}
	}

	private static void setupTitleView(@NonNull View v, @NonNull AlertsAdapter.AlertData item) {
		TextView tv = findTextView(v, R.id.alertTitle);
		if (tv != null && item.infoEvent != null) {

			// time suffix
			String suffix = formatDateAgo(v.getContext(), item);

			// Needs a non-null header. t1 is the trimmed header length, so the
			// suffix span [t1, t2) includes the separating space. E.g. "Door open" (9) + " " + "5
			// min ago" (9) gives t1 = 9, t2 = 19.
			int t1 = item.infoEvent.header.trim().length();
			// formatDateAgo's own null branch cannot fire here because the guard above excludes a
			// null event.
			SpannableString spannable = new SpannableString( item.infoEvent.header.trim() + " " + suffix);

			int t2 = spannable.length();

			// Suffix styling uses flag 0 and sets colour and a 0.875 relative size on the same
			// span range.
			spannable.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(R.color.dashboard_card_text_time_color)), t1, t2, 0);
			spannable.setSpan(new RelativeSizeSpan(0.875f), t1, t2, 0);

			// Only unread alerts get a bold header; read alerts keep plain text.
			if (!item.isRead) {
				spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, t1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			tv.setText(spannable);
			tv.setTextColor(ContextCompat.getColor(v.getContext(), R.color.main_text_color));
			// The typeface is always the regular one; unread emphasis comes only from the bold
			// span.
			tv.setTypeface(READ_ALERT_TITLE_FONT);
		}
	}

	private static void setupDateView(@NonNull View v, @NonNull AlertsAdapter.AlertData item) {
		TextView tv = findTextView(v, R.id.alertDate);
		if (tv != null) {
			// Shows the same relative age as the title suffix, or nothing when there is no event.
			tv.setText(formatDateAgo(v.getContext(), item));
		}
	}

	@Nullable
	private static TextView findTextView(@NonNull View v, int viewId) {
		// Returns null when the id is absent or the view is not a TextView, so callers skip it
		// silently.
		View o = v.findViewById(viewId);
		return (o instanceof TextView) ? (TextView) o : null;
	}

	@Nullable
	private static ImageView findImageView(@NonNull View v, int viewId) {
		View o = v.findViewById(viewId);
		return (o instanceof ImageView) ? (ImageView) o : null;
	}
}
