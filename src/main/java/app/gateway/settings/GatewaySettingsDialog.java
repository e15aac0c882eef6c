package app.gateway.settings;

import android.content.Context;

import app.device.store.ChannelHolder;
import app.dialog.AlertDialog2;

import com.evleren.SmartHome.release.R;

/**
 * The connected gateway's address, channel and versions; either button closes it.
 */
public class GatewaySettingsDialog extends AlertDialog2 {

    public GatewaySettingsDialog(Context context) {
        super(context, ChannelHolder.connectedGatewayName,
                context.getString(R.string.current_ip, ChannelHolder.ip) + "\n"
                        + context.getString(R.string.label_gateway_version) + " " + ChannelHolder.gatewayVersion
                        + "-" + ChannelHolder.gatewayBuild + "\n"
                        + context.getString(R.string.channel) + ": " + ChannelHolder.currentChannel);
    }
}
