/*
 * Parses an InfoEvent through a separate plain Gson, so this deserializer is not called again,
 * then fills type and group independently: each one left null by an absent or unmatched enum name
 * becomes its Other constant, so a returned event has neither field null.
 */
package io.belledex.telematica.restclient.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.belledex.telematica.entities.InfoEvent;

import java.lang.reflect.Type;

public class InfoEventDeserializer implements JsonDeserializer<InfoEvent> {
    private static Gson gson = new Gson();

    @Override
    public InfoEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        InfoEvent event = gson.fromJson(json, typeOfT);
        if (event.type == null) {
            event.type = InfoEvent.InfoEventType.Other;
        }
        if (event.group == null) {
            event.group = InfoEvent.InfoEventGroup.Other;
        }
        return event;
    }
}
