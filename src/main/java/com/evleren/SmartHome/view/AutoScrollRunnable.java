package com.evleren.SmartHome.view;

/**
 * Scrolls the list again while an item is held in its top or bottom zone.
 */
class AutoScrollRunnable implements Runnable {
    final DragListView listView;

    AutoScrollRunnable(DragListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.lastScrollTime = System.currentTimeMillis();
        // Cleared first so the update below may schedule the next scroll; dragY is the last finger
        // position.
        listView.scrollScheduled = false;
        listView.updateDragPosition((int) listView.dragY);
    }
}
