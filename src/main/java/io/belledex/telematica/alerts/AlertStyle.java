/*
 * Carries two colour ints and copies them to and from a Bundle under fixed keys, so a style can
 * travel between components.
 */
package io.belledex.telematica.alerts;

import android.os.Bundle;
import android.support.annotation.NonNull;

public class AlertStyle {

	private static final String COLOR_PRIMARY = "COLOR_PRIMARY";
	private static final String COLOR_CONTROL_NORMAL = "COLOR_CONTROL_NORMAL";

	public int colorPrimary;
	public int colorControlNormal;

	public AlertStyle() {
	}

	public AlertStyle(@NonNull Bundle b) {
		// A key that is absent from the bundle reads as 0.
		colorPrimary = b.getInt(COLOR_PRIMARY);
		colorControlNormal = b.getInt(COLOR_CONTROL_NORMAL);
	}

	@NonNull
	public Bundle toBundle() {
		Bundle b = new Bundle();
		b.putInt(COLOR_PRIMARY, colorPrimary);
		b.putInt(COLOR_CONTROL_NORMAL, colorControlNormal);
		return b;
	}

}
