/*
 * Dialog for creating a time-window plan on an area entity or editing an existing one. The
 * constructors record whether a plan was given and build the weekday and month choice lists.
 * onCreate builds the views and fills them from the plan or from defaults, and onClick routes the
 * time pickers, profile chooser, cancel and save. On save, validateInput runs first. If it passes,
 * the dialog sends a create or modify request with the chosen days and months as sorted sets and
 * closes. If it fails, the dialog stays open showing the reason.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.command.CreateAreaPlanCmd;
import app.command.AreaPlanUpdateManager;
import app.device.store.DeviceStore;
import app.gateway.settings.SelectableItem;
import app.group.GroupEntity2;
import app.dialog.BaseDialog;

import com.evleren.SmartHome.ItemEditTools.ItemSelectDialog;
import app.entity.BaseEntity2;
import com.evleren.SmartHome.release.R;
import app.strategy.StrategyProfile;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.InputWatcher;
import com.evleren.SmartHome.utils.TimePeriodUtils;
import com.evleren.SmartHome.utils.TimePickerDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class PlanEditDialog extends BaseDialog implements View.OnClickListener{
    private Context context;

    private EditText nameInput;
    /**
     * Package access lets the picker listener classes, which receive this dialog, reach these
     * views and the time fields.
     */
    TextView startTimeText, endTimeText;
    private GridView repeatWeekGrid, repeatMonthGrid;
    Button chooseProfileButton;
    private TextView profileText;
    private Button cancelButton, saveButton;

    private SelectableItemAdapter weekAdapter, monthAdapter;
    private List<SelectableItem> weekItems = new ArrayList<>(), monthItems = new ArrayList<>();

    int startTime, endTime;     //seconds in a day
    /**
     * Starts empty for a new plan. The edit constructor copies it from the plan. Step 5 of
     * validateInput refuses to save while it is still empty.
     */
    String strategyProfileId = "";
    private boolean isNewPlan;
    private GroupEntity2 floormapEntity;
    /**
     * Null for a new plan. It is read only when isNewPlan is false.
     */
    private ScheduleDateFilter plan;

    public PlanEditDialog(Context context, GroupEntity2 floormapEntity) {
        super(context, R.style.style_popup_dialog);
        this.context = context;
        this.floormapEntity = floormapEntity;
        isNewPlan = true;
        init();
    }

    /**
     * plan must be set before init, because initWeekItems and initMonthItems read its days and
     * months to pre-check items.
     */
    public PlanEditDialog(Context context, GroupEntity2 floormapEntity, ScheduleDateFilter planEntity) {
        super(context, R.style.style_popup_dialog);
        this.context = context;
        this.floormapEntity = floormapEntity;
        plan = planEntity;
        isNewPlan = false;
        strategyProfileId = plan.getProfileId();
        init();
    }

    /**
     * Runs from the constructors, before onCreate. The lists are therefore filled and pre-checked
     * by the time onCreate wraps them in adapters.
     */
    private void init(){
        initWeekItems();
        initMonthItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_area_control_plan);

        // The window takes half the screen width and 70% of its height. On a 1920 by 1080 screen
        // that is 960 by 756 pixels.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        lp.width = (int) (metrics.widthPixels*0.5);
        lp.height = (int) (metrics.heightPixels * 0.7);
        window.setAttributes(lp);

        nameInput = findViewById(R.id.et_name_input);
        startTimeText = findViewById(R.id.tv_start_time_input);
        endTimeText = findViewById(R.id.tv_end_time_input);
        repeatWeekGrid = findViewById(R.id.repeat_week);
        repeatMonthGrid = findViewById(R.id.repeat_month);
        chooseProfileButton = findViewById(R.id.choose_profile);
        profileText = findViewById(R.id.profile_text);
        cancelButton = findViewById(R.id.cancel);
        saveButton = findViewById(R.id.save);
        // When editing, the profile is shown as text and the chooser is hidden, so the existing
        // profile id is kept. A plan with no resolvable profile shows the not_found string.
        if(!isNewPlan){
            profileText.setVisibility(View.VISIBLE);
            if(plan.getProfile() != null)
                profileText.setText(plan.getProfile().getName());
            else
                profileText.setText(context.getResources().getString(R.string.not_found));
            chooseProfileButton.setVisibility(View.GONE);

            startTime = plan.getStartTime();
            endTime = plan.getEndTime();
            ((TextView)findViewById(R.id.title_text)).setText(context.getResources().getString(R.string.edit)+" "+plan.getName());
            nameInput.setText(plan.getName());
            // Seconds since midnight are shown as HH:MM with seconds dropped. For example, 5400
            // gives 5400/3600 = 1 and 5400%3600/60 = 30, which displays as 01:30.
            startTimeText.setText(String.format("%02d:%02d", plan.getStartTime()/3600, plan.getStartTime()%3600/60));
            endTimeText.setText(String.format("%02d:%02d",plan.getEndTime()/3600, plan.getEndTime()%3600/60));
        }else {
            profileText.setVisibility(View.GONE);
            chooseProfileButton.setVisibility(View.VISIBLE);

            // A new plan defaults to 0 to 3600 seconds, which matches the 00:00 and 01:00 labels
            // set below.
            startTime = 0;
            endTime = 60*60;
            ((TextView)findViewById(R.id.title_text)).setText(context.getResources().getString(R.string.new_plan));
            nameInput.setText("");
            startTimeText.setText("00:00");
            endTimeText.setText("01:00");
            chooseProfileButton.setText(context.getResources().getString(R.string.not_set));
        }

        nameInput.addTextChangedListener(new InputWatcher(context));

        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        chooseProfileButton.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The adapters wrap the same lists built in init, so the pre-checked flags appear. With
        // five columns, the 7 days take two rows and the 12 months take three.
        weekAdapter = new SelectableItemAdapter(context, weekItems);
        repeatWeekGrid.setAdapter(weekAdapter);
        repeatWeekGrid.setNumColumns(5);
        monthAdapter = new SelectableItemAdapter(context, monthItems);
        repeatMonthGrid.setAdapter(monthAdapter);
        repeatMonthGrid.setNumColumns(5);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.save:
                // On success the error layout is hidden first. The request is only sent, not
                // awaited, and the dialog closes right away. A failed check leaves the dialog
                // open.
                if(validateInput()){
                    findViewById(R.id.error_message_layout).setVisibility(View.GONE);
                    if(isNewPlan){
                        CreateAreaPlanCmd.getInstance().requestCreatePlan(
                                floormapEntity.getId(),
                                nameInput.getText().toString(),
                                startTime,
                                endTime,
                                selectedDays(),
                                selectedMonths(),
                                strategyProfileId);
                    }else {
                        AreaPlanUpdateManager.getInstance().requestModifyPlan(floormapEntity.getId(), plan.getEntityId(),
                                    nameInput.getText().toString(), startTime, endTime, selectedDays(), selectedMonths(), strategyProfileId);
                    }
                    dismiss();
                }
                break;
            case R.id.choose_profile:
                chooseStrategyProfile();
                break;
            case R.id.tv_end_time_input:
                // Each picker opens on the current value. The OK listener gets this dialog and the
                // picker so it can apply the chosen time.
                TimePickerDialog endTimePicker = new TimePickerDialog(context, endTime, TimePickerDialog.MODE_HOUR, 24, 60, R.layout.dialog_time_setting_white_bg);
                endTimePicker.setOkListener(new EndTimeClickListener(this, endTimePicker));
                endTimePicker.show();
                break;
            case R.id.tv_start_time_input:
                TimePickerDialog startTimePicker = new TimePickerDialog(context, startTime, TimePickerDialog.MODE_HOUR, 24, 60, R.layout.dialog_time_setting_white_bg);
                startTimePicker.setOkListener(new StartTimeClickListener(this, startTimePicker));
                startTimePicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * Day values run 1 to 7 in list order (0b01 to 0b111). These are the numbers matched against
     * the plan's daysOfWeek and sent by selectedDays.
     */
    private void initWeekItems(){
        weekItems.add(new SelectableItem(false, 0b01, context.getResources().getString(R.string.sun)));
        weekItems.add(new SelectableItem(false, 0b10, context.getResources().getString(R.string.mon)));
        weekItems.add(new SelectableItem(false, 0b11, context.getResources().getString(R.string.tue)));
        weekItems.add(new SelectableItem(false, 0b100, context.getResources().getString(R.string.wed)));
        weekItems.add(new SelectableItem(false, 0b101, context.getResources().getString(R.string.thu)));
        weekItems.add(new SelectableItem(false, 0b110, context.getResources().getString(R.string.fri)));
        weekItems.add(new SelectableItem(false, 0b111, context.getResources().getString(R.string.sat)));

        if(!isNewPlan){
            for(SelectableItem weekItem : weekItems){
                if(plan.getDaysOfWeek().contains(weekItem.value)){
                    weekItem.checked =true;
                }
            }
        }
    }

    /**
     * Month values run 1 to 12 in list order (0b1 to 0b1100). They are compared with the plan's
     * months and sent by selectedMonths.
     */
    private void initMonthItems(){
        monthItems.add(new SelectableItem(false, 0b1, context.getResources().getString(R.string.jan)));
        monthItems.add(new SelectableItem(false, 0b10, context.getResources().getString(R.string.feb)));
        monthItems.add(new SelectableItem(false, 0b11, context.getResources().getString(R.string.mar)));
        monthItems.add(new SelectableItem(false, 0b100, context.getResources().getString(R.string.apr)));
        monthItems.add(new SelectableItem(false, 0b101, context.getResources().getString(R.string.may)));
        monthItems.add(new SelectableItem(false, 0b110, context.getResources().getString(R.string.jun)));
        monthItems.add(new SelectableItem(false, 0b111, context.getResources().getString(R.string.jul)));
        monthItems.add(new SelectableItem(false, 0b1000, context.getResources().getString(R.string.aug)));
        monthItems.add(new SelectableItem(false, 0b1001, context.getResources().getString(R.string.sep)));
        monthItems.add(new SelectableItem(false, 0b1010, context.getResources().getString(R.string.oct)));
        monthItems.add(new SelectableItem(false, 0b1011, context.getResources().getString(R.string.nov)));
        monthItems.add(new SelectableItem(false, 0b1100, context.getResources().getString(R.string.dec)));

        if(!isNewPlan){
            for(SelectableItem monthItem : monthItems){
                if(plan.getMonths().contains(monthItem.value)){
                    monthItem.checked =true;
                }
            }
        }
    }

    /**
     * Offers every StrategyProfile in DeviceStore.tagsByName, in that map's iteration order. The
     * selection is handled by SingleItemPickListener, which receives this dialog.
     */
    private void chooseStrategyProfile(){
        ArrayList<BaseEntity2> sourceList = new ArrayList<>();
        Iterator<Map.Entry<String, StrategyProfile>> iter = DeviceStore.getInstance().tagsByName.entrySet().iterator();
        while (iter.hasNext()){
            Map.Entry<String, StrategyProfile> entry = iter.next();
            sourceList.add(entry.getValue());
        }
        ItemSelectDialog singleItemPick = new ItemSelectDialog(context, 5,true, true, sourceList);
        singleItemPick.updateTexts(context.getResources().getString(R.string.choose_strategy_profile),
                context.getResources().getString(R.string.confirm));
        singleItemPick.setSelectListener(new SingleItemPickListener(this, singleItemPick));
        singleItemPick.showDialog();
    }

    /**
     * Checks run in the order below, and the first failure returns false. Only one message shows
     * at a time: on the name field for step 1, in the shared error layout otherwise.
     */
    private boolean validateInput(){
//      1.name is not empty
        if(TextUtils.isEmpty(nameInput.getText()) || CommonUtils.isAllSpaces(nameInput.getText().toString())){
            nameInput.setError(context.getResources().getString(R.string.name_can_not_be_empty));
            return false;
        }

//      2. start < end
        if(endTime <= startTime){
            findViewById(R.id.error_message_layout).setVisibility(View.VISIBLE);
            TextView errorMessage =  findViewById(R.id.tv_error_message);
            errorMessage.setText(context.getResources().getString(R.string.end_time_must_be_bigger_than_start_time));
            return false;
        }

//      3. days and months must selected
        if(weekAdapter.getSelectedItems().size() == 0 ||monthAdapter.getSelectedItems().size() == 0){
            findViewById(R.id.error_message_layout).setVisibility(View.VISIBLE);
            TextView errorMessage =  findViewById(R.id.tv_error_message);
            errorMessage.setText(context.getResources().getString(R.string.must_select_days_and_months));
            return false;
        }

//      4. plans with same month and week cant overlapping
        for(int day : selectedDays()){
            for(int month : selectedMonths()){
                // Rebuilt for each pair, so it holds only plans that contain both this day and
                // this month.
                List<TimePeriodUtils.Period> plansPeriod = new ArrayList<>();
                Iterator<Map.Entry<String, ScheduleDateFilter>> iter = floormapEntity.getPlans().entrySet().iterator();
                while (iter.hasNext()){
                    Map.Entry<String, ScheduleDateFilter> entry = iter.next();
                    if(isNewPlan){
                        if(entry.getValue().getDaysOfWeek().contains(day) &&
                                entry.getValue().getMonths().contains(month)){
                            // Periods are compared in whole minutes. For example, 28800 seconds
                            // becomes 480.
                            plansPeriod.add(new TimePeriodUtils.Period(entry.getValue().getStartTime()/60, entry.getValue().getEndTime()/60));
                        }
                    }else {
                        // When editing, the plan itself is skipped by comparing entity ids, so its
                        // old times can't conflict with its new ones.
                        if(entry.getValue().getEntityId().compareTo(plan.getEntityId()) != 0 &&
                                entry.getValue().getDaysOfWeek().contains(day) &&
                                entry.getValue().getMonths().contains(month)){
                            plansPeriod.add(new TimePeriodUtils.Period(entry.getValue().getStartTime()/60, entry.getValue().getEndTime()/60));
                        }
                    }

                }

                // For example, an existing Monday January plan from 08:00 to 10:00 adds 480 to
                // 600. A new plan from 09:00 to 11:00 on Monday January is tested as 540 to 660
                // against it.
                if(TimePeriodUtils.hasOverlap(plansPeriod, new TimePeriodUtils.Period(startTime/60, endTime/60))){
                    findViewById(R.id.error_message_layout).setVisibility(View.VISIBLE);
                    TextView errorMessage =  findViewById(R.id.tv_error_message);
                    errorMessage.setText(R.string.period_overlapped_with_existing_plans);
                    return false;
                }
            }
        }

//        5. must select the strategy profile
        if("".equals(strategyProfileId)){
            findViewById(R.id.error_message_layout).setVisibility(View.VISIBLE);
            TextView errorMessage =  findViewById(R.id.tv_error_message);
            errorMessage.setText(R.string.must_select_a_strategy_profile);
            return false;
        }


        return true;
    }

    /**
     * The selected values are collected into a TreeSet, which is sorted ascending and holds each
     * value once.
     */
    private TreeSet<Integer> selectedDays(){
        TreeSet<Integer> days = new TreeSet<>();
        for(SelectableItem item : weekAdapter.getSelectedItems()){
            days.add(item.value);
        }
        return days;
    }

    private TreeSet<Integer> selectedMonths(){
        TreeSet<Integer> months = new TreeSet<>();
        for(SelectableItem item : monthAdapter.getSelectedItems()){
            months.add(item.value);
        }
        return months;
    }


}
