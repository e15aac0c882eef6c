/*
 * Builds a calibration screen for one group by inflating the layout, wiring the start and stop
 * buttons and setting up a line chart. It also registers three listeners, under one tag string,
 * with the state, calibration and status requesters. The group's calibration points are the store
 * behind the chart: recordLevel writes a point, clearPoints empties them and refreshChart rebuilds
 * the 86 plotted points from them. The package-private fields are how the listeners reach the
 * progress widgets and the calibrating flag. getRoot hands the inflated view to whoever hosts it.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.base.command.CalibrationRequester;
import app.core.base.command.StateRequester;
import app.core.base.command.CalibrationStatusRequester;
import app.group.GroupEntity2;
import app.core.base.popup.StartCalibrationDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

public class ClosedLoopCalibrationView implements View.OnClickListener {
    private ImageView backImage;
    private LineChart chart;
    private ProgressBar progressBar;
    private TextView progressValue;
    private Button startButton;
    private Context context;
    private GroupEntity2 group;

    /**
     * A scratch list that refreshChart clears and refills on every redraw.
     */
    private List<Entry> points = new ArrayList<Entry>();
    RelativeLayout progressLayout;
    TextView progressInfo;
    Button stopButton;
    /**
     * Becomes true when a progress report for this group arrives, and gates the start button.
     */
    boolean calibrating = false;
    private View root;

    public ClosedLoopCalibrationView(Context context, GroupEntity2 group) {
        this.context = context;
        this.group = group;
        this.root = LayoutInflater.from(context).inflate(R.layout.closed_loop_calib_graph_view, null);
        this.backImage = (ImageView) this.root.findViewById(R.id.back_img);
        this.progressLayout = (RelativeLayout) this.root.findViewById(R.id.progress_layout);
        this.progressBar = (ProgressBar) this.root.findViewById(R.id.progress_bar);
        this.progressValue = (TextView) this.root.findViewById(R.id.progress_value);
        this.progressInfo = (TextView) this.root.findViewById(R.id.progress_info);
        this.startButton = (Button) this.root.findViewById(R.id.start_btn);
        this.startButton.setOnClickListener(this);
        this.stopButton = (Button) this.root.findViewById(R.id.stop_btn);
        this.stopButton.setOnClickListener(this);
        this.chart = (LineChart) this.root.findViewById(R.id.calibration_graph);
        // On a new instance the flag is still false, so this always hides the progress layout.
        if (this.calibrating) {
            this.progressLayout.setVisibility(View.VISIBLE);
        } else {
            this.progressLayout.setVisibility(View.GONE);
        }
        configureChart();
        // Empties the group's stored points before the first draw, so the chart starts with all 86
        // sampled levels at 0.
        clearPoints();

        // Asks for the group's current state, then registers the listeners for this screen.
        StateRequester.getInstance().requestState(group.getId());
        StateRequester.getInstance().addListener("ClosedLoopCalibrationGraphDialog", new CalibrationStateListener(this, group));
        CalibrationRequester.getInstance().addListener("ClosedLoopCalibrationGraphDialog", new CalibrationActionListener(this, group, context));
        CalibrationStatusRequester.getInstance().addListener("ClosedLoopCalibrationGraphDialog", new CalibrationStatusListener(this, group, context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_btn:
                // While a run is known to be in progress, the start dialog is refused with a
                // toast. Otherwise the dialog is shown for this group.
                if (!this.calibrating) {
                    StartCalibrationDialog scd = new StartCalibrationDialog(context, group);
                    scd.show();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.group_already_in_calibration),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.stop_btn:
                // Stop is sent whatever the calibrating flag says. The button only becomes visible
                // through the status listener.
                CalibrationRequester.getInstance().stopCalibration(this.group.getId());
                break;
        }
    }

    /**
     * Stores the value under its level key, replacing any earlier value for that level, then
     * redraws.
     */
    final void recordLevel(int level, int value) {
        this.group.getCalibrationPoints().put(level, value);
        refreshChart();
    }

    final void clearPoints() {
        this.group.getCalibrationPoints().clear();
        refreshChart();
    }

    private void configureChart() {
        XAxis xAxis = this.chart.getXAxis();
        YAxis leftAxis = this.chart.getAxisLeft();
        YAxis rightAxis = this.chart.getAxisRight();
        this.chart.getDescription().setEnabled(false);
        this.chart.setNoDataText(context.getResources().getString(R.string.no_data_available));
        this.chart.setDrawGridBackground(false);
        this.chart.setDrawBorders(true);
        this.chart.setBorderColor(this.context.getResources().getColor(R.color.theme_grey_edge));
        this.chart.getLegend().setEnabled(false);
        this.chart.setHighlightPerDragEnabled(false);
        this.chart.setHighlightPerTapEnabled(false);
        rightAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        // Dashed grid lines with length 3, gap 2 and phase 0; the left axis uses the same pattern.
        xAxis.enableGridDashedLine(3.0f, 2.0f, 0.0f);
        xAxis.setGridColor(context.getResources().getColor(R.color.theme_grey_edge2));
        xAxis.setGridLineWidth(1f);
        xAxis.setTextColor(context.getResources().getColor(R.color.theme_grey_text3));
        xAxis.setTextSize(10f);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularityEnabled(true);
        // Granularity 1, a maximum of 255 and 86 labels match the sampled levels 0, 3, …, 255.
        // XAxisLabelFormatter blanks every other value.
        xAxis.setGranularity(1f);
        xAxis.setAxisMaximum(255f);
        xAxis.setLabelCount(86, false);
        xAxis.setValueFormatter(new XAxisLabelFormatter(this));
        leftAxis.enableGridDashedLine(3.0f, 2.0f, 0.0f);
        leftAxis.setTextColor(context.getResources().getColor(R.color.theme_grey_text3));
        leftAxis.setGridColor(context.getResources().getColor(R.color.theme_grey_edge2));
        leftAxis.setTextSize(14f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setGridLineWidth(1.0f);
        leftAxis.setDrawZeroLine(false);
        // The y range is fixed at 0 to 2000 whatever the data holds.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(2000f);
        this.chart.notifyDataSetChanged();
    }

    final void refreshChart() {
        LineDataSet dataSet;
        this.points.clear();
        // Samples levels 0 to 255 in steps of 3, which gives 86 points. A level with no stored
        // value plots as 0. A value stored at a level such as 4, not a multiple of 3, is kept but
        // never drawn.
        for (int index = 0; index <= 255; index += 3) {
            if (this.group.getCalibrationPoints().containsKey(index)) {
                // The stored value is cast to Integer, so it must be an Integer.
                this.points.add(new Entry(index, (Integer) this.group.getCalibrationPoints().get(index)));
            } else {
                this.points.add(new Entry(index, 0f));
            }
        }
        // The first draw creates and styles a data set. Later draws reuse data set 0, swap in the
        // fresh points and notify the chart.
        if ((this.chart.getData() == null) || (((LineData) this.chart.getData()).getDataSetCount() <= 0)) {
            dataSet = new LineDataSet(this.points, "");
            dataSet.setColor(context.getResources().getColor(R.color.graph_color));
            dataSet.setLineWidth(1.5f);
            dataSet.setDrawCircles(true);
            dataSet.setCircleColor(context.getResources().getColor(R.color.graph_color));
            dataSet.setCircleColorHole(context.getResources().getColor(R.color.theme_black_background));
            dataSet.setCircleHoleRadius(1.5f);
            dataSet.setCircleRadius(2.5f);
            dataSet.setDrawValues(true);
            dataSet.setValueTextSize(10f);
            dataSet.setDrawFilled(false);
            dataSet.setValueTextColor(context.getResources().getColor(R.color.graph_color));
            dataSet.setValueFormatter(new IntegerValueFormatter(this));
        } else {
            dataSet = (LineDataSet) ((LineData) this.chart.getData()).getDataSetByIndex(0);
            dataSet.setValues(this.points);
            ((LineData) this.chart.getData()).notifyDataChanged();
            this.chart.notifyDataSetChanged();
        }
        // In both cases a new LineData wraps the data set and replaces the chart's data, and
        // invalidate asks for a redraw.
        LineData data = new LineData(dataSet);
        this.chart.setData(data);
        this.chart.invalidate();
    }

    final void setProgress(int progressVal) {
        this.progressBar.setProgress(progressVal);
        // For example, 42 shows as "42%".
        this.progressValue.setText(progressVal + "%");
    }

    public View getRoot() {
        return this.root;
    }
}
