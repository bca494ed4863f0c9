package io.belledex.telematica.restclient.deserializers;

import com.google.b.f;
import com.google.b.j;
import com.google.b.k;
import com.google.b.l;
import com.google.b.p;

import io.belledex.telematica.entities.Statistic;

import java.lang.reflect.Type;

public class StatisticDeserializer implements k<Statistic> {
    private static f gson = new f();

    @Override
    public Statistic deserialize(l json, Type typeOfT, j context)
            throws p {
        // The check runs on the whole serialized element, so "NAN" anywhere, including inside a
        // string value, drops the statistic.
        String jsonString = json.toString();
        // statistics carrying NAN values are dropped
        if (jsonString.contains("NAN")) {
            return null;
        }
        return gson.a(json, typeOfT);
    }
}
