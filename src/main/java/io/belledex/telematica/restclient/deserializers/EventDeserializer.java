/*
 * Parses an Event with a plain Gson, which has no custom adapters and so does not re-enter this
 * deserializer, then replaces a null type, left by a missing or unrecognised enum name, with
 * Other.
 */
package io.belledex.telematica.restclient.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.belledex.telematica.entities.Event;

import java.lang.reflect.Type;

public class EventDeserializer implements JsonDeserializer<Event> {

    private static Gson gson = new Gson();

    @Override
    public Event deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Event event = gson.fromJson(json, typeOfT);
        if (event.type == null) {
            event.type = Event.EventType.Other;
        }
        return event;
    }
}
