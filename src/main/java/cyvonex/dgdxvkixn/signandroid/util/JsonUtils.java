/*
 * Reads a string from JSON, returning the fallback when the object is null, the key is missing,
 * the value is empty or reading throws.
 */
package cyvonex.dgdxvkixn.signandroid.util;

import org.json.JSONObject;

public final class JsonUtils {
    public static String optJsonString(JSONObject json, String key, String fallback) {
        try {
            if (json != null && json.has(key) && !json.getString(key).equals("")) {
                fallback = json.getString(key);
            }
        } catch (Exception e) {
        }

        return fallback;
    }
}
