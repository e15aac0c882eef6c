/*
 * Click handler for one device row: any click forwards the bound endpoint's device id to
 * ClickEventManager, whichever view was clicked.
 */
package app.devicelist;

import android.view.View;

import app.command.ClickEventManager;
import com.evleren.SmartHome.floormap.DeviceListView;

class EndpointClickListener implements View.OnClickListener {

    final DeviceListView owner;
    final Device endpoint;

    EndpointClickListener(DeviceListView owner, Device endpoint) {
        this.owner = owner;
        this.endpoint = endpoint;
    }

    @Override
    public void onClick(View v) {
        ClickEventManager.getInstance().dispatchClick(endpoint.getDeviceId());
    }
}
