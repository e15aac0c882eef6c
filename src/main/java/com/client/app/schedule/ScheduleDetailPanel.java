package com.client.app.schedule;

/**
 * The schedule tab's detail panel; MainActivity switches its edit mode with the toolbar's.
 */
public class ScheduleDetailPanel {
    boolean editMode = false;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
