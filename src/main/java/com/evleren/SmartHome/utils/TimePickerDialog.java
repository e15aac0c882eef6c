/*
 * Shows a two-wheel duration picker in a dialog, in hour/minute or minute/second mode, starting
 * from an initial time in seconds. The constructor inflates the layout, builds the dialog, reads
 * the text colors, then sets up labels and both wheels in that order. Each wheel gets a
 * TimeWheelAdapter of zero-padded strings and a WheelScrollBridge, which toggles the shared
 * scrolling flag and moves the highlight when a scroll ends. Callers read the chosen values as
 * strings through getFirstValue and getSecondValue, typically from the listener passed to
 * setOkListener.
 */
package com.evleren.SmartHome.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

public class TimePickerDialog  implements View.OnClickListener{
    private int initialTime; //seconds
    /**
     * Any mode other than MODE_HOUR is treated as minute/second mode.
     */
    public static int MODE_HOUR = 1;
    public static int MODE_MINUTE = 2;
    private int mode = 0;
    private AbstractWheel firstWheel;
    private AbstractWheel secondWheel;
    private int firstRange;
    private int secondRange;
    private ArrayList<String> firstItems = new ArrayList();
    private ArrayList<String> secondItems = new ArrayList();
    private BaseDialog dialog;
    private View contentView;
    private Context context;
    private TimeWheelAdapter firstAdapter;
    private TimeWheelAdapter secondAdapter;
    /**
     * Set by WheelScrollBridge while either wheel scrolls; while it is true, getItem leaves item
     * text colors unchanged.
     */
    boolean scrolling;
    /**
     * Create a new dialog
     @param activity,  represents a  context
     @param set,  represents a initial time will show when open time picker.
     @param type,  represents a  type of the time picker.
     @param layoutResourceId, when build the picker by xml.
     */
    public TimePickerDialog(Context activity,int set,int type, int maxFirst, int maxSecond, int layoutResourceId) {
        initialTime = set;
        context = activity;
        mode = type;
        firstRange = maxFirst;
        secondRange = maxSecond;
        contentView = LayoutInflater.from(activity).inflate(layoutResourceId, null);
        dialog = DialogFactory.createDialog(activity, R.style.OperateTipStyleTheme, contentView);
        // Read before the wheels are set up, because their adapters apply these colors when items
        // are drawn.
        normalTextColor = activity.getResources().getColor(R.color.theme_white_text);
        selectedTextColor = activity.getResources().getColor(R.color.theme_orange);
        setupLabels();
        setupFirstWheel();
        setupSecondWheel();
    }

