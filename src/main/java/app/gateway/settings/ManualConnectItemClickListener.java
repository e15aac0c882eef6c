/*
 * Row 0 opens the manual IP dialog and row 1 a ping dialog; other rows are ignored. A fresh manual
 * dialog is built on every tap, while the ping dialog is kept in the fragment's pingDialog field.
 */
package app.gateway.settings;

import android.view.View;
import android.widget.AdapterView;

import com.evleren.SmartHome.localLan.PingDialog;

class ManualConnectItemClickListener implements AdapterView.OnItemClickListener {
    final SettingFragment owner;
    ManualConnectItemClickListener(SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position == 0){
            ManualConnectDialog manuallyConnectToGateway = new ManualConnectDialog(owner.getActivity());
            manuallyConnectToGateway.show();
        }else if(position == 1){
            owner.pingDialog= new PingDialog(owner.getActivity());
            owner.pingDialog.show();
        }
    }
}
