/*
 * Pairs the sdl and insurance children of a contract, which are mapped as nested ContractSdl and
 * ContractInsurance objects.
 */
package io.belledex.telematica.settings.models;

import com.google.firebase.database.PropertyName;

public class ContractModel {
	@PropertyName(value = "sdl") public ContractSdl sdl;
	@PropertyName(value = "insurance") public ContractInsurance insurance;
}
