/*
 * Shows or hides the owner dialog's WAN fields to match the chosen connection mode, with values
 * giving the mode name at each spinner position. "STA-WAN" shows the WAN layout, IP field, labels
 * and type spinner, clears the IP, hides the static IP widgets, then sets the password fields from
 * the type spinner's current choice. "AP+ETH-LAN" and "ETH-WAN" hide the same WAN and password
 * widgets. Any other name leaves the views unchanged.
 */
package app.gateway.settings;

import android.view.View;
import android.widget.AdapterView;

class WanModeSelectedListener implements AdapterView.OnItemSelectedListener {
    final WanSettingsDialog owner;
    final String[] values;

    WanModeSelectedListener(WanSettingsDialog owner, String[] values){
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        if(values[position].compareTo("STA-WAN") == 0)
        {
            owner.wanLayout.setVisibility(View.VISIBLE);
            owner.wanIpText.setVisibility(View.VISIBLE);
            owner.wanIpText.setText("");
            owner.wanLabel.setVisibility(View.VISIBLE);
            owner.wanSubLabel.setVisibility(View.VISIBLE);
            owner.wanTypeSpinner.setVisibility(View.VISIBLE);
            owner.staticIpCheckBox.setVisibility(View.GONE);
            owner.staticIpLayout.setVisibility(View.GONE);

            // Choosing a mode does not fire the type spinner's own listener, so the password
            // fields are set here from its current choice. The type spinner must have a selected
            // item at this point.
            if(owner.wanTypeSpinner.getSelectedItem().toString().compareTo("NONE") == 0){
                owner.wanPasswordLabel.setVisibility(View.GONE);
                owner.wanPasswordEdit.setVisibility(View.GONE);
                owner.staticIpCheckBox.setVisibility(View.GONE);
                owner.staticIpLayout.setVisibility(View.GONE);
                owner.wanPasswordEdit.setText("");
            }
            else{
                owner.wanPasswordLabel.setVisibility(View.VISIBLE);
                owner.wanPasswordEdit.setVisibility(View.VISIBLE);
                owner.wanPasswordEdit.setText("");
            }

        }
        else if(values[position].compareTo("AP+ETH-LAN") == 0)
        {
            // The static IP widgets are not touched in this branch or in the ETH-WAN one, so they
            // keep whatever visibility they had.
            owner.wanLayout.setVisibility(View.GONE);
            owner.wanIpText.setVisibility(View.GONE);
            owner.wanLabel.setVisibility(View.GONE);
            owner.wanSubLabel.setVisibility(View.GONE);
            owner.wanTypeSpinner.setVisibility(View.GONE);
            owner.wanPasswordEdit.setVisibility(View.GONE);
            owner.wanPasswordLabel.setVisibility(View.GONE);
        }
        else if(values[position].compareTo("ETH-WAN") == 0)
        {
            owner.wanLayout.setVisibility(View.GONE);
            owner.wanIpText.setVisibility(View.GONE);
            owner.wanLabel.setVisibility(View.GONE);
            owner.wanSubLabel.setVisibility(View.GONE);
            owner.wanTypeSpinner.setVisibility(View.GONE);
            owner.wanPasswordEdit.setVisibility(View.GONE);
            owner.wanPasswordLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        return;
    }

}
