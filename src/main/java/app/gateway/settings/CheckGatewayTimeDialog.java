/*
 * Fills the phone's side once in onCreate, then registers with DeviceTimeCmd and asks for the
 * gateway's time. onGatewayTime writes the gateway's side when the reply arrives.
 */
package app.gateway.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.command.DeviceTimeCmd;
import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows the gateway's clock and time zone beside this device's, as the gateway reports them when
 * the dialog opens.
 */
public class CheckGatewayTimeDialog extends BaseDialog implements DeviceTimeCmd.TimeListener {
    private final Context context;
    private TextView gatewayTimeText;
    private TextView timezoneText;

    public CheckGatewayTimeDialog(Context context) {
        super(context, R.style.my_style_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gateway_time);
        gatewayTimeText = (TextView) findViewById(R.id.gateway_time_text);
        timezoneText = (TextView) findViewById(R.id.gateway_timezone_text);
        ((TextView) findViewById(R.id.phone_time_text)).setText(context.getString(R.string.label_phone_time) + " "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " "
                + TimeZone.getDefault().getID());
        findViewById(R.id.back).setOnClickListener(view -> dismiss());
        // Registration comes before the request, so the reply finds this dialog already listening.
        DeviceTimeCmd.getInstance().addListener("CheckGatewayTimeDialog", this);
        DeviceTimeCmd.getInstance().requestTime();
    }

    @Override
    public void onGatewayTime(boolean success, String time, String timezone) {
        // A reply that arrives before onCreate has found the views is dropped.
        if (gatewayTimeText == null) {
            return;
        }
        // On failure, the time line shows the failed text and the zone line shows only its label.
        gatewayTimeText.setText(context.getString(R.string.label_gateway_time) + " "
                + (success ? time : context.getString(R.string.failed)));
        timezoneText.setText(context.getString(R.string.label_gateway_timezone) + " " + (success ? timezone : ""));
    }
}
