package app.common.core.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.DialogFactory;

import java.util.Calendar;

/**
 * Dialog picking a date. It opens at the given "yyyy-MM-dd", "yyyy-MM" or "yyyy" date, or at today
 * for an empty one; the OK listener reads the pick as zero-padded year, month and day, as much of
 * it as its period needs.
 */
public class DatePickerDialog implements View.OnClickListener {
    private BaseDialog dialog;
    private View contentView;
    private DatePicker datePicker;

    /**
     * mode is the period the caller reads: 0 a day, 1 a month, 2 a year; the picker shows the whole
     * date for each.
     */
    public DatePickerDialog(Context context, int mode, String date) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_date_setting, null);
        dialog = DialogFactory.createDialog(context, R.style.OperateTipStyleTheme, contentView);
        datePicker = (DatePicker) contentView.findViewById(R.id.date_picker);
        Calendar calendar = Calendar.getInstance();
        if (date != null && date.length() > 0) {
            // Month parts count from 1 and Calendar months from 0, so "03" becomes 2. A missing
            // month gives January and a missing day the 1st. Calendar is lenient, so an
            // out-of-range day rolls into the next month.
            String[] parts = date.split("-");
            calendar.set(Integer.valueOf(parts[0]), parts.length > 1 ? Integer.valueOf(parts[1]) - 1 : 0,
                    parts.length > 2 ? Integer.valueOf(parts[2]) : 1);
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        contentView.findViewById(R.id.dialog_back_btn).setOnClickListener(this);
    }

    public String getYear() {
        return String.valueOf(datePicker.getYear());
    }

    public String getMonth() {
        // Back to a 1-based month with two digits: month index 2 gives "03".
        return String.format("%02d", datePicker.getMonth() + 1);
    }

    public String getDay() {
        return String.format("%02d", datePicker.getDayOfMonth());
    }

    public void setOkListener(View.OnClickListener listener) {
        // The dialog stays open after OK unless this listener dismisses it.
        contentView.findViewById(R.id.dialog_post_btn).setOnClickListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_back_btn) {
            dismiss();
        }
    }
}
