/*
 * Lets the user pick a start and end date and time for a heat map period. Each of the four fields
 * opens a date or time picker, and each picker gets its own OK listener, built from this dialog
 * and the picker. OK validates the four strings and, if they pass, hands them to the registered
 * PeriodSelectedListener. Dates are held as year-month-day text and times as hour:minute text,
 * which are the forms validateInput parses.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BaseDialog;
import app.common.core.picker.DatePickerDialog;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ResultDialogManager;
import com.evleren.SmartHome.utils.TimePickerDialog;
import com.evleren.SmartHome.utils.ViewHolderHelper;

import java.util.Date;

public class HeatmapPeriodDialog extends BaseDialog implements View.OnClickListener{
    private Context context;
    private ImageView backImage;
    private Button okButton;
    TextView startDateView;
    TextView endDateView;
    TextView startTimeView;
    TextView endTimeView;
    private PeriodSelectedListener listener;

    /**
     * These are the current selections as text. An empty string means not yet chosen, and
     * validateInput rejects that first. They are package-private so the picker listeners in this
     * package can reach them.
     */
    String startDate;
    String endDate;
    String startTime;
    String endTime;

    public HeatmapPeriodDialog(Context context, String startDate, String endDate, String startTime, String endTime) {
        super(context, R.style.OperateTipStyleTheme);
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_heatmap_period_setting);
        ViewHolderHelper.setDialogSize(context, this, 0.5f, 0.5f);

        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);

        okButton = (Button) findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);

        startDateView = (TextView)findViewById(R.id.start_date);
        startDateView.setOnClickListener(this);
        startDateView.setText(startDate);

        endDateView = (TextView)findViewById(R.id.end_date);
        endDateView.setOnClickListener(this);
        endDateView.setText(endDate);

        startTimeView = (TextView)findViewById(R.id.start_time);
        startTimeView.setOnClickListener(this);
        startTimeView.setText(startTime);

        endTimeView = (TextView)findViewById(R.id.end_time);
        endTimeView.setOnClickListener(this);
        endTimeView.setText(endTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                HeatmapPeriodDialog.this.dismiss();
                break;
            case R.id.start_date: {
                final DatePickerDialog dialog = new DatePickerDialog(context, 0, startDate);
                dialog.setOkListener(new FirstOptionClickListener(this, dialog));
                dialog.show();
            }
            break;
            case R.id.end_date: {
                final DatePickerDialog dialog = new DatePickerDialog(context, 0, endDate);
                dialog.setOkListener(new SecondOptionClickListener(this, dialog));
                dialog.show();
            }
            break;
            case R.id.start_time: {
                // The picker opens at the current start time in seconds since midnight; for
                // example, 08:30 gives 30600.
                final TimePickerDialog dialog = new TimePickerDialog(context, timeToSeconds(startTime),
                        TimePickerDialog.MODE_HOUR, 24, 60, R.layout.dialog_time_setting);
                dialog.setSecondInterval(10);
                dialog.setOkListener(new ThirdOptionClickListener(this, dialog));
                dialog.show();
            }
            break;
            case R.id.end_time: {
                final TimePickerDialog dialog = new TimePickerDialog(context, timeToSeconds(endTime),
                        TimePickerDialog.MODE_HOUR, 24, 60, R.layout.dialog_time_setting);
                dialog.setSecondInterval(10);
                dialog.setOkListener(new FourthOptionClickListener(this, dialog));
                dialog.show();
            }
            break;
            case R.id.ok_button:
                // Nothing is reported unless every check passes and a listener is set, and the
                // dialog stays open in either case.
                if(validateInput() && listener != null) {
                    listener.onPeriodSelected(startDate, endDate, startTime, endTime);
                }
                break;
        }
    }

    /**
     * Joins the picker's year, month and day with hyphens, matching the yyyy-MM-dd pattern that
     * validateInput parses; a null picker gives an empty string.
     */
    String formatDate(DatePickerDialog dialog) {
        String strDate = "";
        if (dialog != null) {
            String year = dialog.getYear();
            String month = dialog.getMonth();
            String day = dialog.getDay();
            strDate = year + "-" + month + "-" + day;
        }
        return strDate;
    }

    /**
     * Joins hour and minute with a colon, which is the form timeToSeconds splits on; a null picker
     * gives an empty string.
     */
    String formatTime(TimePickerDialog dialog) {
        String strTime = "";
        if (dialog != null) {
            String hour = dialog.getFirstValue();
            String minute = dialog.getSecondValue();

            strTime = hour + ":" + minute;
        }
        return strTime;
    }

    /**
     * Converts hour:minute to seconds since midnight: 14:05 gives 14*3600 + 5*60 = 50700. An empty
     * string gives 0, while text without a colon or with non-digits throws.
     */
    private int timeToSeconds(String strTime) {
        if (strTime.compareTo("") == 0)
            return 0;

        return Integer.valueOf(strTime.split(":")[0]) * 60 * 60 + Integer.valueOf(strTime.split(":")[1]) * 60;
    }

    /**
     * Checks run in order and stop at the first failure, which shows one message. The checks are:
     * all four fields filled, neither end after now, end date not before start date, and at least
     * 30 minutes between the times of day.
     */
    private boolean validateInput() {
        if(startDate.compareTo("") == 0 || endDate.compareTo("") == 0 ||
                startTime.compareTo("") == 0 || endTime.compareTo("") == 0) {
            ResultDialogManager.getInstance().showMessage(false,
                    context.getResources().getString(R.string.time_can_not_be_empty));
            return false;
        }

        // All three values are whole minutes since the epoch, so a start within the current minute
        // is not treated as after now.
        long cur = CommonUtils.toMillis(new Date()) / 1000 / 60;
        long start = CommonUtils.parseToMillis(startDate+" "+startTime, "yyyy-MM-dd HH:mm") / 1000 / 60;
        long end = CommonUtils.parseToMillis(endDate+" "+endTime, "yyyy-MM-dd HH:mm") / 1000 / 60;

        if(start > cur || end > cur) {
            ResultDialogManager.getInstance().showMessage(false,
                    context.getResources().getString(R.string.time_can_not_exceed_current_time));
            return false;
        }

        // Only the dates are compared here, so a period that starts and ends on the same day
        // passes this check.
        long start1 = CommonUtils.parseToMillis(startDate, "yyyy-MM-dd");
        long end1 = CommonUtils.parseToMillis(endDate, "yyyy-MM-dd");

        if(end1 < start1) {
            ResultDialogManager.getInstance().showMessage(false,
                    context.getResources().getString(R.string.end_date_can_not_be_less_than_start_date));
            return false;
        }

        // This check uses times of day only, not the dates: 08:00 to 08:20 gives 1200 seconds,
        // which is under 1800, so it is rejected.
        int startTime1 = timeToSeconds(startTime);
        int endTime1 = timeToSeconds(endTime);

        int diff = endTime1 - startTime1;
        int threshold = 30; //minimum minutes

        // threshold is in minutes, so it is scaled to seconds to match diff; the same 30 fills the
        // message's format slot.
        if(diff < threshold * 60) {
            ResultDialogManager.getInstance().showMessage(false,
                    String.format(context.getResources().getString(R.string.time_interval_should_be_no_less_than_minutes), threshold));
            return false;
        }

        return true;
    }

    public void setListener(PeriodSelectedListener listener) {
        this.listener = listener;
    }

    public interface PeriodSelectedListener {
        void onPeriodSelected(String startDate, String endDate, String startTime, String endTime);
    }
}
