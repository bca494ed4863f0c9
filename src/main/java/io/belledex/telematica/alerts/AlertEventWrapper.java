/*
 * Holds an alert's id, title and text plus an optional AlertEvent, and converts them to and from
 * an Android Bundle. toBundle writes the top-level fields and, when an event is present, packs it
 * into a nested bundle under its own key; the Bundle constructor reads the same keys back. Both
 * directions must agree on keys and on the button kind being stored as an enum ordinal.
 */
package io.belledex.telematica.alerts;

import android.os.Bundle;
import android.support.annotation.NonNull;

public class AlertEventWrapper {

	// bundle fields
	private static final String ID = "ID";
	private static final String TITLE = "TITLE";
	private static final String TEXT = "TEXT";
	private static final String EVENT = "EVENT";

	// AlertEvent bundle fields
	private static final String EVENT_ID = "EVENT_ID";
	private static final String EVENT_DEVICE_ID = "EVENT_DEVICE_ID";
	private static final String EVENT_LON = "EVENT_LONGITUDE";
	private static final String EVENT_LAT = "EVENT_LATITUDE";
	private static final String EVENT_AZIMUTH = "EVENT_AZIMUTH";
	private static final String EVENT_DATE = "EVENT_DATE";
	private static final String EVENT_IMAGE_RES_ID = "EVENT_IMAGE_RES_ID";
	private static final String EVENT_SHOW_MAP = "EVENT_SHOW_MAP";
	private static final String EVENT_KIND_BUTTON = "EVENT_KIND_BUTTON";

	public int id;
	public String title;
	public String text;

	public AlertEvent alertEvent;

	public AlertEventWrapper() {
	}

	// creating from bundle
	public AlertEventWrapper(@NonNull Bundle b) {
		// A missing id key reads back as 0.
		id = b.getInt(ID, 0);
		title = b.getString(TITLE);
		text = b.getString(TEXT);

		// Without the nested bundle, alertEvent stays null, and getDeviceId and getTimeFrom then
		// throw on access.
		Bundle b_event = b.getBundle(EVENT);
		if (b_event != null) {
			alertEvent = new AlertEvent();
			alertEvent.id = b_event.getLong(EVENT_ID, 0);
			alertEvent.deviceId = b_event.getInt(EVENT_DEVICE_ID);
			alertEvent.lon = b_event.getInt(EVENT_LON);
			alertEvent.lat = b_event.getInt(EVENT_LAT);
			alertEvent.azimuth = b_event.getInt(EVENT_AZIMUTH);
			alertEvent.dateSecs = b_event.getInt(EVENT_DATE);
			alertEvent.imageResID = b_event.getInt(EVENT_IMAGE_RES_ID);
			alertEvent.showMap = b_event.getBoolean(EVENT_SHOW_MAP);
			// The button kind is rebuilt by ordinal: a missing key yields 0, which is NONE, and an
			// index beyond the enum's size throws ArrayIndexOutOfBoundsException.
			alertEvent.kindOfButton = AlertEvent.KindOfButton.values()[b_event.getInt(EVENT_KIND_BUTTON)];
		}

	}

	public int getDeviceId() {
		return alertEvent.deviceId;
	}

	public int getTimeFrom() {
		return alertEvent.dateSecs;
	}

	@NonNull
	public Bundle toBundle() {
		Bundle b = new Bundle();
		b.putInt(ID, id);
		b.putString(TITLE, title);
		b.putString(TEXT, text);

		// The nested bundle is written only when an event exists, matching the null check when
		// reading.
		if (alertEvent != null) {
			Bundle b_event = new Bundle();
			b_event.putLong(EVENT_ID, alertEvent.id);
			b_event.putInt(EVENT_DEVICE_ID, alertEvent.deviceId);
			b_event.putInt(EVENT_LAT, alertEvent.lat);
			b_event.putInt(EVENT_LON, alertEvent.lon);
			b_event.putInt(EVENT_AZIMUTH, alertEvent.azimuth);
			b_event.putInt(EVENT_DATE, alertEvent.dateSecs);
			b_event.putInt(EVENT_IMAGE_RES_ID, alertEvent.imageResID);

			b_event.putBoolean(EVENT_SHOW_MAP, alertEvent.showMap);
			b_event.putInt(EVENT_KIND_BUTTON, alertEvent.kindOfButton.ordinal());

			b.putBundle(EVENT, b_event);
		}

		return b;
	}
}
