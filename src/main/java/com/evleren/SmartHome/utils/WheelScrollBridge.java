/*
 * Links one wheel's scrolling to its TimePickerDialog. Scroll start sets the dialog's scrolling
 * flag, which both wheels share, so highlights freeze; scroll end clears it and highlights the
 * wheel's current item.
 */
package com.evleren.SmartHome.utils;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class WheelScrollBridge implements OnWheelScrollListener {
        final TimePickerDialog owner;
        final TimePickerDialog.TimeWheelAdapter adapter;
        WheelScrollBridge(TimePickerDialog owner, TimePickerDialog.TimeWheelAdapter timeWheelAdapter) {
            this.owner = owner;
            this.adapter = timeWheelAdapter;
        }

        @Override
        public void onScrollingStarted(AbstractWheel wheel) {
            owner.scrolling = true;
        }

        @Override
        public void onScrollingFinished(AbstractWheel wheel) {
            int currentItem = wheel.getCurrentItem();
            // The flag is cleared before setSelectedIndex so the redraw it triggers applies colors
            // again.
            owner.scrolling = false;
            adapter.setSelectedIndex(currentItem);
        }
    }
