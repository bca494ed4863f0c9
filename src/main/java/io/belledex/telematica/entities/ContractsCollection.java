/*
 * Wraps the contracts the server returns under the JSON key "data".
 */
package io.belledex.telematica.entities;

import com.google.gson.annotations.SerializedName;

public final class ContractsCollection {

    /**
     * Gson leaves this null when the key is absent.
     */
    @SerializedName(value = "data")
    public Contract[] contracts;

}
