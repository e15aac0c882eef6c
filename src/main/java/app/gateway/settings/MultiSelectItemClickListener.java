/*
 * Handles taps in the owner's item list. In single mode, the tapped name becomes the selected
 * value, goes to the listener if one is set, and the owner is dismissed. In enabled multi mode,
 * the tap toggles the item and a full count of checked items sets the select-all icon and flag.
 * The adapter is refreshed in both cases.
 */
package app.gateway.settings;

import android.view.View;
import android.widget.AdapterView;

import com.evleren.SmartHome.release.R;

class MultiSelectItemClickListener implements AdapterView.OnItemClickListener {
    final SensorButton owner;
    MultiSelectItemClickListener(SensorButton owner){
            this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(SensorButton.MODE_SINGLE == owner.mode){
            owner.selectedValue = owner.entities.get(position).getName();
            if(owner.valueListener != null){
                owner.valueListener.onValueSelected(owner.entities.get(position).getName());
            }
            owner.dismiss();
        }else{
            // A disabled multi-select returns before the adapter refresh, so nothing on screen
            // changes.
            if(owner.enabled == false){
                return;
            }
            boolean isselected = owner.entities.get(position).checked;
            owner.entities.get(position).checked = !isselected;
            // 判断是否要显示全选
            int sum = 0;
            for(SelectableItem temp : owner.entities){
                if(temp.checked){
                    sum ++;
                }
            }
            // With three items of which two are checked, checking the third gives sum 3 and shows
            // the all-selected icon; unchecking any item drops it back.
            if(sum == owner.entities.size()){
                owner.selectAllIcon.setImageResource(R.drawable.group_state_selected);
                owner.allSelected = true;
            }else{
                owner.selectAllIcon.setImageResource(R.drawable.group_state_unselected);
                owner.allSelected = false;
            }
        }
        owner.adapter.notifyDataSetChanged();
    }
}
