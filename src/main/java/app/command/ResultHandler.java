/*
 * Turns the reply's success field into a boolean for the ResultRequester. A value of 0 means
 * success and any other value means failure, so {"success":0} yields true. errcode is ignored.
 */
package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class ResultHandler implements ResponseHandler {
    ResultRequester owner;

    ResultHandler(ResultRequester owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean errcode, JSONObject jsonObj) throws JSONException {
        boolean success = false;
        int status = jsonObj.getInt("success");
        if(status == 0){
            success = true;
        }
        owner.notifyResult(success);
    }

}
