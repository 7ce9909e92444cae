package app.signature;

import org.json.JSONObject;

/**
 * A value read from a JSON object; it keeps the object.
 */
public final class JsonItem {
    public final JSONObject json;

    public JsonItem(JSONObject json) {
        this.json = json;
    }
}
