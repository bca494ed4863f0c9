/*
 * Maps the sdl part of a contract from the database, and defines five tariffs that each pair a
 * string resource with a drawable.
 */
package io.belledex.telematica.settings.models;

import com.google.firebase.database.PropertyName;

import io.belledex.telematica.R;

public class ContractSdl {
	@PropertyName(value = "contract") public Object contract;
	@PropertyName(value = "balance") public Object balance;
	@PropertyName(value = "tarif") public long tarif;


	public enum Tarif {
		tarif0(R.string.tarif_0, R.drawable.sdl_tarif_0),
		tarif1(R.string.tarif_1, R.drawable.sdl_tarif_1),
		tarif2(R.string.tarif_2, R.drawable.sdl_tarif_2),
		tarif3(R.string.tarif_3, R.drawable.sdl_tarif_3),
		tarif4(R.string.tarif_4, R.drawable.sdl_tarif_4);

		/**
		 * strRes and imgRes are Android resource ids, fixed per constant when it is constructed
		 * and never changed.
		 */
		public final int strRes;
		public final int imgRes;

		Tarif(int strRes, int imgRes) {
			this.strRes = strRes;
			this.imgRes = imgRes;
		}
	}
}
