/*
 * Serializes a nano protobuf message into an HTTP request body: MessageNano.toByteArray yields the
 * wire bytes, which are sent with the application/x-protobuf media type.
 */
package io.belledex.telematica.restclient.protonano;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import retrofit2.Converter;

public class ProtoNanoRequestBodyConverter<T extends MessageNano> implements Converter<T, RequestBody> {
    /**
     * Parsed once and shared by every request.
     */
    private final static MediaType MEDIA_TYPE = MediaType.parse("application/x-protobuf");

    public ProtoNanoRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        byte[] content = MessageNano.toByteArray(value);
        return RequestBody.create(MEDIA_TYPE, content);
    }

}
