package com.sylarix.module.request;

import android.support.annotation.IntRange;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for converting data object between json string and object
 */
@SuppressWarnings({"unchecked"})
@Deprecated
public class JsonHelper<T> {
    // Selects which library serializes data; GSON is the default.
    public static final int JSON_LIB_GSON = 0;
    public static final int JSON_LIB_FASTJSON = 1;

    Gson gson = new Gson();
    private int jsonLib = JSON_LIB_GSON;

    // The IntRange annotation only checks the value at lint time; any other int falls through to
    // the fastjson branch.
    public void setJsonLib(@IntRange(from = JSON_LIB_GSON, to = JSON_LIB_FASTJSON) int lib) {
        this.jsonLib = lib;
    }

    /**
     * Convert object to json string
     *
     * @param t
     * @return
     */
    public String toJson(T t) {
        if (jsonLib == JSON_LIB_GSON) {
            return gson.toJson(t);
        } else {
            return com.alibaba.fastjson.JSONObject.toJSONString(t);
        }
    }

    /**
     * Convert json string to java object
     *
     * @param json
     * @param clz
     * @return
     */
    public T fromJson(String json, Class<? extends T> clz) {
        if (jsonLib == JSON_LIB_GSON) {
            return gson.fromJson(json, clz);
        } else {
            return com.alibaba.fastjson.JSONObject.parseObject(json, clz);
        }
    }

    /**
     * Convert object to json string
     *
     * @param list
     * @return
     */
    public String toJsonList(List<T> list) {
        if (jsonLib == JSON_LIB_GSON) {
            // Because T is erased, this TypeToken carries no element class, so Gson serializes the
            // elements by their runtime types.
            return gson.toJson(list, new TypeToken<List<T>>() {
            }.getType());
        } else {
            return com.alibaba.fastjson.JSONObject.toJSONString(list);
        }
    }

    /**
     * Convert json string to java object
     *
     * @param json
     * @param clz
     * @return
     */
    public List<T> fromJsonList(String json, Class<? extends T> clz) {
        // Each element is parsed with clz. Input that is not a JSON array throws
        // IllegalStateException from getAsJsonArray.
        if (jsonLib == JSON_LIB_GSON) {
            List<T> list = new ArrayList<>();

            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(json).getAsJsonArray();
            for (JsonElement e : array) {
                list.add(gson.fromJson(e, clz));
            }

            return list;
        } else {
            return (List<T>) JSONArray.parseArray(json, clz);
        }
    }
}
