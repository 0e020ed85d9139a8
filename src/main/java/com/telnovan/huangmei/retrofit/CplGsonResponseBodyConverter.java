/*
 * Turns a Retrofit response body into a value of type T: the whole body is read as text and
 * logged, then parsed with the given Gson TypeAdapter, and the parse must end exactly at the end
 * of the JSON document.
 */
package com.telnovan.huangmei.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.telnovan.huangmei.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**cpl中retrofit对返回数据的处理类
 */
final class CplGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Gson gson;
    private TypeAdapter typeAdapter;

    CplGsonResponseBodyConverter(Gson gson, TypeAdapter typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String body = value.string();
        LogUtil.log(">>>>>>>>>>>>>>>>>>>" + body);
        JsonReader jsonReader = gson.newJsonReader(new StringReader(body));
        try {
            T res = (T) typeAdapter.read(jsonReader);
            // Content left after the first value, such as a second JSON value, fails the
            // conversion instead of being ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT)
                throw new JsonIOException("JSON document was not fully consumed.");
            return res;
        } finally {
            value.close();
        }
    }
}
