package wj;

import bj.ResponseBody;

import c9.Gson;
import c9.l_2;
import c9.TypeAdapter;

import h9.JsonReader;
import h9.JsonToken;

import java.io.IOException;

import vj.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);
            // Trailing content after the first value fails the conversion instead of being
            // silently dropped.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new l_2("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed on success and on every failure.
            value.close();
        }
    }
}
