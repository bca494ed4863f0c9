package io.belledex.telematica.settings.models;

import com.google.firebase.database.PropertyName;

public class ContractInsurance {
	/**
	 * Read from the startTime key; the Object type means no particular stored value type is
	 * enforced.
	 */
	@PropertyName(value = "startTime") public Object startTimeSeconds;
	@PropertyName(value = "endTime") public Object endTimeSeconds;
	/**
	 * Primitive long, so a missing kilometersLimit key reads as 0 rather than null.
	 */
	@PropertyName(value = "kilometersLimit") public long kilometersLimit;
	@PropertyName(value = "contract") public Object contract;
	@PropertyName(value = "name") public Object name;
	@PropertyName(value = "email") public Object email;
	@PropertyName(value = "phone") public Object phone;
}
