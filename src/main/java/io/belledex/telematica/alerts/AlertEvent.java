/*
 * Plain mutable record of one alert's device, position, heading, time, address, icon resource and
 * action button.
 */
package io.belledex.telematica.alerts;

public class AlertEvent {

	public long id;

	public int deviceId;
	public int lon;
	public int lat;
	public int azimuth;
	public int dateSecs;
	public String address;
	public int imageResID;

	public boolean showMap;
	public KindOfButton kindOfButton = KindOfButton.NONE;

	/**
	 * Constant order matters: AlertEventWrapper stores the ordinal in bundles.
	 */
	public enum KindOfButton {
		NONE, CALL_SERVICE, CALL_DISPATCHER, START_ENGINE, PLAN_TO
	}

}
