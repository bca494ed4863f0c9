package io.belledex.telematica.restclient.deserializers;

import com.google.b.f;
import com.google.b.j;
import com.google.b.k;
import com.google.b.l;
import com.google.b.p;

import io.belledex.telematica.entities.InfoEvent;

import java.lang.reflect.Type;

public class InfoEventDeserializer implements k<InfoEvent> {
    private static f gson = new f();

    @Override
    public InfoEvent deserialize(l json, Type typeOfT, j context) throws p {
        // Uses the shared instance, not context, so this deserializer is not invoked again on the
        // same element.
        InfoEvent event = gson.a(json, typeOfT);
        // Type and group are defaulted separately, so either one can end up as Other while the
        // other keeps its parsed value.
        if (event.type == null) {
            event.type = InfoEvent.InfoEventType.Other;
        }
        if (event.group == null) {
            event.group = InfoEvent.InfoEventGroup.Other;
        }
        return event;
    }
}
