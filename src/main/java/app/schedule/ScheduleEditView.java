package app.schedule;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The edit dialog's pane for a schedule (its WifiHelper field); in this first form it shows the
 * schedule's description.
 */
public class ScheduleEditView {
    private TextView view;

    public ScheduleEditView(Context context, ScheduleEntity schedule) {
        view = new TextView(context);
        view.setText(schedule.getDescription());
    }

    public View getView() {
        return view;
    }
}
