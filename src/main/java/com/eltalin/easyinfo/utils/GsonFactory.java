package com.eltalin.easyinfo.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson for the EasyInfo answers, whose beans hold every value as a String: a value that comes as
 * an array or object (e.g. a list of image urls) is kept as its JSON text instead of failing the
 * whole parse; numbers and booleans become their text.
 */
public class GsonFactory {

    public static Gson createStringArrayGson() {
        return new GsonBuilder().registerTypeAdapter(String.class, new TypeAdapter<String>() {
            @Override
            public void write(JsonWriter out, String value) throws IOException {
                out.value(value);
            }

            @Override
            public String read(JsonReader in) throws IOException {
                JsonToken token = in.peek();
                switch (token) {
                    case NULL:
                        in.nextNull();
                        return null;
                    case BEGIN_ARRAY:
                    case BEGIN_OBJECT:
                        return new JsonParser().parse(in).toString();
                    case BOOLEAN:
                        return Boolean.toString(in.nextBoolean());
                    default:
                        return in.nextString();
                }
            }
        }).create();
    }
}
