/*
 * Pairs a journey's id, read from the JSON key id, with its Journey and Scoring objects.
 */
package io.belledex.telematica.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class JourneyMessage implements Serializable {

    @SerializedName(value = "id")
    public long journeyId;

    public Journey journey;

    public Scoring scoring;

}
