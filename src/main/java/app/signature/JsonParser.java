package app.signature;

import org.json.JSONObject;

/**
 * Turns a JSON object into a value.
 */
public interface JsonParser {
    Object parseJson(JSONObject json);
}
