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
                JSONArray flags = (JSONArray) t;
                for (int i = 0; i < flags.length(); i++) {
                    JSONObject flag = flags.optJSONObject(i);
                    if (flag.optString("key").equals("afma_video_player_type")) {
                        return flag.optString("value");
                    }
                }
                return null;
            case 2:
                return Integer.parseInt((String) t);
            case 3:
                return ResultHolder.class.cast(t);
            default:
                return ((ResultHolder) t).result;
        }
    }
}
