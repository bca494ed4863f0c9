/*
 * Attaches alert data and alert colours to an Intent as bundle extras and reads them back, using
 * one fixed key for each kind. The alert is expected to be present when read, while the style is
 * optional.
 */
package io.belledex.telematica.alerts;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class AlertExtraHelper {

	private static final String BUNDLE_INFO_EVENT = "BUNDLE_INFO_EVENT";
	private static final String BUNDLE_STYLE = "BUNDLE_STYLE";

	public static void putExtra(@NonNull Intent intent, @NonNull AlertEventWrapper infoEvent) {
		intent.putExtra(BUNDLE_INFO_EVENT, infoEvent.toBundle());
	}

	@NonNull
	public static AlertEventWrapper getInfoEvent(@NonNull Intent intent) {
		// A missing extra hands null to the Bundle constructor, which reads from it immediately,
		// so callers must have put the alert first.
		return new AlertEventWrapper(intent.getBundleExtra(BUNDLE_INFO_EVENT));
	}

	public static void putExtra(@NonNull Intent intent, @NonNull AlertStyle style) {
		intent.putExtra(BUNDLE_STYLE, style.toBundle());
	}

	@Nullable
	public static AlertStyle getStyle(@NonNull Intent intent) {
		Bundle bundle = intent.getBundleExtra(BUNDLE_STYLE);
		// Absent style is reported as null rather than a default style.
		return (bundle == null) ? null : new AlertStyle(bundle);
	}

}
