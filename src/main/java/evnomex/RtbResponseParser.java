/*
 * Turns a string and a JSON object into an AdapterWrapper, or throws AdapterException.
 */
package evnomex;

import org.json.JSONObject;

public interface RtbResponseParser {
    AdapterWrapper parseResponse(String errorString1, JSONObject json) throws AdapterException;
}
