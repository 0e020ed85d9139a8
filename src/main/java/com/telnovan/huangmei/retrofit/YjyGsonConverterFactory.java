/*
 * A Retrofit converter factory that looks up the Gson TypeAdapter for each request or response
 * type and wraps it in this package's request and response converters. The response converter also
 * receives the raw type, so it can choose its handling by type name.
 */
package com.telnovan.huangmei.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class YjyGsonConverterFactory extends Converter.Factory {
    public static YjyGsonConverterFactory createDefault()
    {
        return create(new Gson());
    }


    public static YjyGsonConverterFactory create(Gson gson){
        return new YjyGsonConverterFactory(gson);
    }

    private final Gson gson;

    private YjyGsonConverterFactory(Gson gson){
        // Refuses a null Gson at construction, so the error shows here and not at the first
        // conversion.
        if(gson==null)throw new NullPointerException("gson == null");
        this.gson=gson;
    }

    //请求的处理
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter=gson.getAdapter(TypeToken.get(type));
        return new YjyGsonRequestBodyConverter<>(gson,adapter);
    }

    //返回的处理

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Gson caches adapters per type, so this lookup is cheap when Retrofit repeats it.
        TypeAdapter<?>adapter=gson.getAdapter(TypeToken.get(type));
        //传入type，用于按实体类型区分处理
        return new YjyGsonResponseBodyConverter<>(gson,adapter,type);
    }
}
