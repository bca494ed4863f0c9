package io.belledex.telematica.restclient.deserializers;

import com.google.b.f;
import com.google.b.j;
import com.google.b.k;
import com.google.b.l;
import com.google.b.p;

import io.belledex.telematica.entities.Event;

import java.lang.reflect.Type;

public class EventDeserializer implements k<Event> {

    /**
     * One instance, created once, is shared by every call to deserialize.
     */
    private static f gson = new f();

    @Override
    public Event deserialize(l json, Type typeOfT, j context) throws p {
        // Parsing goes through the shared instance and not through context, so this deserializer
        // is not invoked again on the same element.
        Event event = gson.a(json, typeOfT);
        // Events whose type is missing or unrecognised come back with no type, so they get Other
        // and callers never see null.
        if (event.type == null) {
            event.type = Event.EventType.Other;
        }
        return event;
    }
}
