/*
 * Receives the period chosen in HeatmapPeriodDialog and drives the heat map. It records the choice
 * on the owner, closes the dialog, switches the owner to mode 3 and shows a loading indicator.
 * When HeatMapHelper says data up to the end time must be fetched first, it starts that query.
 * Otherwise it stores the period, updates the period label and draws the heat map and its legend.
 */
package com.evleren.SmartHome.floormap;

//接收时间选择回调
class PeriodSelectedHandler implements HeatmapPeriodDialog.PeriodSelectedListener {
    final FloormapScreen owner;
    final HeatmapPeriodDialog dialog;

    PeriodSelectedHandler(FloormapScreen owner, HeatmapPeriodDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * 选择完时间段后，按需查询或渲染热力图
     */
    @Override
    public void onPeriodSelected(String startDate, String endDate,
                                 String startTime, String endTime) {
        /**
         * 选择后保存好参数
         */
        owner.periodTag = startDate;
        owner.filterKey = endDate;
        owner.exportTag = startTime;
        owner.exportFormat = endTime;
        dialog.dismiss();
        // setMode is called only when the mode differs, so an active mode 3 is not set again.
        if(owner.mode != 3)
            owner.setMode(3);
        HeatMapHelper.showLoading(FloormapScreen.activity);
        //检查是否需要查询到结束时间
        if(HeatMapHelper.needQueryUntil(FloormapScreen.activity, endDate, endTime))//结束时间
            HeatMapHelper.queryTriggersUntil(FloormapScreen.activity, endDate, endTime, 2);
        else {
            // These fields are written only in this branch; in the query branch they keep the
            // previous period. ExportTypeClickListener reads them.
            owner.startDate = startDate;
            owner.endDate = endDate;
            owner.startTime = startTime;
            owner.endTime = endTime;
            owner.periodSelector.setText(owner.formatPeriod(startDate, endDate, startTime, endTime));
            HeatMapHelper.renderHeatMap(FloormapScreen.activity, owner.heatMap, owner.floorplanImage, FloormapScreen.currentFloormap, startDate, endDate, startTime, endTime);//渲染热力图
            HeatMapHelper.showHeatMapLegend(owner.legendLayout, FloormapScreen.currentFloormap, owner.scaleText, owner.dpiText, owner.radiusText, owner.minColorText, owner.maxColorText);//显示热力图图例
        }
    }
}
