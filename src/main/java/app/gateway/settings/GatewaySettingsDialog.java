/*
 * Opens as an alert whose message comes from ChannelHolder's cached gateway values, then registers
 * for fresh gateway info and requests it. A successful reply replaces the message text.
 */
package app.gateway.settings;

import android.content.Context;
import android.widget.TextView;

import app.command.GatewayInfoManager;
import app.device.store.ChannelHolder;
import app.dialog.AlertDialog2;

import com.evleren.SmartHome.release.R;

/**
 * The connected gateway's address, channel and versions; either button closes it. Its Wi-Fi mode,
 * channel and Zigbee PAN ids are asked for when it opens and shown as the gateway reports them.
 */
public class GatewaySettingsDialog extends AlertDialog2 implements GatewayInfoManager.GatewayInfoListener {
    private final Context context;
    private final String summary;

    public GatewaySettingsDialog(Context context) {
        super(context, ChannelHolder.connectedGatewayName,
                context.getString(R.string.current_ip, ChannelHolder.ip) + "\n"
                        + context.getString(R.string.label_gateway_version) + " " + ChannelHolder.gatewayVersion
                        + "-" + ChannelHolder.gatewayBuild + "\n"
                        + context.getString(R.string.channel) + ": " + ChannelHolder.currentChannel);
        this.context = context;
        // Holds the constructor's message without its channel line, because the reply carries its
        // own channel.
        summary = context.getString(R.string.current_ip, ChannelHolder.ip) + "\n"
                + context.getString(R.string.label_gateway_version) + " " + ChannelHolder.gatewayVersion
                + "-" + ChannelHolder.gatewayBuild;
        GatewayInfoManager.getInstance().addListener("GatewaySettingsDialog", this);
        GatewayInfoManager.getInstance().requestInfo();
    }

    @Override
    public void onGatewayInfo(boolean success, int wifimode, int channel, int panid, String expanid) {
        // A failed reply leaves the cached text in place. The PAN id prints as four uppercase hex
        // digits, so 4660 shows as 0x1234.
        if (success) {
            ((TextView) findViewById(R.id.dialog_message_text)).setText(summary + "\n"
                    + context.getString(R.string.gateway_wifi_info, wifimode, channel, String.format("0x%04X", panid), expanid));
        }
    }
}
