/*
 * Keeps no state but its instance: each call inflates a new panel and PopupWindow. One click
 * listener serves both buttons, telling them apart by view id, so adding a button means extending
 * that check. The context must be an Activity, since the popup is anchored to its window's decor
 * view.
 */
package app.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.command.DeviceOnoffManager;
import app.command.GroupOnoffManager;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;

/**
 * Singleton that opens the control panel of a light (type 4) or an area (type 2) at a screen
 * position: its name with an on and an off button, which send the switch command and close the
 * panel.
 */
public class ControlPanelManager {
    private static ControlPanelManager instance;

    public static synchronized ControlPanelManager getInstance() {
        if (instance == null) {
            instance = new ControlPanelManager();
        }
        return instance;
    }

    public void showControlPanel(Context context, final int type, final BaseEntity2 entity, int[] location) {
        View panel = LayoutInflater.from(context).inflate(R.layout.control_panel, null);
        ((TextView) panel.findViewById(R.id.name_text)).setText(entity.getName());
        // Focusable, with a transparent background and outside touches allowed, so a touch outside
        // the panel closes it.
        final PopupWindow popup = new PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        View.OnClickListener switchListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on button sends 1; any other view with this listener, here the off button,
                // sends 0.
                int onoff = v.getId() == R.id.open ? 1 : 0;
                // Only type 2 is sent to an area, whose id must parse as an integer; every other
                // type goes to a device.
                if (type == 2) {
                    GroupOnoffManager.getInstance().sendOnOff(Integer.valueOf(entity.getId()), onoff);
                } else {
                    DeviceOnoffManager.getInstance().sendOnOff(entity.getId(), onoff);
                }
                // Closed after one command, so each opening sends at most one switch.
                popup.dismiss();
            }
        };
        panel.findViewById(R.id.open).setOnClickListener(switchListener);
        panel.findViewById(R.id.close).setOnClickListener(switchListener);
        // location holds screen x and y for the panel's top-left corner; a context that is not an
        // Activity throws ClassCastException.
        popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP | Gravity.START,
                location[0], location[1]);
    }
}
