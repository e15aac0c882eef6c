/*
 * Keeps only the reported network mode, storing it on the fragment and redrawing the settings;
 * success and the other reported fields are not read.
 */
package app.gateway.settings;

import app.command.NetModeSetter;

class NetModeCallback implements NetModeSetter.NetModeListener {
    final SettingFragment owner;

    NetModeCallback(SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onNetModeSet(boolean success, String netMode, String ssid, String encrypt, String key, String linkstatus, String ipaddr) {

        owner.netMode = netMode;
        owner.refreshSettings();
    }
}
