/*
 * Supplies Gson-backed body converters. The static create methods build a factory around one Gson
 * instance, and each converter request looks up a TypeAdapter for the requested type and wraps it
 * in the matching response or request converter, so every converter shares that Gson.
 */
package com.dallatra.netmeeting.server.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import l0.f0_2;
import l0.h0_2;

import s0.h_2;
import s0.u_2;

public final class TTGsonConverterFactory extends h_2.a_2 {
    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static TTGsonConverterFactory create() {
        // Each call builds a new Gson with default settings.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static TTGsonConverterFactory create(Gson gson) {
        return new TTGsonConverterFactory(gson);
    }

    private final Gson gson;

    private TTGsonConverterFactory(Gson gson) {
        // A null Gson fails here with a NullPointerException carrying "gson == null", instead of
        // at the first conversion.
        Objects.requireNonNull(gson, "gson == null");
        this.gson = gson;
    }

    @Override
    public h_2<h0_2, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                              u_2 retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new TTGsonResponseBodyConverter<>(adapter);
    }

    public h_2<?, f0_2> requestBodyConverter(Type type,
                                             Annotation[] annotations, u_2 retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The cast to TypeAdapter<Object> lets the request converter accept any value, and the
        // Gson is passed along because that converter builds its JsonWriter from it.
        return new TTGsonRequestBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }
}
