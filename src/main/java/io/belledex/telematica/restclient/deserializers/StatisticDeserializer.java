/*
 * Deserializes a Statistic with plain Gson unless the element's JSON text contains "NAN", in which
 * case null is returned in its place.
 */
package io.belledex.telematica.restclient.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.belledex.telematica.entities.Statistic;

import java.lang.reflect.Type;

public class StatisticDeserializer implements JsonDeserializer<Statistic> {
    private static Gson gson = new Gson();

    @Override
    public Statistic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // The test is a case-sensitive substring search over the whole serialized element, keys
        // and string values included, so "NaN" would not match.
        String jsonString = json.toString();
        // statistics carrying NAN values are dropped
        if (jsonString.contains("NAN")) {
            return null;
        }
        return gson.fromJson(json, typeOfT);
    }
}
