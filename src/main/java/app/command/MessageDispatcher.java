/*
 * Handles traffic in both directions. send turns a parameter map into JSON and posts it as message
 * 1 to the network service's handler. dispatch parses an incoming JSON reply and routes it by
 * commandid to the ResponseHandler registered for that id. Controllers register their handlers in
 * their constructors, so a reply is routed only once the matching controller singleton exists.
 * JSON errors, whether raised in parsing or thrown by a handler, are logged and, when debugging is
 * enabled, shown in a dialog.
 */
package app.command;

import android.content.Context;
import android.os.Message;

import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.res.AppConfig;
import app.logging.AppLogger;

public class MessageDispatcher {

    private static MessageDispatcher instance;

    public static synchronized MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return (instance);
    }

    private MessageDispatcher() {
    }

    public void send(Map<String, Object> data) {
        NetCommunication tcServer = NetCommunication.getInstance();
        Message msg = Message.obtain();
        msg.what = 1;
        // The string is built here from the map's current contents, so callers can clear and reuse
        // their params map as soon as send returns.
        JSONObject json = new JSONObject(data);
        // JSONObject escapes forward slashes as \/, and this replace undoes that before sending.
        String newStr = json.toString().replace("\\/","/");

        msg.obj = newStr;
        // If the network service or its handler is absent, the message is not sent and no error is
        // raised.
        if (tcServer != null) {
            if (tcServer.getServiceHandler() != null) {
                tcServer.getServiceHandler().sendMessage(msg);
            }
        }
    }

    Map<Integer,ResponseHandler> handlers = new HashMap<>();

    /**
     * 注册相应命令处理handler
     */
    public void registerHandler(int cmd, ResponseHandler l) {
        // One handler per command id; registering the same id again replaces the earlier handler.
        handlers.put(cmd, l);
    }
    /**
     * 处理响应
     */
    public void dispatch(Context ctx, String jsonStr) {
        // Stays -1 until commandid is read, so an error raised before then is logged without an
        // id.
        int commandid = -1;  //used to record and report errors
        try {
            boolean success;
            JSONObject jsonObj = new JSONObject(jsonStr);
                    // A missing success field counts as success, because only a nonzero value
                    // means failure: 0 gives true, 3 gives false.
                    int successTemp = 0;
            if(jsonObj.has("success")){
                 successTemp = jsonObj.getInt("success");
            }
            // Replies without a commandid are dropped without logging, and so are ids that have no
            // registered handler.
            if(!jsonObj.has("commandid")){
                return;
            }
             if (successTemp == 0) {
                success = true;
            } else {
                success = false;
            }
            if(jsonObj.has("commandid")) {
                 commandid = jsonObj.getInt("commandid");
                if(handlers.containsKey(commandid)){
                    //确定出消息的响应处理者，处理之
                    handlers.get(commandid).onResponse(ctx, success, jsonObj);
                }
            }
        } catch (JSONException jsonE) {
            jsonE.printStackTrace();
            AppLogger.getInstance().logError("JSON parse error: " + (commandid == -1? "":("commandid = " + commandid)) + "," + jsonE.toString());
            if(AppConfig.debugEnabled) {
                ResultDialogManager.getInstance().showMessage(false, "JSON parse error," + (commandid == -1? "":("commandid = " + commandid) + ",") + jsonE.toString());
            }
        }
    }
}
