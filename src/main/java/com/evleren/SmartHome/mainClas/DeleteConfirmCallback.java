/*
 * Runs when the user accepts a delete confirmation. It sends the chosen entities to the fragment
 * that belongs to MainActivity.currentTab for removal, then leaves edit mode.
 */
package com.evleren.SmartHome.mainClas;

import app.command.RemoveScheduleNotifier;
import app.dialog.AlertDialog2;

import java.util.ArrayList;
import java.util.Iterator;

class DeleteConfirmCallback implements AlertDialog2.ActionListener {
    final MainActivity mainActivity;
    final ArrayList<app.entity.BaseEntity2> entities;
    final ArrayList<app.entity.BaseEntity2> items;

    /**
     * The first list is stored as items and the second as entities; tab 5 reads entities, and
     * every other handled tab reads items.
     */
    DeleteConfirmCallback(MainActivity mainActivity, ArrayList<app.entity.BaseEntity2> list, ArrayList<app.entity.BaseEntity2> list2) {
        this.mainActivity = mainActivity;
        this.items = list;
        this.entities = list2;
    }

    @Override
    public void onAction() {
        // Tabs 2, 3, 4, 12, 8 and 10 each map to one fragment; any other tab value removes
        // nothing.
        if (MainActivity.currentTab == 2) {
            this.mainActivity.groupFragment.removeEntities(this.items);
        } else if (MainActivity.currentTab == 3) {
            this.mainActivity.sceneFragment.removeEntities(this.items);
        } else if (MainActivity.currentTab == 4) {
            this.mainActivity.deviceFragment.removeEntities(this.items);
        } else if (MainActivity.currentTab == 5) {
            Iterator it = this.entities.iterator();
            while (it.hasNext()) {
                // Schedules are removed one at a time, each by its id converted to an int.
                RemoveScheduleNotifier.getInstance().removeSchedule(Integer.valueOf(((app.entity.BaseEntity2) it.next()).getId()).intValue());
            }
        } else if (MainActivity.currentTab == 12) {
            this.mainActivity.automationFragment.removeEntities(this.items);
        } else if (MainActivity.currentTab == 8) {
            this.mainActivity.extraFragment.removeEntities(this.items);
        } else if (MainActivity.currentTab == 10) {
            this.mainActivity.strategyFragment.removeEntities(this.items);
        }
        // Runs for every tab, including those no branch matched, so edit mode is always turned off
        // after confirming.
        this.mainActivity.setEditMode(false);
    }
}
