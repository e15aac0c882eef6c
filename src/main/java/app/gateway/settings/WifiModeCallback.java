/*
 * Records the channel reported with the gateway info, in ChannelHolder and on the fragment. This
 * happens only when the fragment is still attached to an activity and the report succeeded. Unlike
 * the channel-set callback, it does not redraw the settings.
 */
package app.gateway.settings;

import app.command.GatewayInfoManager;
import app.device.store.ChannelHolder;

class WifiModeCallback implements GatewayInfoManager.GatewayInfoListener {
    final SettingFragment owner;

    WifiModeCallback(SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onGatewayInfo(boolean success, int wifimode, int channel, int panid, String expanid) {
        if(owner == null ||(owner != null && owner.getActivity() == null)){
            return;
        }
        // Saved only when success is true.
        if(!success){
            return;
        }
        ChannelHolder.currentChannel = channel;
        owner.currentChannel = channel;

    }
}
