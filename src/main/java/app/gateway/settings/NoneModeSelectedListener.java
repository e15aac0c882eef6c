/*
 * Reacts to a spinner selection, with values giving the name at each position. "NONE" hides the
 * password and static IP widgets. Any other name hides the static IP widgets and shows the
 * password fields, unless the static IP box is ticked. Each selection clears the password text.
 */
package app.gateway.settings;

import android.view.View;
import android.widget.AdapterView;

class NoneModeSelectedListener implements AdapterView.OnItemSelectedListener {
    final WanSettingsDialog owner;
    final String[] values;

    NoneModeSelectedListener(WanSettingsDialog owner, String[] values){
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        if(values[position].compareTo("NONE") == 0)  //NONE
        {
            owner.wanPasswordLabel.setVisibility(View.GONE);
            owner.wanPasswordEdit.setVisibility(View.GONE);
            owner.staticIpCheckBox.setVisibility(View.GONE);
            owner.staticIpLayout.setVisibility(View.GONE);
            owner.wanPasswordEdit.setText("");
        }
        else
        {
            owner.staticIpCheckBox.setVisibility(View.GONE);
            owner.staticIpLayout.setVisibility(View.GONE);
            owner.wanPasswordEdit.setText("");
            owner.wanPasswordLabel.setVisibility(View.VISIBLE);
            owner.wanPasswordEdit.setVisibility(View.VISIBLE);
            // The box is read even though it was just hidden, so an earlier tick still keeps the
            // password fields hidden.
            if(owner.staticIpCheckBox.isChecked()){
                owner.wanPasswordLabel.setVisibility(View.GONE);
                owner.wanPasswordEdit.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

}
