/*
 * Turns a response body into T by checking the target type's string form against a fixed series of
 * name fragments and parsing the text with Gson in the first branch that matches. Before that it
 * logs the body and clears the stored token when the body contains a marker text. A
 * JsonSyntaxException is printed and yields null, and a type that matches no fragment also yields
 * null.
 */
package com.telnovan.huangmei.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.telnovan.huangmei.entity.gson.HxmlySearchEntity;
import com.telnovan.huangmei.gather.show.DmResponse;
import com.telnovan.huangmei.gather.show.TjShowResponse;
import com.telnovan.huangmei.mvvm.jdapi.JDNewsResponse;
import com.telnovan.huangmei.mvvm.jdapi.News360Response;
import com.telnovan.huangmei.utils.Constants;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**retrofit对返回数据的处理类
 */
public class YjyGsonResponseBodyConverter<T> implements Converter<ResponseBody,T> {

    private final Gson gson;
    private final TypeAdapter typeAdapter;
    private final Type type;

    public YjyGsonResponseBodyConverter(Gson gson, TypeAdapter typeAdapter,Type type) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
        this.type=type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response=value.string();
        LogUtil.log("network>>>>>>>>>"+type+">>>>"+response);
        if (response.contains("token失效")) {
            SharedPreferencesUtil.putString(Constants.KEY_TOKEN, "");
        }
        // Branches are tried in order and contains matches anywhere in the type's string, so a
        // type whose name holds several fragments takes the first matching branch.
        if(type.toString().contains("DmResponse")){
            DmResponse dmResponse=null;
            try{
                dmResponse=gson.fromJson(response,type);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }
            return (T)dmResponse;
        }
        if(type.toString().contains("TjShowResponse")){
            TjShowResponse tjShowResponse=null;
            try{
                tjShowResponse=gson.fromJson(response,type);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }
            return (T)tjShowResponse;
        }
        if(type.toString().contains("News360")){
            News360Response news360Response=null;
            try{

                // Drops the first character and the last two before parsing; for a 10-character
                // body, indices 1 through 7 are kept. A body shorter than three characters makes
                // substring throw, and that exception is not caught here.
                news360Response=gson.fromJson(response.substring(1,response.length()-2),type);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }
            return (T)news360Response;
        }
        if(type.toString().contains("Hxmly")){
            // Held as Object because more than one entity type can match this fragment; the cast
            // to T happens on return.
            Object hxmlySearchEntity=null;
            try{
                hxmlySearchEntity=gson.fromJson(response,type);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }
            return (T)hxmlySearchEntity;
        }
        if(type.toString().contains("JDNewsResponse")){
            JDNewsResponse jdNewsResponse=null;
            try{
                jdNewsResponse=gson.fromJson(response,type);
            }catch(JsonSyntaxException e){
                e.printStackTrace();
            }
            return (T)jdNewsResponse;
        }


        return null;
    }
}
