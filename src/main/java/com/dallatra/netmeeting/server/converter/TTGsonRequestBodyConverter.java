/*
 * Serializes a value to JSON with the given TypeAdapter, writing UTF-8 text through an
 * OutputStreamWriter into an e_2, then hands the written content and the JSON media type to
 * f0_2.create.
 */
package com.dallatra.netmeeting.server.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import l0.a0_2;
import l0.f0_2;

import m0.e_2;

import s0.h_2;

final class TTGsonRequestBodyConverter<T> implements h_2<T, f0_2> {
    private static final a0_2 MEDIA_TYPE = a0_2.g("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    TTGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public f0_2 convert(T value) throws IOException {
        e_2 buffer = new e_2();
        Writer writer = new OutputStreamWriter(buffer.R(), UTF_8);
        // The JsonWriter takes this Gson instance's settings, such as null serialization and
        // pretty printing.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter, so all the UTF-8
        // bytes are written before they are read back.
        jsonWriter.close();
        return f0_2.create(MEDIA_TYPE, buffer.E());
    }
}
