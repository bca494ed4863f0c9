/*
 * Holds an insurance record mapped from Firebase Realtime Database, with each public field bound
 * to its JSON key by @PropertyName.
 */
package io.belledex.telematica.settings.models;

import com.google.firebase.database.PropertyName;

public class ContractInsurance {
	/**
	 * Read from the startTime key, in seconds.
	 */
	@PropertyName(value = "startTime") public long startTimeSeconds;
	@PropertyName(value = "endTime") public long endTimeSeconds;
	@PropertyName(value = "kilometersLimit") public long kilometersLimit;
	/**
	 * Typed Object, so the key's JSON value is accepted whatever its shape.
	 */
	@PropertyName(value = "contract") public Object contract;
	@PropertyName(value = "name") public String name;
	@PropertyName(value = "email") public String email;
	@PropertyName(value = "phone") public String phone;
}
