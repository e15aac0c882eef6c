/*
 * A lazily created singleton that gathers result messages into one dialog, one line per message,
 * with a success or failure icon. While the dialog is showing, each new message is appended and
 * the whole text is redrawn. Once the dialog is dismissed or absent, the next message starts a
 * fresh dialog and an empty list. Dialogs are built from MainActivity's app context, except in
 * showInitialMessage, which takes the caller's context and always starts over.
 */
package com.evleren.SmartHome.utils;

import android.content.Context;

import com.core.app.dialog.ResultDialog;
import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

public class ResultDialogManager {
    /**
     * The lines shown in the current dialog; cleared whenever a new dialog is created.
     */
    private ArrayList<String> messages = new ArrayList();
    protected ResultDialog dialog = null;
    private ResultDialogManager(){

    }
    private static ResultDialogManager instance;

    public synchronized static ResultDialogManager getInstance(){
        if(instance==null){
            instance = new ResultDialogManager();
        }
        return instance;
    }

    public void showMessage(boolean success,String resultMsg){
        showReplaceableMessage(success, resultMsg, false, 0, null);
    }

    public void showReplaceableMessage(boolean success,String resultMsg, boolean isReplace, int replaceIndex, String replaceMsg){
        if(dialog==null||!dialog.isShowing()) {
            // Without an app context the message is dropped and no dialog is created.
            if(MainActivity.getAppContext()==null)return;
            dialog = new ResultDialog(MainActivity.getAppContext(), false);
            messages.clear();
        }
        // The replacement goes into the slot at replaceIndex. If there is no such slot, only
        // resultMsg is added below.
        if(isReplace){
            if(messages.size() > replaceIndex){
                messages.remove(replaceIndex);
                messages.add(replaceIndex, replaceMsg);
            }
        }
        // A message already in the list is not added again, and the method returns before
        // redrawing the dialog.
        if(messages.contains(resultMsg))return;
        messages.add(resultMsg);
        String disMsg = "";

        for (String s:messages) {
            disMsg+=s+"\n";
        }

        // The icon follows only this call's success flag, even though the text holds every earlier
        // line.
        if(success) {
            dialog.setContent(disMsg, R.drawable.wifi_connect_success);
        }else{
            dialog.setContent(disMsg, R.drawable.abnormal);
        }
        dialog.show();
    }

    public void showInitialMessage(Context ctx, boolean success,String resultMsg){
        dialog = new ResultDialog(ctx, false);
        messages.clear();

        if(messages.contains(resultMsg))return;
        messages.add(resultMsg);
        String disMsg = "";

        for (String s:messages) {
            disMsg+=s+"\n";
        }

        if(success) {
            dialog.setContent(disMsg, R.drawable.wifi_connect_success);
        }else{
            dialog.setContent(disMsg, R.drawable.abnormal);
        }
        dialog.show();
    }
}
