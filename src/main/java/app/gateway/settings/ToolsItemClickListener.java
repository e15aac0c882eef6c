/*
 * Row 1 opens a new gateway time check dialog and row 2 a new gateway backup dialog; row 0 and any
 * later rows take no action.
 */
package app.gateway.settings;

import android.view.View;
import android.widget.AdapterView;

import app.backup.GatewayBackupDialog;

class ToolsItemClickListener implements AdapterView.OnItemClickListener {
    final SettingFragment owner;

    ToolsItemClickListener(SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position == 1){
            CheckGatewayTimeDialog checkGatewayTime= new CheckGatewayTimeDialog(owner.getActivity());
            checkGatewayTime.show();
        }else if(position == 2){
            GatewayBackupDialog backupDialog = new GatewayBackupDialog(owner.getActivity());
            backupDialog.show();
        }

    }
}
