package io.belledex.telematica.restclient.protonano;

import com.google.c.a.d_2;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ad;

import retrofit2.Converter;

class ProtoNanoResponseBodyConverter<T extends d_2> implements Converter<ad, T> {
    private final Class<?> clazz;

    public ProtoNanoResponseBodyConverter(Type type) {
        this.clazz = (Class<?>)type;
    }

    @Override
    public T convert(ad value) throws IOException {
        try {
            // The response class needs an accessible no-argument constructor, because a fresh
            // instance is filled from the bytes.
            d_2 nano = (d_2)clazz.newInstance();
            byte[] bytes = value.bytes();

            return (T)d_2.a(nano, bytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
