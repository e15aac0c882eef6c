/*
 * Response handler that IdentifyManager registers under code 86; it keeps a reference to that
 * owning manager.
 */
package app.command;

import android.content.Context;

import org.json.JSONObject;

class IdentifyResponseHandler implements ResponseHandler {
    final IdentifyManager owner;

    IdentifyResponseHandler(IdentifyManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean result, JSONObject jsonObj) {
    }
}
