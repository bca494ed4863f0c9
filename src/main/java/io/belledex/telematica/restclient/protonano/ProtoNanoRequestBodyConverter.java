package io.belledex.telematica.restclient.protonano;

import com.google.c.a.d_2;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.v;

import retrofit2.Converter;

public class ProtoNanoRequestBodyConverter<T extends d_2> implements Converter<T, ab> {
    /**
     * Built once and sent with every serialized body.
     */
    private final static v MEDIA_TYPE = v.a("application/x-protobuf");

    public ProtoNanoRequestBodyConverter() {
    }

    @Override
    public ab convert(T value) throws IOException {
        // The whole message is serialized into a byte array before the body is built.
        byte[] content = d_2.a(value);
        return ab.create(MEDIA_TYPE, content);
    }

}
