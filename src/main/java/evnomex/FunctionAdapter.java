/*
 * Function whose conversion is chosen by an int fixed at construction: read the "flags" array from
 * a JSON object, find the "value" whose "key" is a fixed name in an array of JSON objects, parse a
 * string as an int, cast to ResultHolder, or unwrap a ResultHolder's result.
 */
package evnomex;

import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FunctionAdapter implements Function {
    // Selects which conversion apply performs.
    public final int kind;

    public FunctionAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object t) {
        switch (this.kind) {
            case 0:
                return ((JSONObject) t).optJSONArray("flags");
            case 1:
                JSONArray jSONArray = (JSONArray) t;
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(i);
                    // optString returns an empty string for a missing key, so entries without a
                    // "key" simply do not match.
                    if (optJSONObject.optString("key").equals("afma_video_player_type")) {
                        return optJSONObject.optString("value");
                    }
                }
                // Also reached for an empty array.
                return null;
            case 2:
                // Throws NumberFormatException for text that is not a decimal int.
                return Integer.parseInt((String) t);
            case 3:
                // Class.cast passes null through and throws ClassCastException for any other type.
                return ResultHolder.class.cast(t);
            default:
                return ((ResultHolder) t).result;
        }
    }
}
