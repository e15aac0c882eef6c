/*
 * Handles a pick in the export menu: positions 0 and 1 open the export alert with that type and
 * the owner's current period, and any other position only closes the menu.
 */
package com.evleren.SmartHome.floormap;

import android.view.View;
import android.widget.AdapterView;

//导出类型点击监听（类型 0 或 1）
class ExportTypeClickListener implements AdapterView.OnItemClickListener {
    final FloormapScreen owner;

    ExportTypeClickListener(FloormapScreen owner) {this.owner = owner;}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long l) {//pos为选中的位置
        // The owner's start and end fields are read at click time, so the export uses the period
        // last stored by PeriodSelectedHandler.
        if(pos == 0){
            HeatMapHelper.showExportAlert(FloormapScreen.activity, 0
                ,owner.startDate,owner.endDate, owner.startTime, owner.endTime);
        }
        else if(pos == 1){
            HeatMapHelper.showExportAlert(FloormapScreen.activity, 1
                    ,owner.startDate,owner.endDate, owner.startTime, owner.endTime);
        }

        // The menu closes after every click, whether or not a dialog was opened.
        owner.sortMenu.hide();
    }
}
