/*
 * Applies the result of a channel change. On success it stores the new channel in the shared
 * ChannelHolder and in the owning fragment, then redraws the settings; on failure it only logs and
 * leaves both values as they were.
 */
package app.gateway.settings;

import android.util.Log;

import app.command.ChannelSetter;
import app.device.store.ChannelHolder;

class ChannelSetCallback implements ChannelSetter.OnChannelSetListener {
    final SettingFragment owner;

    ChannelSetCallback(SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onChannelSet(boolean success, int channel) {
        if(success){
            Log.v("set channel success", "set channel success");
            ChannelHolder.currentChannel = channel;
            owner.currentChannel = channel;
            owner.refreshSettings();
        }else{
            Log.v("set channel failed", "set channel failed");
        }
    }
}
