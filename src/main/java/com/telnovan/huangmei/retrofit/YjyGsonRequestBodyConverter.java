/*
 * Serializes a request value to a JSON RequestBody: Gson writes it through a UTF-8 writer into an
 * Okio buffer, the bytes are logged, and the body is sent with the application/json; charset=UTF-8
 * media type.
 */
package com.telnovan.huangmei.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.telnovan.huangmei.utils.LogUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

/**retrofit对请求主体的处理类
 */
public class YjyGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE =
            MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter typeAdapter;

    YjyGsonRequestBodyConverter(Gson gson, TypeAdapter typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8_CHARSET);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        typeAdapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the
        // buffer before this could miss text still held by the writer.
        jsonWriter.close();
        // This drains the buffer, so the bytes are read once and the same ByteString serves both
        // the log line and the body.
        ByteString bytes=buffer.readByteString();
        LogUtil.e("network>>>>>>>>>>"+bytes);
        return RequestBody.create(MEDIA_TYPE, bytes);
    }
}
