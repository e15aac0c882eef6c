/*
 * Row 0 opens a new syslog dialog on each tap, row 1 has the fragment search logs with the
 * argument "syslog", and every other row does nothing.
 */
package app.gateway.settings;

import android.view.View;
import android.widget.AdapterView;

import app.log.SyslogDialog;

class SyslogItemClickListener implements AdapterView.OnItemClickListener {
    final SettingFragment owner;

    SyslogItemClickListener(SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position == 0){
            SyslogDialog syslogDialog = new SyslogDialog(owner.getActivity());
            syslogDialog.show();
        }
        else if(position == 1){
            owner.searchlog("syslog");
        }
    }
}
