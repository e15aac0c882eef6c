package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one reply or notice of the gateway, registered with MessageDispatcher under its command
 * id. success is false when the reply carries a nonzero "success".
 */
public interface ResponseHandler {
    /**
     * Implementations throw JSONException when a field they require is missing or of the wrong
     * type.
     */
    void onResponse(Context context, boolean success, JSONObject json) throws JSONException;
}
