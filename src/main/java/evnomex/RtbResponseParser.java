package evnomex;

import org.json.JSONObject;

public interface RtbResponseParser {
    AdapterWrapper parseResponse(String errorString, JSONObject json) throws AdapterException;
}
