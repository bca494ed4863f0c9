package io.belledex.telematica.restclient.protonano;

import com.google.protobuf.nano.MessageNano;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ProtoNanoConverterFactory extends Converter.Factory {
    /**
     * Holds no state, so each call may return a new factory.
     */
    public static ProtoNanoConverterFactory create() {
        return new ProtoNanoConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                            Annotation[] parameterAnnotations,
                                                            Annotation[] methodAnnotations,
                                                            Retrofit retrofit) {
        // Returning null tells Retrofit this factory cannot handle the type, so the next converter
        // factory is tried. Generic types that are not plain classes always fall through here.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        // Only MessageNano subtypes are claimed. Any other body type is left to later factories.
        if (!MessageNano.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return new ProtoNanoRequestBodyConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                      Annotation[] annotations,
                                                      Retrofit retrofit) {
        // Matches on MessageNano subtypes. The type is cast to Class only after the same instanceof check
        // used in requestBodyConverter.
        if (type instanceof Class<?> && MessageNano.class.isAssignableFrom((Class<?>) type)) {
            return new ProtoNanoResponseBodyConverter<>(type);
        }
        return null;
    }

}
