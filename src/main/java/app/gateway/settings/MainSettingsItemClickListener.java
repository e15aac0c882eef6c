/*
 * Handles taps in the main settings list, where what each row does depends on the login role held
 * in ConnectionState. Row 0 opens the login screen when the role is -1 and otherwise logs in again
 * with the stored password. The other rows act only for role 1 (rows 1 to 3) or role 2 (row 1);
 * every other tap does nothing.
 */
package app.gateway.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.command.AccountManager;
import app.command.GatewayManager;
import app.device.store.ConnectionState;

import com.evleren.SmartHome.mainClas.LoginActivity;

class MainSettingsItemClickListener implements AdapterView.OnItemClickListener {
    final SettingFragment owner;

    MainSettingsItemClickListener(SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)  {
        if(position == 0){
            if(ConnectionState.getInstance().getLoginRole() == -1) {
                Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
                intent.putExtra("gatewayName", owner.gatewayName);
                owner.getActivity().startActivity(intent);
            }
            else{
                // Role 1 logs in as "admin"; any other role that is set, including 2, logs in as
                // "operator".
                String name = (ConnectionState.getInstance().getLoginRole() == 1) ? "admin" : "operator";
                GatewayManager.getInstance().login(name, ConnectionState.getInstance().getPassword());
            }
        }
        // This runs after row 0 is handled, but no branch below matches position 0, so row 0 never
        // triggers a second action.
        if(ConnectionState.getInstance().getLoginRole() == 1) {

            if (position == 1) {
                // Flips the current flag, so two taps bring it back to where it started.
                AccountManager.getInstance().setPasswordLoginDisabled(!ConnectionState.getInstance().isPasswordLoginDisabled());
            }else if(position == 2){
                if(ConnectionState.getInstance().isPasswordLoginDisabled()){
                    // With password login disabled, row 2 logs in as operator with a fixed
                    // placeholder instead of a password; otherwise it opens the login screen with
                    // the gateway name.
                    GatewayManager.getInstance().loginWithoutPassword("operator", "no password");
                }
                else{
                    Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
                    intent.putExtra("gatewayName", owner.gatewayName);
                    owner.getActivity().startActivity(intent);
                }
            } else if (position == 3) {
                // The new dialog replaces any earlier one held in the fragment's field.
                owner.userSettingsDialog = new UserSettingsDialog(owner.getActivity());
                owner.userSettingsDialog.show();
            }

        }
        else{
            if(ConnectionState.getInstance().getLoginRole() == 2){
                if(position == 1){
                    owner.userSettingsDialog = new UserSettingsDialog(owner.getActivity());
                    owner.userSettingsDialog.show();
                }
            }
        }

    }
}
