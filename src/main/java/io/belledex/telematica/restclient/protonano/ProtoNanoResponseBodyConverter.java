/*
 * Turns a response body into a nano protobuf message of the class given at construction: a fresh
 * instance comes from its no-argument constructor and is then merged with the whole body read as
 * bytes.
 */
package io.belledex.telematica.restclient.protonano;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class ProtoNanoResponseBodyConverter<T extends MessageNano> implements Converter<ResponseBody, T> {
    private final Class<?> clazz;

    public ProtoNanoResponseBodyConverter(Type type) {
        this.clazz = (Class<?>)type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Any failure, whether instantiating, reading or parsing, is rethrown as an unchecked
        // RuntimeException.
        try {
            MessageNano nano = (MessageNano)clazz.newInstance();
            byte[] bytes = value.bytes();

            return (T)MessageNano.mergeFrom(nano, bytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
