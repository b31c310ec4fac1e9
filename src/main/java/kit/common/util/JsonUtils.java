/*
 * JSON helpers around one shared Gson whose naming strategy uses a field's JsonField value, else
 * its Java name; the parse methods return null instead of throwing.
 */
package kit.common.util;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import json.annotation.JsonField;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * JSON through Gson; a field's name comes from its {@link JsonField} where it has one. The code's
 * many JsonUtils imports point here.
 */
public final class JsonUtils {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    JsonField name = f.getAnnotation(JsonField.class);
                    // A field annotated JsonField("uid") is written under the key uid; a field
                    // without the annotation keeps its own name.
                    return null != name ? name.value() : f.getName();
                }
            })
            .create();

    private JsonUtils() {
    }

    public static Gson gson() {
        return GSON;
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        // Null, empty and malformed text all give null, so a null result cannot be told apart from
        // parsed JSON null.
        if (null == json || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (null == json || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    /** The text as a JSONObject, or null when it is not one. */
    public static JSONObject parseObject(String json) {
        // Passes the string to toJsonObject, so text that is no JSON object, such as an array,
        // gives null.
        return null == json ? null : toJsonObject(json);
    }

    public static <T> T toBean(JSONObject json, Class<T> cls) {
        return null == json ? null : fromJson(json.toString(), cls);
    }

    public static JSONObject toJsonObject(Object o) {
        try {
            // A String is taken as JSON text as it is; any other object is first serialized by
            // Gson and then parsed, which fails and gives null for values that do not serialize to
            // an object, such as a list.
            return new JSONObject(o instanceof String ? (String) o : toJson(o));
        } catch (Exception e) {
            return null;
        }
    }
}