    private void setupLabels() {
        if(mode == MODE_HOUR){
            ((TextView)contentView.findViewById(R.id.first_wheel_label)).setText(context.getResources().getString(R.string.hour));
            ((TextView)contentView.findViewById(R.id.second_wheel_label)).setText(context.getResources().getString(R.string.minute));
        }else{
            ((TextView)contentView.findViewById(R.id.first_wheel_label)).setText(context.getResources().getString(R.string.minute));
            ((TextView)contentView.findViewById(R.id.second_wheel_label)).setText(context.getResources().getString(R.string.second));
        }
        // Of these three views, only dialog_back_btn does anything in onClick, where it dismisses
        // the dialog.
        contentView.findViewById(R.id.dialog_layout).setOnClickListener(this);
        contentView.findViewById(R.id.time_select_layout).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_back_btn).setOnClickListener(this);
    }

    private void setupFirstWheel() {
        int range, initialFirst;
        if(mode == MODE_HOUR){
            range = 24;
            // With initialTime 5400, hour mode starts the first wheel at 5400/60/60 = 1, while
            // minute mode gives 5400/60 = 90, which the clamp below turns into 59.
            initialFirst = initialTime / 60 / 60;
        }else{
            range = 60;
            initialFirst = initialTime / 60;
        }
        // The mode's range is capped by maxFirst, so maxFirst 12 in hour mode gives entries "00"
        // to "11".
        if(range > firstRange){
            range = firstRange;
        }

        if(initialFirst >= range){
            initialFirst = range - 1;
        }
        for (int i = 0;i <= range - 1;i++){
            if(i < 10){
                firstItems.add("0" + i);
            } else {
                firstItems.add(i + "");
            }
        }
        firstWheel = (AbstractWheel)contentView.findViewById(R.id.first_wheel);
        firstAdapter = (new TimeWheelAdapter(context, firstItems));
        firstWheel.setViewAdapter(firstAdapter);
        firstWheel.setCurrentItem(initialFirst);
        firstAdapter.setSelectedIndex(initialFirst);
        attachScrollListener(firstWheel, firstAdapter);
    }

    private void setupSecondWheel() {
        // Unlike the first wheel, this range comes only from maxSecond and not from the mode.
        for (int i = 0; i <= secondRange - 1; i++) {
            if (i < 10) {
                secondItems.add("0" + i);
            } else {
                secondItems.add(i + "");
            }
        }
        secondWheel = (AbstractWheel) contentView.findViewById(R.id.second_wheel);
        secondAdapter = new TimeWheelAdapter(context, secondItems);
        secondWheel.setViewAdapter(secondAdapter);
        int initialSecond;
        if (mode == MODE_HOUR) {
            // With 5400 seconds, hour mode gives (5400 % 3600) / 60 = 30 minutes, and minute mode
            // gives 5400 % 60 = 0 seconds.
            initialSecond = (initialTime % 3600) / 60;
        } else {
            initialSecond = initialTime % 60;
        }
        secondWheel.setCurrentItem(initialSecond);
        secondAdapter.setSelectedIndex(initialSecond);
        attachScrollListener(secondWheel, secondAdapter);
    }

    private void attachScrollListener(AbstractWheel wheel, TimeWheelAdapter adapter) {
        wheel.addScrollingListener(new WheelScrollBridge(this, adapter));
    }

    /**
     * Returns the label text at the current index, such as "05", not a number.
     */
    public String getFirstValue(){
        return firstItems.get(firstWheel.getCurrentItem());
    }

    public String getSecondValue(){
        return secondItems.get(secondWheel.getCurrentItem());
    }

    public void setOkListener(View.OnClickListener listener){
        contentView.findViewById(R.id.dialog_post_btn).setOnClickListener(listener);
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.dialog_back_btn){
            dismiss();
        }
    }
    /**
     * Text adapter over a shared string list that draws the item at currentIndex in the selected
     * color and every other item in the normal color. As an inner class it reads the dialog's
     * scrolling flag and colors.
     */
    class TimeWheelAdapter extends AbstractWheelTextAdapter {
        private ArrayList<String> items;
        private int currentIndex;

        protected TimeWheelAdapter(Context context, ArrayList<String> list) {
            super(context, R.layout.adapter_wheel, 0);
            items = list;
        }
        public void setSelectedIndex(int i) {
            currentIndex = i;
            // Notifying the wheel makes it redraw its items so the new highlight shows.
            notifyDataChangedEvent();
        }
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView textView = ViewHolderHelper.setText(view, R.id.wheel_text, items.get(index));
            LogUtils.logDebug("list.get(index)=" + items.get(index));
            // During a scroll, recycled views keep their old color; WheelScrollBridge reapplies
            // the highlight through setSelectedIndex when scrolling stops.
            if (!scrolling) {
                if (index == currentIndex) {
                    textView.setTextColor(selectedTextColor);
                } else {
                    textView.setTextColor(normalTextColor);
                }
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }
    }

    private int normalTextColor;
    private int selectedTextColor;

    /**
     * Rebuilds the second wheel as multiples of ivl below secondRange. The adapter holds this same
     * list, and setSelectedIndex below makes it redraw. For example, secondRange 60 and ivl 15
     * give (59/15)+1 = 4 items: 00, 15, 30, 45. The start index is the initial value divided by
     * ivl and rounded down, so 40 seconds selects index 2 ("30"). ivl must be positive; 0 throws
     * ArithmeticException.
     */
    public void setSecondInterval(int ivl) {
        secondItems.clear();
        int max = (secondRange - 1) / ivl + 1;
        for (int i = 0; i < max; ++i) {
            if (ivl * i < 10) {
                secondItems.add("0" + ivl * i);
            } else {
                secondItems.add(ivl * i + "");
            }
        }
        int initialSecond;
        if (mode == MODE_HOUR) {
            initialSecond = (initialTime % 3600) / 60 / ivl;
        } else {
            initialSecond = (initialTime % 60) / ivl;
        }
        secondWheel.setCurrentItem(initialSecond);
        secondAdapter.setSelectedIndex(initialSecond);
    }
}
