/*
 * Wraps one shared Gson instance to convert objects to JSON and back, either by class, by
 * reflected Type, or element by element for a JSON array. readAssetToString supplies input by
 * loading an asset file as a String, and it returns null rather than throwing when the file cannot
 * be read.
 */
package com.king.jinduoduo.config;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Gson转换Model
 */
public class GsonUtils {

    /**
     * Created once in the static block and reused by every method below.
     */
    private static Gson gson;

    static {
        gson = new Gson();
    }

    /**
     * 将object对象转成json字符串
     */
    public static <T> String toJson(T object) {
        return gson.toJson(object);
    }

    /**
     * 将gsonString转成 泛型bean
     */
    public static <T> T fromJson(String gsonString, Class<T> cls) throws JsonSyntaxException {
        return gson.fromJson(gsonString, cls);

    }

    /**
     * 将jsonTree转成 泛型bean
     */
    public static <T> T fromJson(JsonObject jsonTree, Class<T> cls) throws JsonSyntaxException {
        return gson.fromJson(jsonTree, cls);

    }

    /**
     * Use this overload for generic targets, such as a list type built with Gson's TypeToken,
     * which a Class cannot express.
     */
    public static <T> T fromJson(String gsonString, Type type) throws JsonSyntaxException {
        return gson.fromJson(gsonString, type);
    }

    /**
     * 转成list
     */
    public static <T> List<T> fromJsonList(String gsonString, Class<T> cls) throws JSONException {
        // The input must be a JSON array whose elements are all objects. For example, [] returns
        // an empty list, while [1,2] fails on getAsJsonObject. Each element is converted
        // separately with the JsonObject overload of fromJson.
        JsonArray array = new JsonParser().parse(gsonString).getAsJsonArray();
        List<T> result = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject jsonTree = array.get(i).getAsJsonObject();
            result.add(fromJson(jsonTree, cls));
        }
        return result;
    }

    @Nullable
    public static String readAssetToString(Context context, String fileName) {
        String result = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            if (null != inputStream) {
                ByteArrayOutputStream outputStream = null;
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    outputStream = new ByteArrayOutputStream();
                    while ((len = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                    }
                    inputStream.close();
                    outputStream.close();
                    result = new String(outputStream.toByteArray());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path so the stream opened above is closed even when reading throws.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

}
